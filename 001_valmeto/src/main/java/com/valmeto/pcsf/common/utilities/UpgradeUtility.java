/*
 * Reads legacy key=value service configuration files into lists of Option objects, decides whether
 * each file describes an integration service or a repository service, checks its required options,
 * moves the service name into an attribute and re-encrypts the stored password. Each outcome is
 * recorded on a ServiceConfigFileProperties object: problems clear its valid flag and set a
 * message code and message instead of escaping as exceptions. Callers first build lists of such
 * objects with parseFileToConfigObject or parseCfgDir, then pass them to
 * validateServiceConfigConflict. That method rejects service names repeated across files or
 * already present in the domain, and warns when an integration config names a repository found
 * nowhere. Most steps return early on an object that is already invalid, so the first error
 * recorded is usually the one reported.
 */
package com.valmeto.pcsf.common.utilities;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.PCSFVector;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.crypto.PmCryptographer;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.protocol.server.CommLibUtility;
import com.valmeto.pcsf.common.validator.ConfigurationValidator;
import com.valmeto.pcsf.metadata.DataIntegrationService;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.RepositoryService;
import com.valmeto.pcsf.metadata.Service;
import com.valmeto.pcsf.metadata.ServiceConfigFileProperties;
import com.valmeto.pcsf.metadata.ServiceLocate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class contains utility methods used for upgrade.
 */
public final class UpgradeUtility {

	/**
	 * Private so the class cannot be instantiated; every member is static.
	 */
	private UpgradeUtility() {
	}

    /**
     * Legacy option keys. ServerName and RepositoryName also decide which kind of file is being
     * read, and they are matched ignoring case.
     */
    public static final String OLD_OPTION_REPO_NAME = "RepositoryName"; 
    public static final String OLD_OPTION_SERVER_NAME = "ServerName"; 
    public static final String OLD_OPTION_PM_USER = "PmUser"; 
    public static final String OLD_OPTION_PM_PASSWORD = "PmPassword";

    /**
     * Keys an integration-service file must contain. They are checked only after the file has been
     * classified as an integration service, and that classification itself relies on the
     * ServerName key.
     */
    public static final String[] DI_UPGRADE_CONFIG_FILE_REQ_PROPERTY = {
    		OLD_OPTION_SERVER_NAME, OLD_OPTION_REPO_NAME, 
    		OLD_OPTION_PM_USER, OLD_OPTION_PM_PASSWORD
    };
    /**
     * Keys a repository file must contain. "RepositoryName" is the same literal as
     * OLD_OPTION_REPO_NAME, and "DBPassword" is the option that convertOldToNewPasswordEncryption
     * rewrites.
     */
    public static final String[] REPO_UPGRADE_CONFIG_FILE_REQ_PROPERTY = {
    		"RepositoryName", "DatabaseType", "ConnectString", "DBUser", 
    		"DBPassword"
    };

    public static final String GLOBAL_REPO      = "global_repo";
    public static final String LOCAL_REPO       = "local_repo";
    public static final String PCSERVER         = "PCServer";
    public static final String REPOSITORY_SERVICE = "repository service";
    public static final String INTEGRATION_SERVICE = "integration service";

    /**
     * Public entry point that only delegates. fileName is used just in error messages. The reader
     * is not closed here: the caller keeps ownership, as parseCfgDir shows when it closes its own
     * reader afterwards.
     */
    public static List parseConfigFile(String fileName, BufferedReader reader) 
    	throws PCSFConfigException {

    	return parseContent(fileName, reader);
    }
    
