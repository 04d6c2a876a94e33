/*
 * Console counterpart of the credentials panel. It shows the default user name from
 * $DEFAULT_USERNAME$ without offering to change it, then asks twice for a password with hidden
 * input. isContentValid requires all three values to be non-blank and the passwords to match, and
 * only then stores the user name and password in installer variables. On failure, the error text
 * is printed and the whole action runs again.
 */
package com.valmeto.ilm.fas.installer.panels;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.PreviousRequestException;

public class CredentialsConsole extends CustomCodeConsoleAction{
  
  private ConsoleUtils consoleUtils = (ConsoleUtils)consoleProxy.getService(ConsoleUtils.class);
  private String prmptTitle;
  private String prmptUsername;
  private String prmptPassword;
  private String prmptConfirmPassword;
  private String prmptErrorMessage;
  /**
   * Values of the current attempt; each run of executeConsoleAction overwrites them before
   * isContentValid reads them.
   */
  String username = null;
  String password = null;
  String confirmPassword = null;
  
  @Override
  public java.lang.String getTitle(){
    return consoleProxy.getValue("CredentialsPanel.Title");
  }
  
  @Override
  public boolean setup(){
    getIAVars();
    // Loads the texts the action prints, without calling the superclass setup; always returns
    // true.
    return true;
  }
  
  public void executeConsoleAction() throws PreviousRequestException{
    
    username = consoleProxy.substitute("$DEFAULT_USERNAME$");
    //display title
    consoleUtils.wprintln(prmptTitle);
    StringBuffer titleUnderline = new StringBuffer(); 
    for(int x = 0; x < prmptTitle.length(); x++){
      titleUnderline.append("-");
    }
    consoleUtils.wprintln(titleUnderline.toString());
    consoleUtils.wprintln(prmptUsername + username);
    
    password = consoleUtils.promptAndGetSensitiveInformation(prmptPassword);
    confirmPassword = consoleUtils.promptAndGetSensitiveInformation(prmptConfirmPassword);
    
    boolean result = isContentValid();
    if(!result){
      consoleUtils.wprintln(prmptErrorMessage);
      // Retries by recursion; the retry re-reads the user name and asks for both passwords again,
      // so nothing typed in the failed attempt is kept.
      executeConsoleAction();
    }
  }
  
  /**
   * Obtains prompt texts from the installer
   */
  private void getIAVars(){
    prmptTitle = consoleProxy.getValue("CredentialsPanel.Header");
    prmptUsername = consoleProxy.getValue("CredentialsPanel.Username");
    prmptPassword = consoleProxy.getValue("CredentialsPanel.Password");
    prmptConfirmPassword = consoleProxy.getValue("CredentialsPanel.ConfirmPassword");
    prmptErrorMessage = consoleProxy.getValue("CredentialsPanel.Error");
  }
  
  /**
   * Determines if the entered values are valid
   * @return true if values are valid false if not
   */
  private boolean isContentValid()
  {
    if(username == null || username.trim().isEmpty()) 
      return false;
    if(password == null || password.trim().isEmpty()) 
      return false;
    if(confirmPassword == null ||confirmPassword.trim().isEmpty()) 
      return false;
    // Blank checks trim, but this comparison does not, so "abc" and "abc " are treated as a
    // mismatch.
    if(!password.equals(confirmPassword))
      return false;
    consoleProxy.setVariable("$DEFAULT_USERNAME$", username);
    consoleProxy.setVariable("$DEFAULT_PASSWORD$", password);
    
    return true;
  }
}
