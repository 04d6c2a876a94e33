package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;
import com.valmeto.pcsf.common.utilities.ListUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * <code>ConfigurationValidatorManager</code>'s main utility is to dynamically
 * map <code>PCSFObject</code> to a specific
 * <code>ConfigurationValidator</code>.
 *
 * @see com.valmeto.pcsf.common.validator.ConfigurationValidator
 */
public final class ConfigurationValidatorManager
{
    // this is common to all "domain" objects...and the package in which such "validators" will exist.
    private static final String VALIDATOR_PACKAGE_NAME = "com.valmeto.pcsf.common.validator.";

    /**
     * Cache of validator instances, keyed by fully qualified validator class name. Each instance
     * is created once and then reused for every object of that type.
     */
    private static Map validatorInstances = Collections.synchronizedMap( new HashMap() );
    
    /**
     * <code>private constructor</code>
     */
    private ConfigurationValidatorManager ()
    {
        // nothing to do here.
        return;
    }
    
    /**
     * This method validates the domain configuration.
     * <p>
     * <b>Note:</b> This method is used when validating
     * "complete" domain objects.
     *
     * @param obj domain metadata container.
     * @return list of validation error messages
     */
    public static List validate(PCSFObject obj) throws PCSFException
    {
        List errors = new ArrayList();
        
        // The trace starts empty, so messages read like ".AuthenticationService.UserName: ...".
        validate(obj, "", errors);
        return errors;
    }
    
    /**
     * The lookup uses obj.getClassName(), not its runtime Java class.
     */
    static void validate( PCSFObject obj, String objTrace, List errorList )
    	     throws PCSFException
    {
    	String className = obj.getClassName();
    	ConfigurationValidator confValidator = getConfigurationValidator(className);
    	confValidator.validate(obj, objTrace, errorList);
    	
    	return;
    }
    
    /**
     * this is used in the case where the input class is not really "derived"
     * from the input object.
     *
     * @param obj
     * @param klass
     * @param objTrace
     * @param errorList
     * @return <code>void</code>
     */
    static void validate( PCSFObject obj, Class klass, String objTrace, List errorList )
    	     throws PCSFException
    {
    	String className = klass.getName();
    	validate(obj, className, objTrace, errorList);
    	return;
    }
 
    private static void validate( PCSFObject obj, String objClassName, String objTrace
    		, List errorList )
    	    throws PCSFException
    {
    	ConfigurationValidator confValidator = getConfigurationValidator(objClassName);
    	confValidator.validate(obj, objTrace, errorList);
    	
    	return;
    }
    
    /**
     * The validator name is the last segment of the class name plus "Validator" in this package.
     * For example, "com.valmeto.pcsf.metadata.User" maps to
     * "com.valmeto.pcsf.common.validator.UserValidator". That class needs a public no-argument
     * constructor.
     */
    private static ConfigurationValidator getConfigurationValidator(String className)
    	    throws PCSFException
    {
    	ConfigurationValidator confValidator = null;
    	String[] classParts = null;
    	
    	classParts = className.split("\\."); 	
    	String validatorClassName = classParts[classParts.length-1];
    	validatorClassName = VALIDATOR_PACKAGE_NAME + validatorClassName + "Validator";
    	
        // attempt to get an instance of the validation class from the map.
    	confValidator = (ConfigurationValidator)validatorInstances.get(validatorClassName);
        
        // Two threads may both miss the cache and each create an instance; the later put replaces
        // the earlier one.
        if (confValidator == null)	// new entry to map
        {
            Class valClass = null;
            try
            {
    	        valClass = Class.forName( validatorClassName );
            }
            catch( ClassNotFoundException cnfe )
            {
            	// A missing validator class surfaces as an internal error, not as a configuration
            	// error.
            	throw new PCSFInternalException(cnfe);
            }
	        
            try
            {
                confValidator = (ConfigurationValidator)valClass.newInstance();
            }
            catch( InstantiationException ie )
            {
            	throw new PCSFInternalException(ie);
            }
            catch( IllegalAccessException iae)
            {
            	throw new PCSFConfigException(iae);
            }
	        
	        // store the instance in the map by key so its just not created over and over again.   
            validatorInstances.put(validatorClassName, confValidator);
	
            // make sure that we got a validator instance.
    		if (confValidator == null)
    		{
    			String[] args = new String[] { validatorClassName };
    			InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.VALIDATOR_NOT_FOUND, args);
    			throw new PCSFInternalException(errMsg);
    		}
        }
        
        return confValidator;
    }
    
    /**
     * Throw a <code>PCSFConfigException</code> if the list is not empty.
     *
     * @param errorList
     * @param className
     * @param objectName
     */
    public static void checkError( List errorList, String className, String objectName )
     throws PCSFConfigException
    {
    	// An empty or null errorList returns silently. Otherwise the errors are logged and then
    	// thrown as one message.
    	if ( ListUtility.isEmpty(errorList) == false )
	    {
	    	String  errors = ListUtility.toString(errorList, true);
	    	// Null class or object names are replaced with empty strings in the message.
	    	String[] args = new String[] { className != null ? className : (String)"", 
	    								   objectName != null ? objectName : (String)"",
	    								   errors };
		    InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_VALIDATE_OBJ_FAIL, args);
		    LogServiceLogger.error(errMsg, null);
		    throw new PCSFConfigException(errMsg);
	    }
    }
}
