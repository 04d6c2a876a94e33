/*
 * Graphical panel that shows the default user name in a disabled field and asks for a password and
 * its confirmation, both prefilled from $DEFAULT_PASSWORD$. setupUI reloads the prompt texts each
 * time but builds the widgets only on the first call, so later visits keep the fields as the user
 * left them. Moving forward runs isContentValid, which requires non-blank values and matching
 * passwords. On success it writes both values back to the installer variables; moving back is
 * always allowed and saves nothing.
 */
package com.valmeto.ilm.fas.installer.panels;

import com.valmeto.ilm.fas.installer.util.GridBagFactory;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Custom Panel to prompt user for default user credentials
 * 
 */
public class CredentialsPanel extends CustomCodePanel
{

  private static final long serialVersionUID = 1L;
  /**
   * Set at the start of initialize, so the widgets and the three field references are created only
   * once per panel instance.
   */
  private boolean initialized = false;
  private String prmptTitle;
  private String prmptUsername;
  private String prmptPassword;
  private String prmptConfirmPassword;
  private String prmptErrorMessage;
  private JTextField txtUsername;
  private JPasswordField txtPassword;
  private JPasswordField txtConfirmPassword;
  private final static GridBagConstraints GB_LABEL = GridBagFactory.getLabelConstraints();
  private final static GridBagConstraints GB_TEXT = GridBagFactory.getTextConstraints();
  private final static GridBagConstraints GB_HEADER = GridBagFactory.getHeaderConstraints();
  
  /**
   * determines what appears at title bar when custom panel executes
   */
  @Override
  public String getTitle()
  {
    return customCodePanelProxy.getValue("CredentialsPanel.Title");
  }
  
  @Override
  public boolean setupUI(CustomCodePanelProxy customCodePanelProxy)
  {
    // Runs on every display, but the labels are created only once, so texts refreshed after the
    // first call reach only the error dialog.
    getIAVars();
    if (!initialized)
    {
      initialize();
    }
    return true;
  }

  public void initialize()
  {
    initialized = true;
    setLayout(new BorderLayout());
    JPanel pnlContent = new JPanel();
    pnlContent.setLayout(new GridBagLayout());
    pnlContent.setBackground(getBackground());
    pnlContent.add(new JLabel(), GB_HEADER); // empty line
    
    JLabel lblTitle = new JLabel(prmptTitle);
    int fontSize = lblTitle.getFont().getSize();
    String fontName = lblTitle.getFont().getFontName();
    Font fontHeader = new Font(fontName, Font.BOLD, fontSize);
    lblTitle.setFont(fontHeader);
    pnlContent.add(lblTitle, GB_HEADER);
    
    pnlContent.add(new JLabel(), GB_HEADER); // empty line
    
    pnlContent.add(new JLabel(prmptUsername), GB_LABEL);
    // The user name is filled from the variable but cannot be edited or focused, so the value
    // written back during validation is this prefilled text.
    txtUsername = new JTextField(customCodePanelProxy.substitute("$DEFAULT_USERNAME$"));
    txtUsername.setEditable(false);
    txtUsername.setEnabled(false);
    pnlContent.add(txtUsername, GB_TEXT);

    pnlContent.add(new JLabel(prmptPassword), GB_LABEL);
    // Both password fields start with the same stored password, so an untouched form passes the
    // match check whenever that password is non-blank.
    txtPassword = new JPasswordField(customCodePanelProxy.substitute("$DEFAULT_PASSWORD$"));
    pnlContent.add(txtPassword, GB_TEXT);
    
    pnlContent.add(new JLabel(prmptConfirmPassword), GB_LABEL);
    txtConfirmPassword = new JPasswordField(customCodePanelProxy.substitute("$DEFAULT_PASSWORD$"));
    pnlContent.add(txtConfirmPassword, GB_TEXT);
    // PAGE_START keeps the form at the top at its preferred height instead of stretching it over
    // the whole panel.
    add(pnlContent, BorderLayout.PAGE_START);
  }
  
  /**
   * Obtains prompt texts from the installer
   */
  private void getIAVars()
  {
    prmptTitle = customCodePanelProxy.getValue("CredentialsPanel.Header");
    prmptUsername = customCodePanelProxy.getValue("CredentialsPanel.Username");
    prmptPassword = customCodePanelProxy.getValue("CredentialsPanel.Password");
    prmptConfirmPassword = customCodePanelProxy.getValue("CredentialsPanel.ConfirmPassword");
    prmptErrorMessage = customCodePanelProxy.getValue("CredentialsPanel.Error");
  }
  
  public boolean okToContinue()
  {
    boolean isValid = isContentValid();
    
    if(!isValid)
    {
      JOptionPane.showMessageDialog(this.getParent(), prmptErrorMessage, "Error", JOptionPane.ERROR_MESSAGE);
    }
    return isValid;
  }
  
  @Override
  public boolean okToGoPrevious()
  {
    // Going back skips validation and leaves the installer variables unchanged, even if the
    // passwords differ.
    return true;
  }
  
  /**
   * Determines if values entered in text field are valid
   * @return true if values are valid false if not
   */
  private boolean isContentValid()
  {
    // Blank means empty after trimming, so "   " fails; the match check below compares the
    // untrimmed texts.
    if(txtUsername.getText() == null || txtUsername.getText().trim().isEmpty()) 
      return false;
    if(txtPassword.getText() == null || txtPassword.getText().trim().isEmpty()) 
      return false;
    if(txtConfirmPassword.getText() == null ||txtConfirmPassword.getText().trim().isEmpty()) 
      return false;
    if(!txtPassword.getText().equals(txtConfirmPassword.getText()))
      return false;
    customCodePanelProxy.setVariable("$DEFAULT_USERNAME$", txtUsername.getText());
    customCodePanelProxy.setVariable("$DEFAULT_PASSWORD$", txtPassword.getText());
    
    return true;
  }

}
