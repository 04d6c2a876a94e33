/*
 * Checks a ReportingService configuration and adds any problems as strings to the caller's error
 * list instead of throwing. After the superclass-level and option-definition checks, it copies
 * every option into a case-insensitive name-to-value map. It then applies rules that span several
 * options: a DB2 tablespace, the HTTP and SSL ports, the need for a reporting source reference,
 * and whether the database name interpretation fits the driver. Each message starts with the trace
 * path extended by the service name.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.ReportingServiceOptionListDef;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.ReportingService;
import com.valmeto.pcsf.metadata.ReportingServiceRef;
import com.valmeto.pcsf.metadata.ServiceRef;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * ReportingServiceValidator  extends ConfigurationValidator and performs Reporting Service Validations inside a domain
 *
 */
public class ReportingServiceValidator extends ConfigurationValidator
{
	/**  Logger instance to debug log messages  */
	private static final Logger LOGGER = Logger.getLogger(ReportingService.class);
    /**
     * overrides the interface method to perform Reporting Service Validations inside a domain
     *
     * @param    obj: PCSFObject
     * @param    objTrace: String
     * @param    errorList: List
     *
     * @throws   PCSFException
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        ReportingService service = (ReportingService) obj;
        LOGGER.debug("Starting validation of ReportingService "+ service.getName());
        String serviceName = service.getName();

        // Only this local copy of the parameter is extended; the caller's string is unchanged, so
        // sibling objects keep their own path.
        objTrace += ".ReportingService(" + serviceName + ")";
        // The manager's validation for ReportingService's superclass runs first, so its errors
        // come before the service-specific ones in the list.
        ConfigurationValidatorManager.validate(obj, ReportingService.class.getSuperclass(), objTrace, errorList);

        LOGGER.debug("Validating custom properties");
        // Single-option checks come from the option-list definition; the code below adds rules
        // that combine several options.
        ReportingServiceOptionListDef.getInstance().validate(service.getOptions(), objTrace, errorList);
        
        List<Option> options = service.getOptions();
        // Keys compare case-insensitively, so "httpport" and "HttpPort" find the same entry; if
        // two options collide this way, the later one in the list wins.
        Map<String, String> optionValueMap = new TreeMap<String, String>(
				String.CASE_INSENSITIVE_ORDER);
				for (Option option : options) {
					optionValueMap.put(option.getName(), option.getValue());
				}
				String repoDriver = optionValueMap.get("DatabaseDriver");
				// Only the exact, case-sensitive driver value DB2 requires a tablespace; a null or
				// any other driver skips this check.
				if ("DB2".equals(repoDriver)) {
					String tablespaceName = optionValueMap.get("DatabaseTablespaceName");
					if ((tablespaceName == null) || (tablespaceName.trim().equals(""))) {
						InfaMessage err = PcsfMsg
								.getInfaMessage(PcsfMsg.CONFIG_OPTION_EMPTY);
						errorList.add(new StringBuilder().append(objTrace).append('.').append(
								"DatabaseTablespaceName").append(": ").append(
								err.toString()).toString());
					}
					
				}
        String httpPort=optionValueMap.get("HttpPort");
        String httpsPort=optionValueMap.get("SslPort");
        // isSet treats null, blank and -1 as unset, so one real port is enough. Example: HttpPort
        // -1 with SslPort 8443 passes, while both -1 reports the missing-port error.
        if (!isSet(httpPort) && !isSet(httpsPort)) {
			InfaMessage err = PcsfMsg
					.getInfaMessage(PcsfMsg.CONFIG_OPTION_EMPTY);
			errorList.add((new StringBuilder()).append(objTrace).append('.').append(
					"Service port (HTTP or SSL)").append(": ").append(
					err.toString()).toString());
        } else if(httpPort != null && httpPort.equals(httpsPort)){
			   
             // Reached only when at least one port is set; the raw strings are compared, so 8080
             // and 8080 clash but " 8080" and "8080" do not.
             errorList.add(new StringBuilder().append(objTrace).append(".").append(
             "HTTP port equals SSL port").toString());

        }
        String sourceType=optionValueMap.get("DatasourceType");
        // A missing DatasourceType (null) also enters this branch, so only DataProfiling and Other
        // are exempt from needing a ReportingServiceRef.
        if(!"DataProfiling".equals(sourceType) && !"Other".equals(sourceType)){
        	List<? extends ServiceRef> refs = service.getServiceRefs();
            boolean isSourceRefSet = false;
            // The loop stops at the first ReportingServiceRef; other ServiceRef kinds do not
            // satisfy the rule.
            for (Iterator<? extends ServiceRef> iterator = refs.iterator(); iterator.hasNext();) {
    			ServiceRef reference = iterator.next();
    			if(reference instanceof ReportingServiceRef){
    				isSourceRefSet = true;
    				break;
    			}
    		}
            if(!isSourceRefSet){
            	InfaMessage err = PcsfMsg
						.getInfaMessage(PcsfMsg.CONFIG_OPTION_EMPTY);
				errorList.add((new StringBuilder()).append(objTrace).append('.').append(
						"Reporting source").append(": ").append(
						err.toString()).toString());
            } 
        }
        
        // containsKey is true even when the option's value is null, and a null value then fails
        // every comparison below and is reported.
        if(optionValueMap.containsKey("DatabaseNameInterpretation")){
        	String interpretationName = optionValueMap.get("DatabaseNameInterpretation");
        	String databaseDriver = optionValueMap.get("DatabaseDriver");
        	boolean isOracle = "Oracle".equalsIgnoreCase(databaseDriver);
        	boolean isOracleIntepretation = "OracleServiceName".equalsIgnoreCase(interpretationName)||"OracleSID".equalsIgnoreCase(interpretationName);
        	boolean isDatabaseNameInterpretation = "DatabaseName".equalsIgnoreCase(interpretationName);
        	// Valid pairs are an Oracle driver with OracleServiceName or OracleSID, or any other
        	// driver with DatabaseName. Example: driver Oracle with DatabaseName, or driver DB2
        	// with OracleSID, adds the mismatch error.
        	if(!(isOracle && isOracleIntepretation) && !(!isOracle && isDatabaseNameInterpretation)){
        		errorList.add(new StringBuilder().append(objTrace).append('.').append(
        				"Database Name Interpretation: Value does not match database type").toString());
        	}
        }
    }
    
    /**
     * Returns false for null, blank, or a trimmed value of -1, so -1 counts as a port that is not
     * configured.
     */
    private boolean isSet(String value) {
		return !(value == null || value.trim().equals("")
				|| value.trim().equals("-1"));
	}

}