    /**
     * Parse the cfg file to a list of Option objects.
     * 
     * @param fileName
     * @param reader
     * @return
     */
	private static List parseContent(String fileName, BufferedReader reader) 
    	throws PCSFConfigException {

        // Options are kept in file order. A syntax problem aborts the whole parse with a
        // PCSFConfigException, so a partial list is never returned.
        List options = new ArrayList();
        // each line read from config file
        String line = null;

        boolean inComment = false;
        int commentStartLine = 0;

        try {
            // Line numbers start at 1 and advance on every path, blank lines included, so error
            // messages match the physical lines of the file.
            int lineNum = 1;
            while ((line=reader.readLine()) != null) {
            	// replace tab, or multiple spaces to one space.
                // remove leading and trailing spaces.
            	line = line.replaceAll("\\s+", " ");
                line = line.trim();
                
                int len = line.length();
                if (len == 0) {
                    lineNum++;
                    continue;
                }

                if (inComment) {	
                    if (line.endsWith("*/")) {
                        inComment = false;
                    }
                    else if (line.indexOf("*/") != -1) {
                    	String[] parseFailArgs = {Integer.toString(lineNum)};
                    	InfaMessage parseErr = 
                        	PcsfMsg.getInfaMessage(
                        		PcsfMsg.UPG_ERR_PARSE_CFG_COMMENT_BLOCK_END, 
                        		parseFailArgs);

                        throw new PCSFConfigException(parseErr);
                    }
                    // otherwise, still in comment block, discard the line.
                } else { // if not comment block, try to parse the line
                    if (line.startsWith("/*")) {
                        if (!line.endsWith("*/")){
                            // comment start, but not end in one line.
                            // Enter comment block
                            commentStartLine = lineNum;
                            inComment = true;
                        } // comment starts and ends in the same line.
                        // discard the line.
                    } else if (line.startsWith("#")) {//comment, line
                        //discard this line
                    } else { 
                    	// not comment, we need to parse the line
                        int index = line.indexOf('=');
                        // index -1 means there is no '=', and index 0 means the name is empty, as
                        // in "=x". Both fail. The line-specific message is nested inside the
                        // general parse-error message.
                        if (index <= 0){
                        	String[] parseFailArgs = {Integer.toString(lineNum)};
                        	InfaMessage parseErr = 
                            	PcsfMsg.getInfaMessage(
                            		PcsfMsg.UPG_CONFIG_PARSE_OPTION_MISSING_VALUE,
                            		parseFailArgs);
                        	String[] args = {parseErr.getMessage()};
                            InfaMessage err = 
                                PcsfMsg.getInfaMessage(
                                    PcsfMsg.UPG_CONFIG_FILE_PARSE_ERR, args);

                            throw new PCSFConfigException(err);
                        }
                        
                        // Only the first '=' splits the line, so values may contain '='. For
                        // example, "ConnectString=a=b" yields the name "ConnectString" and the
                        // value "a=b".
                        String name = line.substring(0, index);
                        
                        //OK to have an empty string as a value
                        String value = "";
                        // A line such as "DBUser=" leaves the value as "". Emptiness is not an
                        // error here; validateConfigRequiredOptions reports it later for required
                        // keys.
                        if (index + 1 != len)
                            value = line.substring(index + 1);

                        // A name that OptionUtility.getOption already finds in this file aborts
                        // the parse, so each option appears at most once.
                        if (OptionUtility.getOption(options, name) != null) {
                        	String[] args = {name};
                            InfaMessage err = 
                                PcsfMsg.getInfaMessage(
                                	PcsfMsg.UPG_CFG_FILE_DUP_OPTION, args);

                            throw new PCSFConfigException(err);
                        }

                        Option option = new Option();
                        option.setName(name);
                        option.setValue(value);

                        options.add(option);
                    }
                }
                lineNum++;
            }
        } catch (IOException ioe) {
        	// A read failure becomes a config exception carrying the file name and the I/O
        	// message, so callers only need to handle PCSFConfigException.
        	String[] args = {fileName, ioe.getMessage()};
            InfaMessage err = 
                PcsfMsg.getInfaMessage(PcsfMsg.UPG_CONFIG_FILE_PARSE_ERR, args);

            throw new PCSFConfigException(err);
        }

        // Reaching end of file inside an open block is an error reported against the line where
        // the block started.
        if (inComment) {
        	String[] parseFailArgs = {Integer.toString(commentStartLine)};
        	InfaMessage parseErr = 
            	PcsfMsg.getInfaMessage(
            			PcsfMsg.UPG_ERR_COMMENT_BLOCK_NEVER_END, parseFailArgs);
            throw new PCSFConfigException(parseErr);
        }

        return options;
    }

