package com.valmeto.ilm.fas.installer.panels;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.PreviousRequestException;

/**
 * Console form of the advanced configuration. It prompts section by section, stores each answer in
 * an installer variable, prints a summary and asks for confirmation.
 */
public class ConfigurationConsole extends CustomCodeConsoleAction{
	//traditional getting a service object
    ConsoleUtils consoleUtils = (ConsoleUtils)consoleProxy.getService(ConsoleUtils.class);

    //Prompt strings                 
    private String prmptServerHeading;      
    private String prmptServerPort;
    private String prmptServerExePort;
    private String prmptServerTempDir;
    private String prmptQueryHeading;
    private String prmptQueryThreads;
    private String prmptQueryMemory;
    private String prmptNucleusHeading;
    private String prmptNucleusMetaPort;
    private String prmptNucleusCache;
    private String prmptNucleusMaxVMem;
    private String prmptLogHeading;
    private String prmptServerLogDir;
    private String prmptAgentLogDir;
    private String prmptStarterLogDir;
    private String prmptServiceLogDir;
    private String prmptQueryTempDir;
    private String prmptQueryShareDir;
    private String prmptQueryIndexDir;

    /**
     * Prompt texts must be loaded before executeConsoleAction runs. Until then every prmpt field
     * is null, and a null prompt would print as "null".
     */
    @Override
    public boolean setup() {
        getIAWvars();
        return super.setup();
    }
    
    /**
     * Uses the same resource key as the header printed at the top of executeConsoleAction.
     */
    public String getTitle() {
        return consoleProxy.getValue("AdvancedConfigurationConsole.Header");
    }

