/*
 * Console action that offers a two-item choice between a new install and an upgrade, and records
 * the answer as a "1"/"0" flag pair in $INSTALL_TYPE_NEW$ and $INSTALL_TYPE_UPGRADE$.
 */
package com.valmeto.ilm.fas.installer.panels;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.PreviousRequestException;

public class InstallationTypeConsole extends CustomCodeConsoleAction
{
  ConsoleUtils consoleUtils = (ConsoleUtils)consoleProxy.getService(ConsoleUtils.class);

  public void executeConsoleAction()
    throws PreviousRequestException
  {
    String[] s = new String[2];
    s[0] = "New Install";
    s[1] = "Upgrade";

    // The index follows the array order, so 0 means New Install and 1 means Upgrade. Any other
    // value sets $INVALID_CHOICE$ and leaves both flags unchanged.
    int i = consoleUtils.createChoiceListAndGetValue("Please Choose the ", s);
    switch(i)
    {
    case 0:
      consoleProxy.setVariable("$INSTALL_TYPE_NEW$", "1");
      consoleProxy.setVariable("$INSTALL_TYPE_UPGRADE$", "0");
      break;
    case 1:
      consoleProxy.setVariable("$INSTALL_TYPE_NEW$", "0");
      consoleProxy.setVariable("$INSTALL_TYPE_UPGRADE$", "1");
      break;
    default:
      consoleProxy.setVariable("$INVALID_CHOICE$", "true");
    }
  }
}