    /**
     * Check if the domain service configuration is a data integration service.
     * 
     * @param options
     * @return
     */
	private static boolean isDataIntegrationServiceConfig(List options) {

    	
    	// Returns true if any option is named ServerName, ignoring case. This test runs before
    	// isRepositoryServiceConfig, and integration files must also contain RepositoryName, so a
    	// file holding both keys is classified as an integration service.
    	boolean status = false;

    	for (int i=0; i<options.size(); i++) {
    		Option option = (Option)options.get(i);
    		if (option.getName().equalsIgnoreCase(OLD_OPTION_SERVER_NAME)) {
    			status = true;
    			break;
    		}
    	}
    	
    	return status;
    }
    
    /**
     * Check if the domain service configuration is a repository service.
     * 
     * @param options
     * @return
     */
	private static boolean isRepositoryServiceConfig(List options) {

    	
    	// Only reached when no ServerName key exists. In that case the presence of RepositoryName
    	// marks the file as a repository service.
    	boolean status = false;

    	for (int i=0; i<options.size(); i++) {
    		Option option = (Option)options.get(i);
    		if (option.getName().equalsIgnoreCase(OLD_OPTION_REPO_NAME)) {
    			status = true;
    			break;
    		}
    	}
    	
    	return status;
    }

    /**
     * Check if the config option contains required options.
     * 
     * @param requiredOptions
     * @param options
     * @param missingReqOptions
     * @param emptyValReqOptions
     */
	public static void validateConfigRequiredOptions(
			String[] requiredOptions, List options, 
			List missingReqOptions, List emptyValReqOptions) {

		// For each required name, the options are scanned ignoring case and only the first match
		// is used. A missing key adds the required spelling to missingReqOptions. A key whose
		// value StringUtility.isEmpty accepts adds the file's spelling to emptyValReqOptions. Both
		// lists belong to the caller and are appended to, never cleared. Example: required
		// {"A","B"} with the file line "a=" adds "a" to the empty list and "B" to the missing
		// list.
		for (int i=0; i<requiredOptions.length; i++) {
			String optionName = null;
			String optionValue = null;
			boolean found = false;

			for (int j=0; j<options.size(); j++) {
				Option option = (Option)options.get(j);
				if (option.getName().equalsIgnoreCase(requiredOptions[i])) {
					found = true;
					optionName = option.getName();
					optionValue = option.getValue();

					if (StringUtility.isEmpty(optionValue)) {
						emptyValReqOptions.add(optionName);
					}

					break;
				}
			}
			if (!found) {
				missingReqOptions.add(requiredOptions[i]);
			}
		}
	}

	/**
	 * Move the service name from its option to the service name attribute
	 * of the ServiceConfigFileProperties object and remove the option.
	 * If the service name is not a valid name, the object is set invalid.
	 * 
	 * @param serviceConfig
	 * @param isForRepo
	 */
    private static void moveServiceNameFromOptionToAttribute(
    		ServiceConfigFileProperties serviceConfig, boolean isForRepo) {

    	// Returns early when the config is already invalid, which keeps the earlier message.
    	if (!serviceConfig.isIsValid()) {
    		return;
    	}

    	String serviceNameOption = null;
    	if (isForRepo) {
    		serviceNameOption = OLD_OPTION_REPO_NAME;
    	} else {
    		serviceNameOption = OLD_OPTION_SERVER_NAME;
    	}

    	List options = serviceConfig.getOptions();
    	// The length is cached. Removing the element at i is harmless because the loop breaks
    	// right after the first match.
    	for (int i=0, len=options.size(); i<len; i++) {
    		Option option = (Option)options.get(i);

    		if (option.getName().equalsIgnoreCase(serviceNameOption)) {
    			List errorList = new ArrayList();
    			
    			// The validator adds its findings to errorList, and an empty list means the name
    			// passed. On success the name becomes the serviceName attribute and its option is
    			// removed. On failure the option stays, and the config is marked invalid with a
    			// repository-specific or a generic message.
    			ConfigurationValidator.validateName(option.getValue(), 
    					true, serviceNameOption, errorList);
    			if (ListUtility.isEmpty(errorList)) {
    				serviceConfig.setServiceName(option.getValue());
    				options.remove(i);
    			} else {
    				InfaMessage err = null;
    				if (isForRepo) {
    					String[] args = {ListUtility.toString(errorList, true)};
    					err = PcsfMsg.getInfaMessage(
    							PcsfMsg.UPG_CFG_REPO_NAME_CONTAINS_INVALID_CHARS, 
    							args);
    				} else {
    					String[] args = {ListUtility.toString(errorList, true)};
    					err = PcsfMsg.getInfaMessage(
    							PcsfMsg.UPG_CFG_FILE_ERROR, args);
    				}
    				serviceConfig.setMessageCode(err.getId());
    				serviceConfig.setMessage(err.getMessage());
    				serviceConfig.setIsValid(false);
    			}
    			break;
    		}
    	}
    }

