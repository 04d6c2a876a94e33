/*
 * Asks on the console for the metadata and FAS connection names, offering each variable's current
 * value as the default, then prints both under a review heading. If the user rejects the review,
 * the prompts start over. Only an accepted review writes the two names back to
 * $METADATA_CONNECTION_NAME$ and $FAS_CONNECTION_NAME$. setup loads the prompt texts before the
 * action runs.
 */
package com.valmeto.ilm.fas.installer.panels;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.PreviousRequestException;

public class ConnectionConfigurationConsole extends CustomCodeConsoleAction
{

  /**
   * Console helper obtained from the proxy when the object is created; it serves every prompt and
   * printed line.
   */
  private ConsoleUtils consoleUtils = (ConsoleUtils)consoleProxy.getService(ConsoleUtils.class);
  private String prmptMetadataConnection;
  private String prmptFasConnection;
  
  @Override
  public boolean setup(){
    getIAWVars();
    return super.setup();
  }
  
  @Override
  public String getTitle()
  {
    return consoleProxy.getValue("ConnectionConfigurationConsole.Title");
  }
  
  @Override
  public void executeConsoleAction() throws PreviousRequestException
  {
    String tempMetadataConnection =  consoleProxy.substitute("$METADATA_CONNECTION_NAME$");
    String metadataConnectionName = consoleUtils.promptAndGetValueWithDefaultValue(prmptMetadataConnection, tempMetadataConnection);
    
    String tempFasConnection =  consoleProxy.substitute("$FAS_CONNECTION_NAME$");
    String fasConnectionName = consoleUtils.promptAndGetValueWithDefaultValue(prmptFasConnection, tempFasConnection);

    // review connection entries
    consoleUtils.wprintlnWithBreaks("");
    String reviewConfig = consoleProxy.getValue("AgentConfiguration.ReviewConfig");
    // Builds an underline of one dash per heading character, so a 13-character heading gets 13
    // dashes.
    StringBuffer underLine = new StringBuffer(); 
    for(int x = 0; x < reviewConfig.length(); x++){
        underLine.append("-");
    }
    consoleUtils.wprintln(reviewConfig);
    consoleUtils.wprintln(underLine.toString());
    consoleUtils.wprintln(prmptMetadataConnection + " " + metadataConnectionName);
    consoleUtils.wprintln(prmptFasConnection + " " + fasConnectionName);
    // A "no" answer reruns the whole action and then returns so the rejected answers are not
    // stored. Because the variables were not updated, the retry offers the previous defaults
    // again, and each rejection adds one recursion level.
    if (!consoleUtils.promptAndYesNoChoice(consoleProxy.getValue("AgentConfiguration.ReviewOk"))){
      executeConsoleAction();
      return;
    }
    
    // store answers
    consoleProxy.setVariable("$METADATA_CONNECTION_NAME$", metadataConnectionName);
    consoleProxy.setVariable("$FAS_CONNECTION_NAME$", fasConnectionName);
  }
  
  /**
   * Obtains prompt texts from the installer
   */
  public void getIAWVars()
  {
    prmptMetadataConnection = consoleProxy.getValue("ConnectionConfigurationConsole.MetadataConnectionName");
    prmptFasConnection = consoleProxy.getValue("ConnectionConfigurationConsole.FASConnectionName");
  }
}