    @Override
    public void executeConsoleAction() throws PreviousRequestException {
        // Initialise
        String title;
        
        //Get title and print
        title = consoleProxy.getValue("AdvancedConfigurationConsole.Header");
        consoleUtils.wprintln(title);
        consoleUtils.wprintln("--------------------------------------------------------------");
        
        //Server Section    
        //Heading and prompt
        consoleUtils.wprintln(prmptServerHeading);
        
        //Server port prompt and value
        String serverPortDefault = consoleProxy.substitute("$SERVER_PORT$");
        // The default comes from the current variable value. Whatever the prompt returns is stored
        // as is, with no range or format check.
        String serverPort = consoleUtils.promptAndGetValueWithDefaultValue(prmptServerPort,serverPortDefault);
        consoleProxy.setVariable("$SERVER_PORT$",serverPort);
        
        //Server Exe port prompt and value
        String serverExePortDefault = consoleProxy.substitute("$SERVER_EXE_PORT$");
        String serverExePort = consoleUtils.promptAndGetValueWithDefaultValue(prmptServerExePort,serverExePortDefault);
        consoleProxy.setVariable("$SERVER_EXE_PORT$",serverExePort);
        
        //Server temp dir prompt and value
        String serverTempDirDefault = consoleProxy.substitute("$SERVER_TEMP_DIR$");
        String serverTempDir = consoleUtils.promptAndGetValueWithDefaultValue(prmptServerTempDir,serverTempDirDefault);
        consoleProxy.setVariable("$SERVER_TEMP_DIR$",serverTempDir);
       
        //Query Section
        //Heading and prompt
        consoleUtils.wprintln(prmptQueryHeading);
        
        //Query threads prompt and value
        String queryThreadsDefault = consoleProxy.substitute("$QUERY_THREADS$");
        String queryThreads = consoleUtils.promptAndGetValueWithDefaultValue(prmptQueryThreads,queryThreadsDefault);
        consoleProxy.setVariable("$QUERY_THREADS$",queryThreads);
    
        //Query memory prompt and value
        String queryMemoryDefault = consoleProxy.substitute("$QUERY_MEMORY$");
        String queryMemory = consoleUtils.promptAndGetValueWithDefaultValue(prmptQueryMemory,queryMemoryDefault);
        consoleProxy.setVariable("$QUERY_MEMORY$",queryMemory);
    
        //Query temp dir prompt and value
        String queryTempDirDefault = consoleProxy.substitute("$QUERY_TEMP_DIR$");
        String queryTempDir = consoleUtils.promptAndGetValueWithDefaultValue(prmptQueryTempDir,queryTempDirDefault);
        consoleProxy.setVariable("$QUERY_TEMP_DIR$",queryTempDir);
    
        //Query share dir prompt and value
        String queryShareDirDefault = consoleProxy.substitute("$QUERY_SHARE_DIR$");
        String queryShareDir = consoleUtils.promptAndGetValueWithDefaultValue(prmptQueryShareDir,queryShareDirDefault);
        consoleProxy.setVariable("$QUERY_SHARE_DIR$",queryShareDir);
    
        //Query index dir prompt and value
        String queryIndexDirDefault = consoleProxy.substitute("$QUERY_INDEX_DIR$");
        String queryIndexDir = consoleUtils.promptAndGetValueWithDefaultValue(prmptQueryIndexDir,queryIndexDirDefault);
        consoleProxy.setVariable("$QUERY_INDEX_DIR$",queryIndexDir);
                       
        //Nucleus Section
        //Heading and prompt
        consoleUtils.wprintln(prmptNucleusHeading);
        
        //Nucleus meta port prompt and value
        String nucleusMetaPortDefault = consoleProxy.substitute("$NUCLEUS_META_PORT$");
        String nucleusMetaPort = consoleUtils.promptAndGetValueWithDefaultValue(prmptNucleusMetaPort,nucleusMetaPortDefault);
        consoleProxy.setVariable("$NUCLEUS_META_PORT$",nucleusMetaPort);
    
        //Nucleus cache prompt and value
        String nucleusCacheDefault = consoleProxy.substitute("$NUCLEUS_CACHE$");
        String nucleusCache = consoleUtils.promptAndGetValueWithDefaultValue(prmptNucleusCache,nucleusCacheDefault);
        consoleProxy.setVariable("$NUCLEUS_CACHE$",nucleusCache);
    
        //Nucleus max vmem prompt and value
        String nucleusMaxVMemDefault = consoleProxy.substitute("$NUCLEUS_MAXVMEM$");
        String nucleusMaxVMem = consoleUtils.promptAndGetValueWithDefaultValue(prmptNucleusMaxVMem,nucleusMaxVMemDefault);
        consoleProxy.setVariable("NUCLEUS_MAXVMEM",nucleusMaxVMem);
                    
        //Log Section
        //Heading and prompt
        consoleUtils.wprintln(prmptLogHeading);
        
        //Server log dir prompt and value
        String serverLogDirDefault = consoleProxy.substitute("$SERVER_LOG_DIR$");
        String serverLogDir = consoleUtils.promptAndGetValueWithDefaultValue(prmptServerLogDir,serverLogDirDefault);
        consoleProxy.setVariable("$SERVER_LOG_DIR$",serverLogDir);
    
        //Agent log dir prompt and value
        String agentLogDirDefault = consoleProxy.substitute("$AGENT_LOG_DIR$");
        String agentLogDir = consoleUtils.promptAndGetValueWithDefaultValue(prmptAgentLogDir,agentLogDirDefault);
        consoleProxy.setVariable("$AGENT_LOG_DIR$",agentLogDir);
    
        //Starter log dir prompt and value
        String starterLogDirDefault = consoleProxy.substitute("$STARTER_LOG_DIR$");
        String starterLogDir = consoleUtils.promptAndGetValueWithDefaultValue(prmptStarterLogDir,starterLogDirDefault);
        consoleProxy.setVariable("$STARTER_LOG_DIR$",starterLogDir);
    
        //Service log dir prompt and value
        String serviceLogDirDefault = consoleProxy.substitute("$SERVICE_LOG_DIR$");
        String serviceLogDir = consoleUtils.promptAndGetValueWithDefaultValue(prmptServiceLogDir,serviceLogDirDefault);
        consoleProxy.setVariable("$SERVICE_LOG_DIR$",serviceLogDir);
        
        //Configuration Summary
        consoleUtils.wprintlnWithBreaks("");
        
        title = consoleProxy.getValue("AdvancedConfigurationConsole.SummaryHeader");
        consoleUtils.wprintln(title);
        consoleUtils.wprintln("--------------------------------------------------------------");
        //Server Section    
        //Heading and prompt
        consoleUtils.wprintln(prmptServerHeading);
        
        //Display Server port prompt and value
        consoleUtils.wprintln(prmptServerPort+serverPort);
        
        //Display Server Exe port prompt and value
        consoleUtils.wprintln(prmptServerExePort+serverExePort);
        
        //Display Server temp dir prompt and value
        consoleUtils.wprintln(prmptServerTempDir+serverTempDir);
        
        //Query Section
        //Heading and prompt
        consoleUtils.wprintln(prmptQueryHeading);
        
        //Display Query threads prompt and value
        consoleUtils.wprintln(prmptQueryThreads+queryThreads);
        
        //Display Query memory prompt and value
        consoleUtils.wprintln(prmptQueryMemory+queryMemory);
        
        //Display Query temp dir prompt and value
        consoleUtils.wprintln(prmptQueryTempDir+queryTempDir);
        
        //Display Query share dir prompt and value
        consoleUtils.wprintln(prmptQueryShareDir+queryShareDir);
        
        //Display Query index dir prompt and value
        consoleUtils.wprintln(prmptQueryIndexDir+queryIndexDir);
                           
        //Nucleus Section
        //Heading and prompt
        consoleUtils.wprintln(prmptNucleusHeading);
        
        //Display Nucleus meta port prompt and value
        consoleUtils.wprintln(prmptNucleusMetaPort+nucleusMetaPort);
        
        //Display Nucleus cache prompt and value
        consoleUtils.wprintln(prmptNucleusCache+nucleusCache);
        
        //Display Nucleus max vmem prompt and value
        consoleUtils.wprintln(prmptNucleusMaxVMem+nucleusMaxVMem);
    
        //Log Section
        //Heading and prompt
        consoleUtils.wprintln(prmptLogHeading);
        
        //Display Server log dir prompt and value
        consoleUtils.wprintln(prmptServerLogDir+serverLogDir);
        
        //Display Agent log dir prompt and value
        consoleUtils.wprintln(prmptAgentLogDir+agentLogDir);
        
        //Display Starter log dir prompt and value
        consoleUtils.wprintln(prmptStarterLogDir+starterLogDir);
        
        //Display Service log dir prompt and value
        consoleUtils.wprintln(prmptServiceLogDir+serviceLogDir);

        //Confirm configuration is ok, if no go back to beginning
        boolean reviewOk =  consoleUtils.promptAndYesNoChoice("Is the configuration good to go? ");
        // Rejecting restarts every prompt from the top. The prompt strings loaded in setup are
        // reused, and each rejection adds one nested call until an answer is accepted.
        if (!reviewOk) {
            executeConsoleAction();
        }

    }