    public static ServiceConfigFileProperties parseFileToConfigObject(
    	String fileName, BufferedReader reader, boolean isForRepo, 
    	String domainName, boolean checkServiceExistInDomain, 
    	boolean checkDIRepoServiceInDomain, boolean selectNodeOption) {

    	// The config starts valid with serviceName "". Later case-insensitive name comparisons
    	// call getServiceName().equalsIgnoreCase, and this keeps that value from being null even
    	// when no name is ever set.
    	ServiceConfigFileProperties serviceConfig = new ServiceConfigFileProperties();
    	serviceConfig.setIsValid(true);
    	serviceConfig.setName(fileName);
    	serviceConfig.setServiceName("");
    	if (isForRepo) {
    		serviceConfig.setServiceType(
    				ClassUtility.shortName(RepositoryService.class));
    	} else {
    		serviceConfig.setServiceType(
    				ClassUtility.shortName(DataIntegrationService.class));
    	}

        String extName = FileUtility.getFileNameExtension(fileName);
        // Only a ".cfg" extension, in any case, is parsed. Other files are marked invalid without
        // reading the reader.
        if (extName.equalsIgnoreCase(".cfg")) {

            try {
            	List options = 
            		UpgradeUtility.parseConfigFile(fileName, reader);
            	serviceConfig.setOptions(options);

            	List missingReqOptions = new ArrayList();
            	List emptyValReqOptions = new ArrayList();
            	// A file whose contents disagree with the requested kind is marked invalid.
            	// selectNodeOption only chooses between two wordings of that message.
            	if (isDataIntegrationServiceConfig(options)) {
            		if (isForRepo) {
            			String[] args = {fileName};
            			InfaMessage err;
            			if (selectNodeOption) {
                			err = PcsfMsg.getInfaMessage(
                    				PcsfMsg.UPG_PMSERVER_FILE_IN_REPO, args);
            			} else {
                			err = PcsfMsg.getInfaMessage(
                    				PcsfMsg.UPG_PMSERVER_FILE_BUT_SELECTED_REPO_TYPE, 
                    				args);
            			}

            			serviceConfig.setMessageCode(err.getId());
            			serviceConfig.setMessage(err.getMessage());
            			serviceConfig.setIsValid(false);
            		} else {
            			validateConfigRequiredOptions(DI_UPGRADE_CONFIG_FILE_REQ_PROPERTY, 
            				options, missingReqOptions, emptyValReqOptions);
            		}
            	} else if (isRepositoryServiceConfig(options)) {
            		if (!isForRepo) {
            			String[] args = {fileName};
            			InfaMessage err; 
            			if (selectNodeOption) {
            				err = PcsfMsg.getInfaMessage(
            						PcsfMsg.UPG_REPO_FILE_IN_PMSERVER, args);
            			} else {
            				err = PcsfMsg.getInfaMessage(
            						PcsfMsg.UPG_REPO_FILE_BUT_SELECTED_PMSERVER_TYPE, 
            						args);
            			}

            			serviceConfig.setMessageCode(err.getId());
            			serviceConfig.setMessage(err.getMessage());
            			serviceConfig.setIsValid(false);
            		} else {
            			validateConfigRequiredOptions(REPO_UPGRADE_CONFIG_FILE_REQ_PROPERTY, 
            					options, missingReqOptions, emptyValReqOptions);
            		}
            	} else {
        			String[] args = {fileName};
        			InfaMessage err = PcsfMsg.getInfaMessage(
        					PcsfMsg.UPG_CONFIG_FILE_SERVICE_TYPE_UNKNOWN, args);
        			serviceConfig.setMessageCode(err.getId());
        			serviceConfig.setMessage(err.getMessage());
        			serviceConfig.setIsValid(false);
            	}

            	// Only one message can be stored, so missing keys take priority over empty values.
            	// In the mismatch and unknown-type cases both lists stay empty, so the else branch
            	// runs, but its helpers return at once because the config is already invalid.
            	if (!ListUtility.isEmpty(missingReqOptions)) {
            		String[] args = {fileName, 
            			ListUtility.toString(missingReqOptions, false)};
            		InfaMessage err = PcsfMsg.getInfaMessage(
            				PcsfMsg.UPG_CFG_FILE_MISSING_OPTIONS, args);
                    serviceConfig.setMessageCode(err.getId());
                    serviceConfig.setMessage(err.getMessage());
            		serviceConfig.setIsValid(false);
            	} else if (!ListUtility.isEmpty(emptyValReqOptions)) {
            		String[] args = {ListUtility.toString(emptyValReqOptions, false)};
            		InfaMessage err = PcsfMsg.getInfaMessage(
            				PcsfMsg.UPG_CFG_FILE_REQ_OPTIONS_EMPTY_VAL, args);
                    serviceConfig.setMessageCode(err.getId());
                    serviceConfig.setMessage(err.getMessage());
            		serviceConfig.setIsValid(false);
            	} else {
            		// The name is moved first. If it fails validation, the password conversion
            		// skips itself through its own validity check.
            		moveServiceNameFromOptionToAttribute(serviceConfig, isForRepo);

            		convertOldToNewPasswordEncryption(serviceConfig, isForRepo);
            	}
            } catch (PCSFConfigException ce) {
            	// Syntax, duplicate-key and comment-block errors thrown by the parser are copied
            	// onto the config instead of propagating.
            	serviceConfig.setMessageCode(ce.getMessageId());
            	serviceConfig.setMessage(ce.getMessage());
            	serviceConfig.setIsValid(false);
            }
        } else {
			String[] args = {fileName};
			InfaMessage err = PcsfMsg.getInfaMessage(
					PcsfMsg.UPG_CFG_FILE_INVALID_EXT, args);
			serviceConfig.setMessageCode(err.getId());
			serviceConfig.setMessage(err.getMessage());
			serviceConfig.setIsValid(false);
        }
        
		if (serviceConfig.isIsValid()) {
			// if the service name already exists in domain 
			// or if integration service config file references to 
			// a repository service that does not exist in domain,
			// then display warning message
			List serviceLocateList = null;
			// The domain service list is fetched once for both checks. A failure or a null result
			// leaves the list null, and validateServiceConfigNotInDomainServiceList then does
			// nothing.
			if (checkServiceExistInDomain || checkDIRepoServiceInDomain) {
				try {
					PCSFObject retObj = CommLibUtility.doOperation(false, 
						"", "/coreservices/DomainConfigurationService", 
						"listServices", PCSFUtils.wrap(true), true);
					if (retObj != null) {
						serviceLocateList = ((PCSFVector)retObj).getVector();
					}
				} catch (Exception e) {
					serviceLocateList = null;
				}
			}

			if (checkServiceExistInDomain) {
				validateServiceConfigNotInDomainServiceList(
					serviceConfig, serviceLocateList, domainName);
			}
			// Only integration configs are checked. A repository name that the domain list lacks
			// produces a warning that overwrites the message but leaves the config valid.
			if (checkDIRepoServiceInDomain && !isForRepo) {
				String repoName = getRepoNameForISConfig(serviceConfig);

				if (!StringUtility.isEmpty(repoName) && 
						!ServiceUtility.isInServiceList(repoName, serviceLocateList)) {
					String[] args = {fileName, serviceConfig.getServiceName(), 
							repoName, domainName};
					InfaMessage warn = PcsfMsg.getInfaMessage(
						PcsfMsg.UPG_CFG_IS_REPO_NOT_IN_DOMAIN, args);

					serviceConfig.setMessageCode(warn.getId());
					serviceConfig.setMessage(warn.getMessage());
				}
			}
		}

        return serviceConfig;
	}

