/*
 * Graphical counterpart of the console product chooser: a Swing panel of radio buttons, one per
 * product, labelled from the same resource keys. setupUI builds the panel once and preselects the
 * server button. Each click goes through actionPerformed, which keeps a single button selected and
 * writes the $INSTALL_*$ flags and $PRODUCTS_TO_INSTALL$. When the user moves on, okToContinue
 * logs the flags and isContentValid rewrites them from the current selection, so they are stored
 * even if no button was clicked. A fifth admin-console choice and its $INSTALL_ADMIN_CONSOLE$ flag
 * exist only on Windows.
 */
package com.valmeto.ilm.fas.installer.panels;

import com.valmeto.ilm.fas.installer.util.GridBagFactory;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.log4j.Logger;

public class ProductsChooserCustomCodePanel extends CustomCodePanel implements
ActionListener
{
    private static final long serialVersionUID = 1L;

    private static Logger log = Logger
    .getLogger(ProductsChooserCustomCodePanel.class);

    private JRadioButton radioFasServer;
    private JRadioButton radioFasOdbcDriver;
    private JRadioButton radioFasAgent;
    private JRadioButton radioFasArchivePlugin;
    /**
     * Created only when isWindows is true, so it stays null elsewhere; every use except the final
     * branch of actionPerformed checks for null first.
     */
    private JRadioButton radioFasAdminConsole;

    /**
     * One constraint object serves every row, because GridBagLayout keeps its own copy of the
     * constraints for each added component.
     */
    private static final GridBagConstraints GB_LABEL = GridBagFactory.getLabelConstraints();
    private static final GridBagConstraints GB_TEXT = GridBagFactory.getTextConstraints();
    private static final GridBagConstraints GB_HEADER = GridBagFactory.getHeaderConstraints();

    /**
     * Makes setupUI build the components and reset $PRODUCTS_TO_INSTALL$ only on its first call;
     * later calls keep the user's current selection.
     */
    private boolean initialized = false;

    /**
     * The method is used to setup the UI.
     * 
     */
    public boolean setupUI(CustomCodePanelProxy proxy)
    {
        log.debug("setupUI Called");

        if (!initialized) {

            customCodePanelProxy.setVariable("$PRODUCTS_TO_INSTALL$", "");

            // Initialize the panel
            initialize();
            // Preselecting through setSelected fires no ActionEvent, so actionPerformed does not
            // run here. The $INSTALL_*$ flags are not written until a click or until
            // isContentValid runs from okToContinue.
            radioFasServer.setSelected(true);
        }

        return true;
    }

    /**
     * Method to initialize the panel
     * 
     */
    private void initialize()
    {
        JLabel header = new JLabel(customCodePanelProxy
                .getValue("ProductsChooserConsole.ProductsToInstall"));
        // Font name and size are taken from the label's default font, so only the weight changes
        // to bold.
        String fontName = header.getFont().getFontName();
        int fontSize = header.getFont().getSize();

        header.setFont(new Font(fontName, Font.BOLD, fontSize));

        // Each product button reports to this panel. actionPerformed tells the buttons apart by
        // comparing the event's action command, which defaults to the button text, with each
        // button's label.
        radioFasServer = new JRadioButton(customCodePanelProxy
                .getValue("ProductsChooserConsole.IlmFasServer"));
        radioFasServer.setBackground(this.getBackground());
        radioFasServer.addActionListener(this);

        radioFasOdbcDriver = new JRadioButton(customCodePanelProxy
                .getValue("ProductsChooserConsole.IlmFasOdbcDriver"));
        radioFasOdbcDriver.setBackground(this.getBackground());
        radioFasOdbcDriver.addActionListener(this);

        radioFasAgent = new JRadioButton(customCodePanelProxy
                .getValue("ProductsChooserConsole.IlmFasAgent"));
        radioFasAgent.setBackground(this.getBackground());
        radioFasAgent.addActionListener(this);

        radioFasArchivePlugin = new JRadioButton(customCodePanelProxy
                .getValue("ProductsChooserConsole.IlmFasArchivePlugin"));
        radioFasArchivePlugin.setBackground(this.getBackground());
        radioFasArchivePlugin.addActionListener(this);

        setLayout(new BorderLayout());
        JPanel conPanel = new JPanel();
        conPanel.setLayout(new GridBagLayout());
        // Rows run header, server, agent, ODBC driver, archive plugin, the same order as the
        // console list. Each button takes the label column, and an empty JLabel fills the text
        // column beside it.
        conPanel.add(header, GB_HEADER);
        conPanel.add(radioFasServer, GB_LABEL);
        conPanel.add(new JLabel(), GB_TEXT);
        conPanel.add(radioFasAgent, GB_LABEL);
        conPanel.add(new JLabel(), GB_TEXT);
        conPanel.add(radioFasOdbcDriver, GB_LABEL);
        conPanel.add(new JLabel(), GB_TEXT);
        conPanel.add(radioFasArchivePlugin, GB_LABEL);
        conPanel.add(new JLabel(), GB_TEXT);
        // The admin-console row gets no filler label. Its button starts unselected, so the server
        // preselection in setupUI remains the only choice.
        if (isWindows()) {
            // Admin Console
            radioFasAdminConsole = new JRadioButton(customCodePanelProxy
                    .getValue("ProductsChooserConsole.IlmFasAdminConsole"));

            radioFasAdminConsole.setBackground(this.getBackground());
            radioFasAdminConsole.setSelected(false);
            radioFasAdminConsole.addActionListener(this);
            conPanel.add(radioFasAdminConsole, GB_LABEL);
        }

        conPanel.setBackground(this.getBackground());

        // "First" is the BorderLayout value for the top edge, so the grid sits at the top of the
        // panel instead of stretching over the centre.
        this.add(conPanel, "First");

        initialized = true;
    }

    /**
     * Returns the title of the installer panel.
     * 
     */
    public String getTitle()
    {
        return customCodePanelProxy.getValue("ProductsChooserConsole.ProductsToInstall");
    }

    /**
     * Used to perform validations
     * 
     */
    public boolean okToContinue()
    {
        // These logs run before isContentValid, so they show the flags as last written by
        // actionPerformed or an earlier step, not the values about to be stored.
        log.debug("$INSTALL_FAS$ is " + customCodePanelProxy.substitute("$INSTALL_FAS$"));
        log.debug("$INSTALL_ODBC$ is " + customCodePanelProxy.substitute("$INSTALL_ODBC$"));
        log.debug("$INSTALL_FAS_AGENT$ is " + customCodePanelProxy.substitute("$INSTALL_FAS_AGENT$"));
        log.debug("$INSTALL_FAS_ARCHIVE_PLUGIN$ is " + customCodePanelProxy.substitute("$INSTALL_FAS_ARCHIVE_PLUGIN$"));
        log.debug("$INSTALL_ADMIN_CONSOLE$ is " + customCodePanelProxy.substitute("$INSTALL_ADMIN_CONSOLE$"));

        return isContentValid();
    }

    /**
     * Keeps a single product selected and updates the installer variables
     * 
     */
    @Override
    public void actionPerformed(ActionEvent event)
    {
        // The buttons belong to no ButtonGroup, so exclusivity is kept by hand: each branch clears
        // the others and reselects the clicked one. This also undoes a click that would otherwise
        // toggle the current choice off. The option read here is replaced in every branch.
        String option = customCodePanelProxy.substitute("$PRODUCTS_TO_INSTALL$");
        if (radioFasServer.getText().equals(event.getActionCommand())) {
            radioFasOdbcDriver.setSelected(false);
            radioFasAgent.setSelected(false);
            radioFasArchivePlugin.setSelected(false);
            radioFasServer.setSelected(true);
            if (radioFasAdminConsole != null) {
                radioFasAdminConsole.setSelected(false);
            }
            option = radioFasServer.getText();
        }
        else if (radioFasOdbcDriver.getText().equals(event.getActionCommand())) {
            radioFasOdbcDriver.setSelected(true);
            radioFasServer.setSelected(false);
            radioFasAgent.setSelected(false);
            radioFasArchivePlugin.setSelected(false);
            if (radioFasAdminConsole != null) {
                radioFasAdminConsole.setSelected(false);
            }
            option = radioFasOdbcDriver.getText();
        }
        else if (radioFasAgent.getText().equals(event.getActionCommand())) {
            radioFasOdbcDriver.setSelected(false);
            radioFasServer.setSelected(false);
            radioFasAgent.setSelected(true);
            radioFasArchivePlugin.setSelected(false);
            if (radioFasAdminConsole != null) {
                radioFasAdminConsole.setSelected(false);
            }
            option = radioFasAgent.getText();
        }
        else if (radioFasArchivePlugin.getText().equals(event.getActionCommand())) {
            radioFasOdbcDriver.setSelected(false);
            radioFasServer.setSelected(false);
            radioFasAgent.setSelected(false);
            radioFasArchivePlugin.setSelected(true);
            if (radioFasAdminConsole != null) {
                radioFasAdminConsole.setSelected(false);
            }
            option = radioFasArchivePlugin.getText();
        }
        else {
            radioFasOdbcDriver.setSelected(false);
            radioFasServer.setSelected(false);
            radioFasAgent.setSelected(false);
            radioFasArchivePlugin.setSelected(false);
            radioFasAdminConsole.setSelected(true);
            option = radioFasAdminConsole.getText();
        }

        // Flags are written from the button states after the branch, so exactly one is "true". For
        // example, clicking the agent gives $INSTALL_FAS_AGENT$ true and the other flags false.
        customCodePanelProxy.setVariable("$INSTALL_FAS$", String.valueOf(radioFasServer.isSelected()));
        customCodePanelProxy.setVariable("$INSTALL_ODBC$", String.valueOf(radioFasOdbcDriver.isSelected()));
        customCodePanelProxy.setVariable("$INSTALL_FAS_AGENT$", String.valueOf(radioFasAgent.isSelected()));
        customCodePanelProxy.setVariable("$INSTALL_FAS_ARCHIVE_PLUGIN$",
                String.valueOf(radioFasArchivePlugin.isSelected()));
        if (radioFasAdminConsole != null) {
            customCodePanelProxy.setVariable("$INSTALL_ADMIN_CONSOLE$",
                    String.valueOf(radioFasAdminConsole.isSelected()));
        }
        customCodePanelProxy.setVariable("$PRODUCTS_TO_INSTALL$", option);
    }

    /**
     * Method to validate whether content of panel is valid
     * 
     */
    private boolean isContentValid()
    {
        // Rewrites the flags from the current selection, because the preselection in setupUI never
        // reaches actionPerformed.
        customCodePanelProxy.setVariable("$INSTALL_FAS$", String.valueOf(radioFasServer.isSelected()));
        customCodePanelProxy.setVariable("$INSTALL_ODBC$", String.valueOf(radioFasOdbcDriver.isSelected()));
        customCodePanelProxy.setVariable("$INSTALL_FAS_AGENT$", String.valueOf(radioFasAgent.isSelected()));
        customCodePanelProxy.setVariable("$INSTALL_FAS_ARCHIVE_PLUGIN$",
                String.valueOf(radioFasArchivePlugin.isSelected()));
        if (radioFasAdminConsole != null) {
            customCodePanelProxy.setVariable("$INSTALL_ADMIN_CONSOLE$",
                    String.valueOf(radioFasAdminConsole.isSelected()));
        }
        // Starts from the stored value, so with nothing selected $PRODUCTS_TO_INSTALL$ keeps what
        // it held. Otherwise the first selected button, checked in the order server, ODBC, agent,
        // plugin, admin, supplies the label.
        String option = customCodePanelProxy.substitute("$PRODUCTS_TO_INSTALL$");
        if (radioFasServer.isSelected()) {
            option = radioFasServer.getText();
        }
        else if (radioFasOdbcDriver.isSelected()) {
            option = radioFasOdbcDriver.getText();
        }
        else if (radioFasAgent.isSelected()) {
            option = radioFasAgent.getText();
        }
        else if (radioFasArchivePlugin.isSelected()) {
            option = radioFasArchivePlugin.getText();
        }
        else if (radioFasAdminConsole != null && radioFasAdminConsole.isSelected()) {
            option = radioFasAdminConsole.getText();
        }
        customCodePanelProxy.setVariable("$PRODUCTS_TO_INSTALL$", option);

        // The panel may be left only when some button is selected; with none selected this returns
        // false and the installer stays on the panel.
        if (radioFasServer.isSelected() || radioFasOdbcDriver.isSelected() || radioFasAgent.isSelected()
                || radioFasArchivePlugin.isSelected()) {
            return true;
        }
        if (radioFasAdminConsole != null && radioFasAdminConsole.isSelected()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Method to validate if it's a Windows OS
     * 
     */
    private boolean isWindows()
    {

        // Case-insensitive substring test on os.name: for example "Windows Server" becomes
        // "WINDOWS SERVER" and matches, while "Linux" does not.
        if ((System.getProperty("os.name").toUpperCase()).contains("WINDOWS")) {
            return true;
        }
        else {
            return false;
        }
    }

}
