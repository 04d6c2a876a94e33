/*
 * Text-mode product chooser for the installer. setup loads the prompt and the four product labels
 * from the installer's resource values, and executeConsoleAction shows them as a numbered choice
 * list and turns the answer into installer variables. A valid answer leaves exactly one
 * $INSTALL_*$ flag true and stores that product's label in $PRODUCTS_TO_INSTALL$. An out-of-range
 * answer only raises $INVALID_CHOICE$, so the flags from any earlier run stay as they were.
 */
package com.valmeto.ilm.fas.installer.panels;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ProductsChooserConsole  extends CustomCodeConsoleAction
{
    Logger log = Logger.getLogger(ProductsChooserConsole.class);
    
    /**
     * Console service that prints the choice list and reads the answer; it is obtained from the
     * proxy once, when the object is built.
     */
    private ConsoleUtils consoleUtils = (ConsoleUtils) consoleProxy.getService(ConsoleUtils.class);
    
    /**
     * Guards the one-time reset in setup, so later setup calls keep the current
     * $PRODUCTS_TO_INSTALL$ value instead of blanking it.
     */
    boolean initialized = false;
    
    int maxProductSize= 2;
    
    private String prmptProductsToInstall;
    private String prmptIlmFasServer;
    private String prmptIlmFasOdbcDriver;
    private String prmptIlmFasAgent;
    private String prmptIlmFasArchivePlugin;

    
    public String getTitle()
    {
        return consoleProxy.getValue("ProductsChooserConsole.Title");
    }
    
    @Override
    public boolean setup()
    {
        
        // Prompts are reloaded on every setup call; executeConsoleAction builds its choice list
        // from these fields.
        getIAWVars();
        
        if(!initialized) {
            consoleProxy.setVariable("$PRODUCTS_TO_INSTALL$", "");
            initialized = true;
        }
        
        return (super.setup());
    }
    
    public void executeConsoleAction()
    throws PreviousRequestException
    {
        
        // The array order fixes the meaning of the returned index: 0 server, 1 agent, 2 ODBC
        // driver, 3 archive plugin, matching the switch cases below. Reordering either side would
        // install a different product than the one shown.
        String[] productsToInstall = getProductsToInstall();
        
        int option = consoleUtils.createChoiceListAndGetValue(prmptProductsToInstall, productsToInstall);
        log.debug(Integer.valueOf(option));
        
        
            // On a valid choice all $INSTALL_*$ flags are cleared first, then only the chosen
            // product's flag is turned on.
            if (option >= 0 && option < productsToInstall.length) {
                consoleProxy.setVariable("$INSTALL_FAS$", "false");
                consoleProxy.setVariable("$INSTALL_FAS_AGENT$", "false");
                consoleProxy.setVariable("$INSTALL_ODBC$", "false");
                consoleProxy.setVariable("$INSTALL_FAS_ARCHIVE_PLUGIN$", "false");
            }
            switch (option)
            {
            // For example, answer 1 sets only $INSTALL_FAS_AGENT$ to true and stores the agent
            // label in $PRODUCTS_TO_INSTALL$.
            case 0:
                consoleProxy.setVariable("$INSTALL_FAS$", "true");
                consoleProxy.setVariable("$INVALID_CHOICE$", "false");
                consoleProxy.setVariable("$PRODUCTS_TO_INSTALL$", productsToInstall[option]);
                break;
    
            case 1:
                consoleProxy.setVariable("$INSTALL_FAS_AGENT$", "true");
                consoleProxy.setVariable("$INVALID_CHOICE$", "false");
                consoleProxy.setVariable("$PRODUCTS_TO_INSTALL$", productsToInstall[option]);
                break;
    
            case 2:
                consoleProxy.setVariable("$INSTALL_ODBC$", "true");
                consoleProxy.setVariable("$INVALID_CHOICE$", "false");
                consoleProxy.setVariable("$PRODUCTS_TO_INSTALL$", productsToInstall[option]);
                break;
                
            case 3:
                consoleProxy.setVariable("$INSTALL_FAS_ARCHIVE_PLUGIN$", "true");
                consoleProxy.setVariable("$INVALID_CHOICE$", "false");
                consoleProxy.setVariable("$PRODUCTS_TO_INSTALL$", productsToInstall[option]);
                break;
                                      
            // Any index outside 0–3 lands here, and the flags were not cleared above, so earlier
            // selections remain.
            default:
                consoleProxy.setVariable("$INVALID_CHOICE$", "true");
                break;
            }
        
    }

    
    /**
     * Labels come from the last getIAWVars call, in display order. The two log lines only record
     * the current server and ODBC driver variables.
     */
    private String[] getProductsToInstall() {
        String[] productsToInstall= null;
        List<String> options = new ArrayList<String>();
        log.debug("$ILM_FAS_SERVER$ is " +  consoleProxy.substitute("$ILM_FAS_SERVER$"));
        log.debug("$ILM_FAS_ODBC_DRIVER$ is " + consoleProxy.substitute("$ILM_FAS_ODBC_DRIVER$"));

        options.add(prmptIlmFasServer);
        options.add(prmptIlmFasAgent);
        options.add(prmptIlmFasOdbcDriver);
        options.add(prmptIlmFasArchivePlugin);
        
        
        productsToInstall = new String[options.size()];
        for ( int i = 0 ; i < options.size() ; i++) {
            productsToInstall[i]= options.get(i);
        }
        return productsToInstall;
    }

    
    /**
     * Reads prompt text from the installer's value lookup by key; the four product keys are the
     * same ones the graphical panel uses for its button labels.
     */
    public void getIAWVars() {
        prmptProductsToInstall    = consoleProxy.getValue("ProductsChooserConsole.ProductsToInstall");
        prmptIlmFasServer         = consoleProxy.getValue("ProductsChooserConsole.IlmFasServer");
        prmptIlmFasOdbcDriver     = consoleProxy.getValue("ProductsChooserConsole.IlmFasOdbcDriver");
        prmptIlmFasAgent          = consoleProxy.getValue("ProductsChooserConsole.IlmFasAgent");
        prmptIlmFasArchivePlugin  = consoleProxy.getValue("ProductsChooserConsole.IlmFasArchivePlugin");
    }

}