    public static void parseCfgDir(File file, List list, String domainName, 
    		boolean isForRepo) {
    	
    	// File.listFiles returns null when the path is not a readable directory, and the null
    	// check then skips all work.
    	File[] files = file.listFiles();
        if (files != null && files.length > 0) {
           	int len = files.length;
          	for (int i=0; i<len; i++) {
            	File cfgFile = files[i];
          		// Subdirectories are skipped, and files that cannot be opened are skipped
          		// silently, with no entry added.
          		if (cfgFile.isFile()) {
            		FileReader reader;
            		try {
						reader = new FileReader(cfgFile);
					} catch (FileNotFoundException fnf) {
						continue;
					}
	            	BufferedReader br = new BufferedReader(reader);

	            	// Each file is parsed by its bare name, with no domain checks and with
	            	// selectNodeOption set to true. The result is added even when invalid, so the
	            	// caller sees every readable file.
	            	ServiceConfigFileProperties serviceConfig = 
	                    UpgradeUtility.parseFileToConfigObject(
	                    	cfgFile.getName(), br, 
	                    	isForRepo, domainName, false, false, true);
	            	list.add(serviceConfig);
	            	try {
	            		br.close();
	            	} catch (IOException ioe) {
	            		// the entry is already recorded; nothing more to do
	            	}
          		}
        	}
        }
	}

