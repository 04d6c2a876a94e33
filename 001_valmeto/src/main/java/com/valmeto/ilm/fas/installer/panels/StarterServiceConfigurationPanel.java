/*
 * Builds an installer wizard panel for setting up a starter service: an install-as-service
 * checkbox, an agent count, an auto-start option, and a choice between the system account and
 * another account with username and password fields. setupUI loads the prompt texts with getIAVars
 * and then builds the widgets once with initialize, seeding each widget from an installer
 * variable. Every method works through the components map, keyed by installer variable names:
 * enableContent and actionPerformed decide which fields can be edited, isContentValid checks the
 * entries when the user moves forward, and setIAVars writes each widget's value back under its
 * key.
 */
package com.valmeto.ilm.fas.installer.panels;

import com.valmeto.ilm.fas.installer.util.GridBagFactory;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StarterServiceConfigurationPanel extends CustomCodePanel implements ActionListener, ChangeListener {

	private static final long	serialVersionUID	= 1L;

	// Text prompts
	private String				prmptHeader;
	private String				prmptNoOfAgents;
	private String				prmptAutoStart;
	private String				prmptSystemUser;
	private String				prmptOtherAccount;
	private String				prmptUsername;
	private String				prmptPassword;
	private String				prmptConfirmPassword;

	private JCheckBox			chkInstallWindowsService;
	/**
	 * Keyed by the installer variable each widget reads and writes. setIAVars expects every entry
	 * to be a JRadioButton, a JCheckBox or a JTextField. As a HashMap its iteration order is
	 * unspecified, so loops over it must not depend on order.
	 */
	Map<String, Component>		components			= new HashMap<String, Component>();

	/**
	 * Guards setupUI so the widgets are built only once; without it, revisiting the panel would
	 * add a second copy of every component.
	 */
	private boolean				initialized			= false;

	/**
	 * One constraints object per role is reused for many add calls. GridBagLayout copies the
	 * constraints on each add, so sharing them does not couple the components.
	 */
	private GridBagConstraints	GB_HEADER			= GridBagFactory.getHeaderConstraints();
	private GridBagConstraints	GB_LABEL			= GridBagFactory.getLabelConstraints();
	private GridBagConstraints	GB_TEXT				= GridBagFactory.getTextConstraints();

	public String getTitle() {
		// The title comes from the installer's resource values, not from a fixed string.
		return customCodePanelProxy.getValue("StarterServiceConfigurationPanel.Title");
	}

	public boolean setupUI(CustomCodePanelProxy aCustomCodePanelProxy) {

		if (!initialized) {
			// Prompts must be loaded first because initialize passes them straight into labels and
			// buttons; in the other order the widgets would get null texts.
			this.getIAVars();
			this.initialize();
			initialized = true;
		}

		return true;
	}

	/**
	 * Initialize GUI components
	 * 
	 */
	public void initialize() {

		// -------------------------------------------------------
		// Setup main container
		// -------------------------------------------------------

		JPanel main = new JPanel();
		main.setBackground(this.getBackground());
		main.setLayout(new GridBagLayout());
		JTextField textField = null;
		JRadioButton radioButton = null;

		// -------------------------------------------------------
		// Install Windows Service
		// -------------------------------------------------------
		this.chkInstallWindowsService = new JCheckBox(
				customCodePanelProxy.getValue("StarterServiceConfigurationPanel.InstallWindowsService"));
		this.chkInstallWindowsService.setBackground(this.getBackground());
		this.chkInstallWindowsService.addChangeListener(this);
		// Boolean.valueOf yields true only for "true" in any case; an empty or unresolved variable
		// leaves the box unchecked.
		this.chkInstallWindowsService
				.setSelected(Boolean.valueOf(customCodePanelProxy.substitute("$INSTALL_AS_SERVICE$")));
		main.add(this.chkInstallWindowsService, GB_HEADER);

		// -------------------------------------------------------
		// Number of Agents
		// -------------------------------------------------------

		main.add(new JLabel(prmptNoOfAgents), GB_LABEL);
		textField = new JTextField(customCodePanelProxy.substitute("$STARTER_NO_OF_AGENTS$"));
		// The map key doubles as the installer variable name, so setIAVars later stores this
		// field's text under $STARTER_NO_OF_AGENTS$.
		this.components.put("$STARTER_NO_OF_AGENTS$", textField);
		textField.setBackground(this.getBackground());
		main.add(textField, GB_TEXT);

		// -------------------------------------------------------
		// Auto Start Option
		// -------------------------------------------------------
		JCheckBox autoStart = new JCheckBox(prmptAutoStart);
		autoStart.setSelected(Boolean.valueOf(customCodePanelProxy.substitute("$STARTER_AUTO_START$")));
		autoStart.setBackground(this.getBackground());
		main.add(autoStart, GB_HEADER);
		components.put("$STARTER_AUTO_START$", autoStart);

		// -------------------------------------------------------
		// User account Option
		// -------------------------------------------------------
		radioButton = new JRadioButton(prmptSystemUser);
		// No ButtonGroup ties the two account buttons together; actionPerformed clears the other
		// button by hand to keep them exclusive after a click.
		radioButton.setSelected(Boolean.valueOf(customCodePanelProxy.substitute("$STARTER_USE_SYSTEM_USER$")));
		radioButton.setBackground(this.getBackground());
		radioButton.addActionListener(this);
		main.add(radioButton, GB_HEADER);
		components.put("$STARTER_USE_SYSTEM_USER$", radioButton);

		radioButton = new JRadioButton(prmptOtherAccount);
		radioButton.setSelected(Boolean.valueOf(customCodePanelProxy.substitute("$STARTER_USE_OTHER_USER$")));
		radioButton.setBackground(this.getBackground());
		radioButton.addActionListener(this);
		main.add(radioButton, GB_HEADER);
		components.put("$STARTER_USE_OTHER_USER$", radioButton);

		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.add(new JLabel(" "), GB_HEADER);
		panel.add(new JLabel(prmptUsername), GB_LABEL);
		textField = new JTextField(customCodePanelProxy.substitute("$STARTER_OTHER_USERNAME$"));
		textField.setBackground(this.getBackground());
		// The credential fields start disabled; enableContent at the end of initialize, and
		// actionPerformed, decide when they become editable.
		textField.setEnabled(false);
		panel.add(textField, GB_TEXT);
		components.put("$STARTER_OTHER_USERNAME$", textField);

		panel.add(new JLabel(prmptPassword), GB_LABEL);
		textField = new JPasswordField(customCodePanelProxy.substitute("$STARTER_OTHER_USER_PWD$"));
		textField.setBackground(this.getBackground());
		textField.setEnabled(false);
		panel.add(textField, GB_TEXT);
		components.put("$STARTER_OTHER_USER_PWD$", textField);

		panel.add(new JLabel(prmptConfirmPassword), GB_LABEL);
		// The confirm field is seeded from the same password variable, so a stored password shows
		// as already confirmed when the panel reopens.
		textField = new JPasswordField(customCodePanelProxy.substitute("$STARTER_OTHER_USER_PWD$"));
		textField.setBackground(this.getBackground());
		textField.setEnabled(false);
		panel.add(textField, GB_TEXT);
		// Stored under its own key, so setIAVars also writes the confirmation text to
		// $STARTER_OTHER_CFRM_PWD$.
		components.put("$STARTER_OTHER_CFRM_PWD$", textField);
		panel.add(new JLabel(" "), GB_HEADER);

		panel.setBackground(this.getBackground());
		panel.setBorder(LineBorder.createBlackLineBorder());

		main.add(panel, GB_HEADER);

		this.setLayout(new BorderLayout());
		// PAGE_START keeps the form at the top of the panel at its preferred height instead of
		// stretching it over the whole area.
		this.add(main, BorderLayout.PAGE_START);
		// Applies the enabled states that match the seeded checkbox and radio values.
		this.enableContent();
	}

	// -----------------------------------------------------------------------------------------------
	// Get iA variables
	// -----------------------------------------------------------------------------------------------
	public void getIAVars() {
		// Text prompts
		this.prmptHeader = customCodePanelProxy.getValue("StarterServiceConfigurationPanel.Header");
		this.prmptNoOfAgents = customCodePanelProxy.getValue("StarterServiceConfigurationPanel.NoOfAgents");
		this.prmptAutoStart = customCodePanelProxy.getValue("StarterServiceConfigurationPanel.AutoStart");
		this.prmptSystemUser = customCodePanelProxy.getValue("StarterServiceConfigurationPanel.SystemUser");
		this.prmptOtherAccount = customCodePanelProxy.getValue("StarterServiceConfigurationPanel.OtherAccount");
		this.prmptUsername = customCodePanelProxy.getValue("StarterServiceConfigurationPanel.Username");
		this.prmptPassword = customCodePanelProxy.getValue("StarterServiceConfigurationPanel.Password");
		this.prmptConfirmPassword = customCodePanelProxy.getValue("StarterServiceConfigurationPanel.ConfirmPassword");
	}

	// -----------------------------------------------------------------------------------------------
	// Allow advancing to next panel?
	// -----------------------------------------------------------------------------------------------
	public boolean okToContinue() {
		// Moving forward validates the fields and, on success, commits them to the installer
		// variables as a side effect of isContentValid.
		return this.isContentValid();
	}

	public boolean okToGoPrevious() {
		return true;
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		// Only the service checkbox registers this listener, and the check limits the reaction to
		// it. A ChangeListener also fires on rollover and press state changes, so enableContent
		// can run several times per click and must give the same result each time.
		if (this.chkInstallWindowsService.equals(event.getSource())) {
			this.enableContent();
		}
	}

	/**
	 * Enables every widget only while the service checkbox is selected. The three credential
	 * fields differ: with the box selected, they are enabled only if the other-account button is
	 * selected, and otherwise keep their current state. With the box cleared, they are disabled
	 * like everything else.
	 */
	public void enableContent() {

		JRadioButton otherUserButton = (JRadioButton) this.components.get("$STARTER_USE_OTHER_USER$");
		for (Map.Entry<String, Component> entry : this.components.entrySet()) {
			String key = entry.getKey();
			if (("$STARTER_OTHER_USERNAME$".equals(key) || "$STARTER_OTHER_USER_PWD$".equals(key)
					|| "$STARTER_OTHER_CFRM_PWD$".equals(key)) && this.chkInstallWindowsService.isSelected()) {

				if (otherUserButton.isSelected()) {
					entry.getValue().setEnabled(true);
				}

			} else {
				// Covers the non-credential widgets in every case, and the credential fields when
				// the box is cleared.
				entry.getValue().setEnabled(this.chkInstallWindowsService.isSelected());
			}
		}

	}

	/**
	 * ActionListener
	 */
	@Override
	public void actionPerformed(ActionEvent event) {

		// System User
		if (this.prmptSystemUser.equalsIgnoreCase(event.getActionCommand())) {
			((JRadioButton) this.components.get("$STARTER_USE_SYSTEM_USER$")).setSelected(true);
			((JRadioButton) this.components.get("$STARTER_USE_OTHER_USER$")).setSelected(false);

			// Reached when the action command equals the system-account prompt, ignoring case.
			// This works because a JRadioButton without an explicit command reports its text. The
			// credential fields are then locked.
			this.components.get("$STARTER_OTHER_USERNAME$").setEnabled(false);
			this.components.get("$STARTER_OTHER_USER_PWD$").setEnabled(false);
			this.components.get("$STARTER_OTHER_CFRM_PWD$").setEnabled(false);
		}

		// Other User
		if (this.prmptOtherAccount.equalsIgnoreCase(event.getActionCommand())) {
			((JRadioButton) this.components.get("$STARTER_USE_OTHER_USER$")).setSelected(true);
			((JRadioButton) this.components.get("$STARTER_USE_SYSTEM_USER$")).setSelected(false);

			// Mirrors the branch above but enables the credentials. It does not check the service
			// box, because the account buttons are themselves disabled while that box is cleared.
			this.components.get("$STARTER_OTHER_USERNAME$").setEnabled(true);
			this.components.get("$STARTER_OTHER_USER_PWD$").setEnabled(true);
			this.components.get("$STARTER_OTHER_CFRM_PWD$").setEnabled(true);
		}
	}

	// -----------------------------------------------------------------------------------------------
	// Get screen values and ensure validity before continuing
	// -----------------------------------------------------------------------------------------------
	public boolean isContentValid() {

		// Number of Agents
		JTextField tAgents = (JTextField) this.components.get("$STARTER_NO_OF_AGENTS$");
		// Only emptiness is checked here; the text is stored as entered.
		if (tAgents.getText().isEmpty()) {
			showErrorMessage(customCodePanelProxy.getValue("StarterServiceConfigurationPanel.ErrorAgentsEmpty"));
			return false;
		}

		// User Account info
		if (this.chkInstallWindowsService.isSelected()
				&& ((JRadioButton) this.components.get("$STARTER_USE_OTHER_USER$")).isSelected()) {
			// Credentials are checked only when the service box is checked and the other-account
			// option is selected.
			JTextField tUsername = (JTextField) this.components.get("$STARTER_OTHER_USERNAME$");
			if (tUsername.getText().isEmpty()) {
				showErrorMessage(customCodePanelProxy.getValue("StarterServiceConfigurationPanel.ErrorUsername"));
				return false;
			}

			JTextField tPassword = (JTextField) this.components.get("$STARTER_OTHER_USER_PWD$");
			if (tPassword.getText().isEmpty()) {
				showErrorMessage(customCodePanelProxy.getValue("StarterServiceConfigurationPanel.ErrorPassword"));
				return false;
			}

			// JPasswordField inherits getText from JTextField, so the password comes back as a
			// plain String for the comparison below.
			String password = tPassword.getText();

			JTextField tConfirmPassword = (JTextField) this.components.get("$STARTER_OTHER_CFRM_PWD$");
			if (tConfirmPassword.getText().isEmpty()) {
				showErrorMessage(customCodePanelProxy.getValue("StarterServiceConfigurationPanel.ErrorConfirmPassword"));
				return false;
			}

			// The checks run in order: username, password, confirmation, then match. The first
			// failure shows its message and stops, so the user sees one error at a time.
			if (!password.equals(tConfirmPassword.getText())) {
				showErrorMessage(customCodePanelProxy.getValue("StarterServiceConfigurationPanel.ErrorPasswordMismatch"));
				return false;
			}
		}

		// Reached only when every check passes, so the installer variables are never updated with
		// rejected input.
		this.setIAVars();
		return true;
	}

	// -----------------------------------------------------------------------------------------------
	// Set iA variables
	// -----------------------------------------------------------------------------------------------
	public void setIAVars() {
		// Written as a Boolean object, while the loop below writes toggle states as the strings
		// "true" or "false".
		customCodePanelProxy.setVariable("$INSTALL_AS_SERVICE$", chkInstallWindowsService.isSelected());
		for (Map.Entry<String, Component> entry : this.components.entrySet()) {
			// JRadioButton is tested before JCheckBox, and anything else is cast to JTextField,
			// which also covers the JPasswordField entries; any other widget type put in the map
			// would fail this cast.
			if (entry.getValue() instanceof JRadioButton) {
				JRadioButton button = (JRadioButton) entry.getValue();
				customCodePanelProxy.setVariable(entry.getKey(), String.valueOf(button.isSelected()));
			} else if (entry.getValue() instanceof JCheckBox) {
				JCheckBox button = (JCheckBox) entry.getValue();
				customCodePanelProxy.setVariable(entry.getKey(), String.valueOf(button.isSelected()));
			} else {
				JTextField field = (JTextField) entry.getValue();
				customCodePanelProxy.setVariable(entry.getKey(), field.getText());
			}
		}
	}

	/**
	 * <p>
	 * Shows an error dialog
	 * 
	 * @param msg
	 *            message to show
	 */
	private void showErrorMessage(String msg) {
		// A modal dialog parented to this panel. It blocks until dismissed, so validation returns
		// false only after the user has acknowledged the message.
		JOptionPane.showMessageDialog(this, msg, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
