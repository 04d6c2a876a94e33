/*
 * Builds a Swing form for server, agent and query settings, with one text field per installer
 * variable. Each field is prefilled with that variable's current value. The fields sit under bold
 * section headers, and each field is also stored in a map keyed by its $NAME$ token. The form is
 * built once, on the first setupUI call. When the user moves forward or back, every field must be
 * non-empty, and the field text is written back to the installer variables through that map.
 */
package com.valmeto.ilm.fas.installer.panels;

import com.valmeto.ilm.fas.installer.util.GridBagFactory;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AgentConfigurationPanel extends CustomCodePanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Guards initialize so repeated setupUI calls, such as returning to this panel, do not add a
	 * second copy of every component.
	 */
	private boolean initialized = false;
	/**
	 * Keyed by the $NAME$ token (for example "$QUERY_MEMORY$") so isContentValid can write each
	 * field back without a separate lookup table.
	 */
	private Map<String, Component> components;

	/**
	 * One constraints object per kind is reused for every add; GridBagLayout copies the
	 * constraints when a component is added, so sharing them does not couple rows.
	 */
	private GridBagConstraints GB_LABEL = GridBagFactory.getLabelConstraints();
	private GridBagConstraints GB_HEADER = GridBagFactory
			.getHeaderConstraints();
	private GridBagConstraints GB_TEXT = GridBagFactory.getTextConstraints();

	@Override
	public boolean setupUI(CustomCodePanelProxy cpProxy) {
		// Always true, so setup never blocks the panel from showing.
		boolean flag = true;
		if (!initialized) {
			initialize();
			initialized = true;
		}
		return flag;
	}

	@Override
	public String getTitle() {
		return customCodePanelProxy.getValue("AgentConfiguration.Title");
	}

	/**
	 * Reads each field's initial text through substitute at build time; variables changed later by
	 * other panels are not reflected unless the form is rebuilt.
	 */
	public void initialize() {
		if (components == null) {
			components = new HashMap<String, Component>();
		}

		JLabel label = null;
		JTextField textField = null;

		this.setLayout(new BorderLayout());
		JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new GridBagLayout());

		label = new JLabel(
				customCodePanelProxy
						.getValue("AgentConfiguration.ServerConfigTitle"));
		// The bold font is derived once from the first header label and reused for all three
		// section headers.
		Font font = label.getFont();
		Font boldFont = font.deriveFont(Font.BOLD);

		label.setFont(boldFont);
		innerPanel.add(label, GB_HEADER);

		// Server details
		label = new JLabel(
				customCodePanelProxy
						.getValue("AgentConfiguration.ServerHostname"));
		innerPanel.add(label, GB_LABEL);
		textField = new JTextField(
				customCodePanelProxy.substitute("$DEFAULT_HOST$"));
		components.put("$DEFAULT_HOST$", textField);
		innerPanel.add(textField, GB_TEXT);

		label = new JLabel(
				customCodePanelProxy
						.getValue("AgentConfiguration.ServerExePort"));
		innerPanel.add(label, GB_LABEL);
		textField = new JTextField(
				customCodePanelProxy.substitute("$SERVER_EXE_PORT$"));
		components.put("$SERVER_EXE_PORT$", textField);
		innerPanel.add(textField, GB_TEXT);

		// agent config
		label = new JLabel(
				customCodePanelProxy
						.getValue("AgentConfiguration.AgentConfigurationTitle"));

		label.setFont(boldFont);
		innerPanel.add(label, GB_HEADER);

		label = new JLabel(
				customCodePanelProxy
						.getValue("AgentConfiguration.AgentTempDirectory"));
		innerPanel.add(label, GB_LABEL);
		textField = new JTextField(
				customCodePanelProxy.substitute("$COMMON_TEMP_DIR$"));
		components.put("$COMMON_TEMP_DIR$", textField);
		innerPanel.add(textField, GB_TEXT);

		label = new JLabel(
				customCodePanelProxy
						.getValue("AgentConfiguration.AgentLogDirectory"));
		innerPanel.add(label, GB_LABEL);
		textField = new JTextField(
				customCodePanelProxy.substitute("$AGENT_LOG_DIR$"));
		components.put("$AGENT_LOG_DIR$", textField);
		innerPanel.add(textField, GB_TEXT);

		label = new JLabel(
				customCodePanelProxy
						.getValue("AgentConfiguration.AgentShareDirectory"));
		innerPanel.add(label, GB_LABEL);
		textField = new JTextField(
				customCodePanelProxy.substitute("$COMMON_SHARE_DIR$"));
		components.put("$COMMON_SHARE_DIR$", textField);
		innerPanel.add(textField, GB_TEXT);

		// query configuration
		label = new JLabel(
				customCodePanelProxy
						.getValue("AgentConfiguration.QueryConfiguration"));

		label.setFont(boldFont);
		innerPanel.add(label, GB_HEADER);

		label = new JLabel(
				customCodePanelProxy.getValue("AgentConfiguration.QueryThreads"));
		innerPanel.add(label, GB_LABEL);
		textField = new JTextField(
				customCodePanelProxy.substitute("$QUERY_THREADS$"));
		components.put("$QUERY_THREADS$", textField);
		innerPanel.add(textField, GB_TEXT);

		label = new JLabel(
				customCodePanelProxy.getValue("AgentConfiguration.QueryMemory"));
		innerPanel.add(label, GB_LABEL);
		textField = new JTextField(
				customCodePanelProxy.substitute("$QUERY_MEMORY$"));
		components.put("$QUERY_MEMORY$", textField);
		innerPanel.add(textField, GB_TEXT);

		// Copies the outer panel's background onto the inner panel so the grid does not show a
		// different default color.
		innerPanel.setBackground(getBackground());
		// PAGE_START pins the grid to the top instead of letting BorderLayout stretch it over the
		// whole panel height.
		this.add(innerPanel, BorderLayout.PAGE_START);
	}

	/**
	 * Moving forward is refused while any field is blank, and as a side effect the field values
	 * are saved.
	 */
	@Override
	public boolean okToContinue() {
		// only if all fields populated
		return isContentValid();
	}

	/**
	 * Before we move to another Panel we need to update some variables (if they're present)
	 */
	@Override
	public boolean okToGoPrevious() {
        // Going back uses the same check, so the user cannot leave the panel backward while any
        // field is empty.
        return isContentValid();
	}

    /**
     * Returns false at the first empty field, but fields visited before it have already been
     * saved; because HashMap order is unspecified, which values get saved before the stop can
     * vary. It returns true only when all six fields are non-empty, after setVariable has run for
     * all of them.
     */
    private boolean isContentValid() {
        // Need to check that there is an entry in each of the fields before allowing the user to
        // proceed.
        for (Map.Entry<String, Component> entry : components.entrySet()) {

            // Entries that are not text fields are skipped without any emptiness check.
            if (!(entry.getValue() instanceof JTextField)) {
                continue;
            }

            JTextField tfield = (JTextField) entry.getValue();
            // A field containing only spaces counts as filled, because isEmpty checks length only.
            if (tfield.getText().isEmpty()) {
                return false;
            }

            // The map key, dollar signs included, is passed as the variable name.
            customCodePanelProxy.setVariable(entry.getKey(),
                    tfield.getText());
        }
        return true;
    }
}