    /**
     * Convert the password from the old internal encryption format 
     * to the new internal encryption format.
     * If an exception error occurs, then set serviceConfig to invalid.
     *  
     * @param serviceConfig
     * @param isForRepo
     */
    private static void convertOldToNewPasswordEncryption(
    	ServiceConfigFileProperties serviceConfig, boolean isForRepo) {
    	
    	if (!serviceConfig.isIsValid()) {
    		return;
    	}
    	
    	Option passwordOption = null;
    	// Repository configs convert DBPassword, and integration configs convert PmPassword. When
    	// the option is absent, nothing happens.
    	if (isForRepo) { 
    		passwordOption = OptionUtility.getOption(
        		serviceConfig.getOptions(), "DBPassword");
    	} else {
    		passwordOption = OptionUtility.getOption(
            		serviceConfig.getOptions(), UpgradeUtility.OLD_OPTION_PM_PASSWORD);
    	}
    	if (passwordOption != null) {
    		try {
    			// The value is decrypted in the old format and re-encrypted in the new one,
    			// replacing it on the same Option held by the config. Any exception marks the
    			// config invalid and names the option.
    			String pass = PmCryptographer.decrypt(passwordOption.getValue());
    			passwordOption.setValue(PcsfCryptographer.encryptData(pass));
    		} catch (Exception ex) {
    			String[] args = {passwordOption.getName()};
    			InfaMessage err = PcsfMsg.getInfaMessage(
        				PcsfMsg.UPG_FAIL_CONVERT_OLD_TO_NEW_PASSWORD, args);

    			serviceConfig.setMessageCode(err.getId());
    			serviceConfig.setMessage(err.getMessage());
    			serviceConfig.setIsValid(false);
    		}
    	} 
    }