    //Get prompt strings from IAW variables
	public void getIAWvars() {
		// Section headings use the AdvancedConfigurationCustomCodePanel keys, while field prompts
		// use the AdvancedConfigurationConsole keys. Changing either resource set changes what
		// this console shows.
		prmptServerHeading = consoleProxy.getValue("AdvancedConfigurationCustomCodePanel.ServerHeading");
		prmptServerPort = consoleProxy.getValue("AdvancedConfigurationConsole.ServerPort");
		prmptServerExePort = consoleProxy.getValue("AdvancedConfigurationConsole.ServerExePort");
		prmptServerTempDir = consoleProxy.getValue("AdvancedConfigurationConsole.ServerTempDir");
							    
		prmptQueryHeading = consoleProxy.getValue("AdvancedConfigurationCustomCodePanel.QueryHeading");
		prmptQueryThreads = consoleProxy.getValue("AdvancedConfigurationConsole.QueryThreads");
		prmptQueryMemory = consoleProxy.getValue("AdvancedConfigurationConsole.QueryMemory");
		prmptQueryTempDir = consoleProxy.getValue("AdvancedConfigurationConsole.QueryTempDir");
		prmptQueryShareDir = consoleProxy.getValue("AdvancedConfigurationConsole.QueryShareDir");
		prmptQueryIndexDir = consoleProxy.getValue("AdvancedConfigurationConsole.QueryIndexDir");
											    
		prmptNucleusHeading = consoleProxy.getValue("AdvancedConfigurationCustomCodePanel.NucleusHeading");
		prmptNucleusMetaPort = consoleProxy.getValue("AdvancedConfigurationConsole.NucleusMetaPort");
		prmptNucleusCache = consoleProxy.getValue("AdvancedConfigurationConsole.NucleusCache");
		prmptNucleusMaxVMem = consoleProxy.getValue("AdvancedConfigurationConsole.NucleusMaxVMem");
		
		prmptLogHeading = consoleProxy.getValue("AdvancedConfigurationCustomCodePanel.LogHeading");
		prmptServerLogDir = consoleProxy.getValue("AdvancedConfigurationConsole.ServerLogDir");
		prmptAgentLogDir = consoleProxy.getValue("AdvancedConfigurationConsole.AgentLogDir");
		prmptStarterLogDir = consoleProxy.getValue("AdvancedConfigurationConsole.StarterLogDir");
		prmptServiceLogDir = consoleProxy.getValue("AdvancedConfigurationConsole.ServiceLogDir");
	}


}