    /**
     * Validate service configurations:
     * - in a list, duplicated service name is not allowed
     * - configs are not in domain service list
     * - if data integration service configuration file references a repository service name
     *   that doesn't exist in domain, then display warning message
     * 
     * @param domainName
     * @param gdrRepoList
     * @param ldrRepoList
     * @param pcServerList
     */
    public static void validateServiceConfigConflict(String domainName, 
    		List gdrRepoList, List ldrRepoList, List pcServerList) {
    	
		List serviceLocateList = null;
		// The domain service list is fetched only if some list has entries. A failure leaves it
		// null, and the domain check is then skipped for every config.
		if (gdrRepoList.size() > 0 || 
				ldrRepoList.size() > 0 ||
				pcServerList.size() > 0) {
			try {
				PCSFObject retObj = CommLibUtility.doOperation(false, 
					"", "/coreservices/DomainConfigurationService", 
					"listServices", PCSFUtils.wrap(true), true);
				if (retObj != null) {
					serviceLocateList = ((PCSFVector)retObj).getVector();
				}
			} catch (Exception e) {
				serviceLocateList = null;
			}
		}

    	// Global repository configs are compared with later entries of their own list (from i+1)
    	// and with all of the local and integration lists (-1 starts at 0). Local configs are
    	// compared with the rest of their own list and with the integration list, and integration
    	// configs only with their own. Each pair is therefore compared once, and all service kinds
    	// share one namespace.
    	for (int i=0; i<gdrRepoList.size(); i++) {
    		ServiceConfigFileProperties serviceConfig = 
    			(ServiceConfigFileProperties) gdrRepoList.get(i);
    		if (serviceConfig.isIsValid()) {
    			validateServiceConfigInList(serviceConfig, gdrRepoList, i);
    			validateServiceConfigInList(serviceConfig, ldrRepoList, -1);
    			validateServiceConfigInList(serviceConfig, pcServerList, -1);
    		}
    		// Checked again because the duplicate checks above may have just invalidated this
    		// config. A still-valid config is then compared with the domain's existing services.
    		if (serviceConfig.isIsValid()) {
    			validateServiceConfigNotInDomainServiceList(
    				serviceConfig, serviceLocateList, domainName);
    		}
    	}
    	for (int i=0; i<ldrRepoList.size(); i++) {
    		ServiceConfigFileProperties serviceConfig = 
    			(ServiceConfigFileProperties) ldrRepoList.get(i);
    		if (serviceConfig.isIsValid()) {
    			validateServiceConfigInList(serviceConfig, ldrRepoList, i);
    			validateServiceConfigInList(serviceConfig, pcServerList, -1);
    		}
    		if (serviceConfig.isIsValid()) {
    			validateServiceConfigNotInDomainServiceList(
    				serviceConfig, serviceLocateList, domainName);
    		}
    	}
    	for (int i=0; i<pcServerList.size(); i++) {
    		ServiceConfigFileProperties serviceConfig = 
    			(ServiceConfigFileProperties) pcServerList.get(i);
    		if (serviceConfig.isIsValid()) {
    			validateServiceConfigInList(serviceConfig, pcServerList, i);
    		}
    		if (serviceConfig.isIsValid()) {
    			validateServiceConfigNotInDomainServiceList(
    				serviceConfig, serviceLocateList, domainName);
    		}
    	}

    	int numConfig = pcServerList.size();
    	// Second pass over integration configs that are still valid. The repository each one names
    	// is looked for in the domain list and, ignoring case, among valid global and then local
    	// repository configs.
    	for (int i=0; i<numConfig; i++) {
    		ServiceConfigFileProperties serviceConfig = (ServiceConfigFileProperties)pcServerList.get(i);
    		if (serviceConfig.isIsValid()) {
    			String repoName = getRepoNameForISConfig(serviceConfig);
    			if (!StringUtility.isEmpty(repoName)) {
 	    			if (!ServiceUtility.isInServiceList(repoName, serviceLocateList)) {
	    				boolean foundRepo = false;
	    				for (int j=0; j<gdrRepoList.size(); j++) {
	    					ServiceConfigFileProperties serviceConfig2 = (ServiceConfigFileProperties) gdrRepoList.get(j);	
	    					if (serviceConfig2.isIsValid() && repoName.equalsIgnoreCase(serviceConfig2.getServiceName())) {
	    						foundRepo = true;
	    						break;
	    					}
	    				}
	    				if (!foundRepo) {
        					for (int j=0; j<ldrRepoList.size(); j++) {
        						ServiceConfigFileProperties serviceConfig2 = (ServiceConfigFileProperties) ldrRepoList.get(j);
        						if (serviceConfig2.isIsValid() && repoName.equalsIgnoreCase(serviceConfig2.getServiceName())) {
        							foundRepo = true;
        							break;
        						}	
        					}
	    				}

	    				// If the repository is found nowhere, a warning overwrites the message,
	    				// but the config stays valid and can still be upgraded.
	    				if (!foundRepo) {
	    					String[] args = {serviceConfig.getServiceName(),
	    							repoName, domainName};
	    					InfaMessage warn = PcsfMsg.getInfaMessage(
	    						PcsfMsg.UPG_CFG_IS_REPO_NOT_IN_DOMAIN_AND_CFGFILES, args);

	    					serviceConfig.setMessageCode(warn.getId());
	    					serviceConfig.setMessage(warn.getMessage());
	    				}
    				}
    			} 
    		}
    	}
    }

    /**
     * Validate the service name in the service config is not in the list 
     * after the start index of the list.
     *  
     * @param serviceConfig
     * @param list
     * @param fromIndex
     */
    public static void validateServiceConfigInList(
    		ServiceConfigFileProperties serviceConfig, List list, int fromIndex) {

    	int numConfig = list.size();
    	// fromIndex -1 scans the whole list. An index i scans only later entries, so a list is not
    	// compared with itself twice. The loop continues after a match, so every later duplicate
    	// is marked as well. Example: [A, B, a] with fromIndex 0 marks both A and a invalid, and a
    	// is then skipped when its own turn comes.
    	for (int i=fromIndex+1; i<numConfig; i++) {
    		ServiceConfigFileProperties serviceConfig2 = 
    			(ServiceConfigFileProperties)list.get(i);
    		if (serviceConfig2.isIsValid() && 
    				serviceConfig.getServiceName().equalsIgnoreCase(
    					serviceConfig2.getServiceName())) {
    			// service name exists in many config files
    			String[] args = {serviceConfig.getName(), 
    				serviceConfig.getServiceName()};
    			InfaMessage err = PcsfMsg.getInfaMessage(
    					PcsfMsg.UPG_CFG_SERVICE_EXIST_IN_OTHER_FILE, args);
    			serviceConfig.setMessageCode(err.getId());
    			serviceConfig.setMessage(err.getMessage());
    			serviceConfig.setIsValid(false);

    			String[] args2 = {serviceConfig2.getName(), 
        				serviceConfig2.getServiceName()};
    			err = PcsfMsg.getInfaMessage(
    					PcsfMsg.UPG_CFG_SERVICE_EXIST_IN_OTHER_FILE, args2);
    			serviceConfig2.setMessageCode(err.getId());
    			serviceConfig2.setMessage(err.getMessage());
    			serviceConfig2.setIsValid(false);
    		}
    	}
    	 
    }

    /**
     * Set the service configuration invalid if its service name exists 
     * in the domain service list.
     * 
     * @param serviceConfig
     * @param serviceLocateList
     * @param domainName
     */
    public static void validateServiceConfigNotInDomainServiceList(
    	ServiceConfigFileProperties serviceConfig, 
    	List serviceLocateList, String domainName) {

    	// A null config or an empty or null domain list leaves the config unchanged.
    	if (serviceConfig == null || ListUtility.isEmpty(serviceLocateList)) {
    		return;
    	}

		for (int j=0; j<serviceLocateList.size(); j++) {
			ServiceLocate serviceLocate = (ServiceLocate) serviceLocateList.get(j);
			Service service = serviceLocate.getService();
			// The first service whose name matches, ignoring case, marks the config invalid with
			// the file, service and domain names.
			if (serviceConfig.getServiceName().equalsIgnoreCase(
					service.getName())) {
				// service name already exists in domain service list
    			String[] args = {serviceConfig.getName(),
    				serviceConfig.getServiceName(), domainName};
    			InfaMessage err = PcsfMsg.getInfaMessage(
    					PcsfMsg.UPG_CFG_SERVICE_EXIST_IN_DOMAIN, args); 
	    		serviceConfig.setMessageCode(err.getId());
	    		serviceConfig.setMessage(err.getMessage());
				serviceConfig.setIsValid(false);
				break;
			}
		}
    }

    /**
     * Get the repo name for the integration service configuration.
     * @param serviceConfig
     * @return
     */
    public static String getRepoNameForISConfig(ServiceConfigFileProperties serviceConfig) {
		String repoName = null;
		
		// get corresponding repository service name
		Option repoNameOption = OptionUtility.getOption(serviceConfig.getOptions(), UpgradeUtility.OLD_OPTION_REPO_NAME);
		if (repoNameOption != null) {
			repoName = repoNameOption.getValue();
		}
		
		// Returns null when the config has no RepositoryName option, and callers then skip the
		// repository check.
		return repoName;
    }
}
