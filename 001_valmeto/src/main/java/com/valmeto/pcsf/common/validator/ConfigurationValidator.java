package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.StringUtility;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <code>ConfigurationValidator</code> validates a single
 * <code>PCSFObject</code> based on the type.
 *
 * @see com.valmeto.pcsf.common.validator.ConfigurationValidatorManager
 */
public abstract class ConfigurationValidator
{
	/**
	 * Ports are valid from 1 to 65535 inclusive, so port 0 is rejected.
	 */
	public static final int MIN_PORT = 1;
	public static final int MAX_PORT = 65535;
	/**
	 * This 80-character limit applies to names, option values and passwords alike.
	 */
	public static final int MAX_NAME_LENGTH = 80;
	
	// list of invalid characters compiled into a regex string.
	// object names (service, user, etc.) are NON-HIERARCHICAL....
	public static final String NAME_INVALID_CHARS_REGEX
		= "[,+\"\\/\\*\\?<>;%\\\\]";
	// path names are HIERARCHICAL...
	public static final String PATH_INVALID_CHARS_REGEX
		= "\\*\\?<>\"|"; // example: c:\, /usr/bin, etc.
	
	// Regular expression for special characters
	public static final String STRING_INVALID_CHARS_REGEX = "[\"<>]";
	/**
	 * Tab, carriage return, line feed and form feed are rejected separately from the
	 * invalid-character sets.
	 */
	public static final String INVALID_SPACE_CHARS_REGEX = "[\t\r\n\f]";
	private static final String UNICODE_ISO_CONTROL_CHAR_RANGE_REGEX = "[\\x0000-\\x001F]";
	private static final String UNICODE_HIGH_SURROGATES_RANGE_REGEX = "[\\xD800-\\xDB7F]";
	private static final String UNICODE_HIGH_PRIVATE_USE_SURROGATES_RANGE_REGEX = "[\\xDB80-\\xDBFF]"; 
	private static final String UNICODE_LOW_SURROGATES_RANGE_REGEX = "[\\xDC00-\\xDFFF]";
	
	/**
	 * Joins the four ranges into a single character class, so one find() call checks all of them.
	 */
	private static final String UNICODE_RANGE_BOUND_REGEX = "[" 
																+ UNICODE_ISO_CONTROL_CHAR_RANGE_REGEX 
																+ UNICODE_HIGH_SURROGATES_RANGE_REGEX 
																+ UNICODE_HIGH_PRIVATE_USE_SURROGATES_RANGE_REGEX 
																+ UNICODE_LOW_SURROGATES_RANGE_REGEX 
																+ "]";
	public ConfigurationValidator()
	{
		// nothing to do.
		return;
	}

	/*
	 * The "validate" method to be implemented by each extended,
	 * specific object validator.
	 */
	public abstract void validate(PCSFObject obj, String objTrace,
			 List errorList)
	 throws PCSFException;

	/**
	 * Validates the string passed against the invalid characters regex and adds the errors,
	 * if there are any, to the errorList.
	 * 
	 * @param text
	 * @param invalidCharsRegEx
	 * @param objTrace
	 * @param errorList
	 * @return true if validate successfully
	 */
	private static boolean validateContainInvalidChar(String text, String invalidCharsRegEx, String objTrace, List errorList) {
		
		// A null text passes with no error. The invalid-character pattern is compiled again on
		// each call.
		boolean result = true;
		InfaMessage errMsg = null;
		
		if(text != null) {
		 	// The set is wrapped in brackets here, so PATH_INVALID_CHARS_REGEX, which has no
		 	// brackets of its own, becomes a character class. The bracketed sets become a nested
		 	// class that matches the same characters.
		 	Pattern completeRegEx = Pattern.compile('[' + invalidCharsRegEx + ']');
		 	Matcher regExMatcher = completeRegEx.matcher(text);
		 	
		 	// At most one error is added per text, no matter how many invalid characters it
		 	// contains.
		 	if(regExMatcher.find()) {
		 		if ( objTrace != null && errorList != null ) {
		 		errMsg = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_STRING_NAME_CONTAIN_INVALID_CHAR, new Object[]{text, invalidCharsRegEx});
		 		errorList.add( objTrace + ": " + errMsg.toString() );
		 		}
		 		result = false;
		 	}
		 	
		 	//Invalid Space check
		 	if (!validateContainInvalidSpaceChar(text, objTrace, errorList)) {
		 		result = false;
		 	}
		}
		
		return result;
	}
	 /**
	   * Checks if the string contains tab, carriage return, line feed
	   * or form feed characters.
	   * @param text
	   * @param objTrace
	   * @param errorList
	   * @return true if no such character was found
	   */
	private static boolean validateContainInvalidSpaceChar(String text, 
			String objTrace,List errorList)
	{
		// A null text passes with no error.
		boolean result = true;
		InfaMessage errMsg = null;
		 if(text != null) {
			 	Pattern completeRegEx = Pattern.compile(INVALID_SPACE_CHARS_REGEX);
			 	Matcher regExMatcher  = completeRegEx.matcher(text);
			 	
			 	if(regExMatcher.find()) {
			 		if ( objTrace != null && errorList != null ) {
			 		errMsg = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_STRING_NAME_CONTAIN_INVALID_SPACE_CHAR, 
			 										new Object[]{text});
			 		errorList.add( objTrace + ": " + errMsg.toString() );
			 		}
			 		result = false;
			 	}
		 }
		 return result;
	}

    /**
     * Checks that the passed text contains no ISO control characters and no
     * surrogate halves, which don't represent characters on their own.
     *  
     * @param text
     * @param objTrace
     * @param errorList
     * @return true if no such character was found
     */
	private static boolean validateInUnicodeRange(String text, String objTrace, List errorList) {
		 
		 // A null text passes with no error.
		 boolean result = true;
		 InfaMessage errMsg = null;
		 
		 if(text != null) {
			 	Pattern completeRegEx = Pattern.compile(UNICODE_RANGE_BOUND_REGEX);
			 	Matcher regExMatcher = completeRegEx.matcher(text);
			 	
			 	if(regExMatcher.find()) {
			 		errMsg = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_STRING_NAME_CONTAIN_CHAR_NOT_IN_UNICODE_RANGE, new Object[]{text});
			 		errorList.add( objTrace + ": " + errMsg.toString() );
			 		result = false;
			 	}
		 }
		 
		 return result;
	}
	
	 /**
	 * Applies the length, leading/trailing space and embedded space
	 * restrictions to a name.
	 *
	 * @param name
	 * @param spacesAllowed
	 * @param objTrace
	 * @param errorList
     * @return True if the name is valid, otherwise false
	 */
	public static boolean validateStringProperties( String name, boolean spacesAllowed, String objTrace
											, List errorList )
	{
		// name must not be null. Every check runs, so " a b" with spacesAllowed false gets both a
		// leading-space error and a spaces error.
		boolean result = true;
		
		// see if length is ok
		if ( name.length() > MAX_NAME_LENGTH)
		{
			result = false;
			// The length failure sets result to false even when there is no trace or list to
			// report to.
			if ( objTrace != null && errorList != null ) 
			{
				// to long
				String[] args = new String[] { name, Integer.toString(MAX_NAME_LENGTH) };
	        	InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_STRING_NAME_LEN_INVALID, args);
	        	errorList.add( objTrace + ": " + errMsg.toString() );
			}
		}
		
		// see if first character is a space
		if (name.startsWith(" "))
		{
			result = false;
			if ( objTrace != null && errorList != null ) 
			{
				// cannot start with space
        		String[] args = new String[] { name };
	        	InfaMessage errMsg = PcsfMsg.getInfaMessage( PcsfMsg.CONFIG_STRING_NAME_CONTAIN_LEAD_SPACE, args);
	        	errorList.add( objTrace + ": " + errMsg.toString() );			
			}
        }
	
		// see if last character is a space
		if (name.endsWith(" "))
		{
			result = false;
			if ( objTrace != null && errorList != null ) 
			{
				// cannot end with space
        		String[] args = new String[] { name };
	        	InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_STRING_NAME_CONTAIN_TRAIL_SPACE, args);
	        	errorList.add( objTrace + ": " + errMsg.toString() );
			}
        }		
		
		// see if spaces are allowed
        if (!spacesAllowed && name.indexOf(' ') >= 0)
        {
       		// spaces not allowed.
			if ( objTrace != null && errorList != null ) 
			{
    		String[] args = new String[] { name };
        	InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_STRING_NAME_CONTAINS_SPACES, args);
        	errorList.add( objTrace + ": " + errMsg.toString() );
			}
			result = false;
        }
        
		return result;
	}

	/**
	 * validate generic "xxx" name.
	 *
	 * @param name
	 * @param objTrace
	 * @param errorList
     * @return True if the name is valid, otherwise false
	 */
	public static boolean validateName( String name, boolean spacesAllowed, String objTrace
		   								, List errorList )
	{
        // An empty or null name produces one "blank" error and skips every other check.
        if (StringUtility.isEmpty(name))
        {
        	// Name cannot be blank
        	if ( objTrace != null && errorList != null ) 
        	{
        		// cannot be blank
	        	InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_STRING_NAME_CANT_BLANK);
	        	errorList.add( objTrace + ": " + errMsg.toString() );
        	}
        	return false;
        }
        
        // Both checks are evaluated before they are combined, so errors from both are added to
        // errorList.
        boolean rslt1 = validateStringProperties(name,spacesAllowed, objTrace,errorList);
		boolean rslt2 = validateContainInvalidChar(name, NAME_INVALID_CHARS_REGEX, objTrace, errorList); 
		return (rslt1 && rslt2);
	}
	
	/**
	 * Validate a generic principal name.
	 * <p>
	 * The name must not be longer than 80 characters and must pass the
	 * generic name validation (spaces are allowed).
	 *
	 * @param name
	 * @param objTrace
	 * @param errorList
     * @return True if the name is valid, otherwise false
	 */
	public static boolean validatePrincipalName( String name, String objTrace
		   										, List<String> errorList )
	{
        // An over-long principal name returns here with a single error, before validateName can
        // add more.
        if (!StringUtility.isEmpty(name) && name.length() > MAX_NAME_LENGTH )
        {
        	// Name should not greater than 80 characters
        	if ( objTrace != null && errorList != null ) 
        	{
        		Object[] args = new Object [] { name, Integer.toString( MAX_NAME_LENGTH ) };
	        	InfaMessage errMsg = PcsfMsg.getInfaMessage(
	        							PcsfMsg.CONFIG_STRING_NAME_TOO_LONG, args
	        						 );
	        	errorList.add( objTrace + ": " + errMsg.toString() );
        	}
        	return false;
        }
        
        // Principal names allow spaces, unlike the names checked elsewhere with spacesAllowed
        // false.
        return validateName(name,true, objTrace, errorList);
	}
	
	/**
	 * Validate a description.
	 *
	 * @param description
	 * @param objTrace
	 * @param errorList
     * @return True if the description is valid, otherwise false
	 */
	public static boolean validateDescription( String description, String objTrace
		   								, List<String> errorList )
	{
        return validateString(description,objTrace, errorList);
	}
	
	/**
	 * Validate a password.
	 *
	 * @param descyptedPass
	 * @param objTrace
	 * @param errorList
     * @return True if the password is valid, otherwise false
	 */
	public static boolean validatePassword( String descyptedPass, String objTrace
		   									, List<String> errorList )
	{
		// Only the length is checked: 81 characters fail and 80 pass. The password must not be
		// null.
		boolean result = true;
		
		// see if length is ok
		if ( descyptedPass.length() > MAX_NAME_LENGTH)
		{
			result = false;
			if ( objTrace != null && errorList != null ) 
			{
				// too long
				InfaMessage errMsg = PcsfMsg.getInfaMessage(
										PcsfMsg.PASSWORD_STRING_LEN_INVALID,
										new Object[] { Integer.toString( MAX_NAME_LENGTH ) }
									 );
				errorList.add( objTrace + ": " + errMsg.toString() );
			}
		}
		
		return result;
	}
	
	 /**
	   * Validates the value of an option against the name restrictions
	   * (spaces are allowed).
	   * 
	   * @param value
	   * @param objTrace
	   * @param errorList
	   * @return True if the option value is valid, otherwise false
	   */
     public static boolean validateOptionValue(String value, String objTrace,
		   								  List errorList)
	 {
		 // Unlike validateName, an empty value is not rejected here; it passes both checks.
		 boolean rslt1 = validateStringProperties(value,true, objTrace,errorList);
		 boolean rslt2 = validateContainInvalidChar(value, NAME_INVALID_CHARS_REGEX, objTrace, errorList); 
		 return (rslt1 && rslt2);
	 }
	 
		 /**
     * validate generic "string" value - used on various objects that have string properties (like
     * descriptions).
     *
     * @param text
     * @param objTrace
     * @param errorList
     * @return True if the text doesn't contain '"', "<" or ">", otherwise false
     */
	public static boolean validateString(String text, String objTrace, List errorList) {
		
		// Rejects double quote, less-than and greater-than.
		return validateContainInvalidChar(text, STRING_INVALID_CHARS_REGEX, objTrace, errorList);
	}
	
	 /**
	   * validate generic "path" name.
	   * @param path
	   * @param objTrace
	   * @param errorList
	   * @return true if it doesn't contain any invalid chars
	   */
	public static boolean validatePath(String path, String objTrace, 
				List errorList) {
				
		// Rejects the characters listed in PATH_INVALID_CHARS_REGEX, and also any tab, carriage
		// return, line feed or form feed.
		return validateContainInvalidChar(path, PATH_INVALID_CHARS_REGEX, objTrace, errorList);
	}
	
	/**
	 * Validates the host name specifically, by looking for invalid characters.
	 *
	 * @param host The host that is to be validated.
	 * @param objTrace
	 * @param errorList
	 * @return True if the host exists and doesn't contain invalid characters, otherwise false
	 */
	public static boolean validateHost(String host, String objTrace, 
			 List errorList)
	{
		boolean result = true;
		// An empty host gets its own "empty value" message rather than the generic blank-name one.
		if (StringUtility.isEmpty(host))
		{
			result = false;
			if ( objTrace != null && errorList != null ) 
			{
        		String[] args = new String[] { "Node Host" };
	        	InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_CANT_HAVE_EMPTY_VALUE, args);
	        	errorList.add( objTrace + ": " + errMsg.toString() );
			}
		}
		else
		{
		    // The host name must also meet the name rules, with no spaces allowed.
		    result = validateName(host,false, objTrace, errorList);
		}
		
		return result;
	}
	
	/**
	 * Validates a valid object version.  Makes sure each *.* number is an integer
	 * greater than or equal to zero
	 *
	 * @param objVersion The object version column string
	 * @param objTrace
	 * @param errorList
	 * @return <code>void</code>
	 */
	public static void validateVersion(String objVersion, String objTrace, 
			 List errorList)
	{
		InfaMessage	errMsg;
		String		strItr;
		
		// An empty version adds one error and stops before splitting.
		if (StringUtility.isEmpty(objVersion) )
		{
			errMsg = PcsfMsg.getInfaMessage(
							PcsfMsg.CONFIG_CANT_HAVE_EMPTY_VALUE
							, new String[] { "Object Version" }); 
        	strItr = objTrace + ": " + errMsg.toString();
        	errorList.add(strItr);
			return;
		}

		String[] parts = null;
		
		// Splits on literal dots: "1.2.3" gives three parts. split() drops trailing empty parts,
		// so "1.2." checks only "1" and "2", while "1..2" yields an empty part that fails to
		// parse.
		parts = objVersion.split("\\.");
		
		// Each bad part adds its own error, so "1.-2.x" gives two errors.
		for (int ii = 0; ii < parts.length; ++ii)
		{
			String vNum = parts[ii];
			try
			{
				// test if the number is negative
				int intVal = Integer.parseInt(vNum);
				// "-2" parses successfully, so negative parts need this separate check.
				if (intVal < 0)
				{
					errMsg = PcsfMsg.getInfaMessage(
									PcsfMsg.CONFIG_VERSION_CONTAIN_NEG_NUMBER
									, new String[] { objVersion, vNum }); 
		        	strItr = objTrace + ": " + errMsg.toString();
		        	errorList.add(strItr);
				}
			}
			catch(java.lang.NumberFormatException ex)	// number invalid
			{
				errMsg = PcsfMsg.getInfaMessage(
						PcsfMsg.CONFIG_VERSION_NUMBER_CONTAIN_INVALID_CHAR
						, new String[] { objVersion, vNum }); 
	        	strItr = objTrace + ": " + errMsg.toString();
	        	errorList.add(strItr);
			}
				
		}

		return;
	}
	
	/**
	 * Tests to see if this port number is valid.
	 *
	 * @param portNum The port number to test
	 */
	public static boolean isPortValid(int portNum)
	{
		return ((MIN_PORT <= portNum) && (portNum <= MAX_PORT));
	}
	
	public static void validatePort(int port, String objTrace,
			 List errorList)
	{
		// The message includes the port and both bounds, for example "70000", "1", "65535".
		if(isPortValid(port) == false)
        {
    		String[] args = new String[] { Integer.toString(port),
    									   Integer.toString(MIN_PORT),
    									   Integer.toString(MAX_PORT) };
        	InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_VALUE_MUST_BETWEEN_RANGE, args);
        	errorList.add( objTrace + ": " + errMsg.toString() );
        }
	}
	
    /**
     * Call the <code>ConfigurationValidator</code> on each object in the list
     *
	 * @param items The list of <code>PCSFObject</code>
	 * @param objTrace
	 * @param errorList
	 * @return <code>void</code>
     */
    public void validateListItems(List items, String objTrace, 
    		  List errorList) 
	 throws PCSFException
    {
        // A null list is skipped. Each item is dispatched by its own class name.
        if(items!=null)
        {
            int size = items.size();
            for(int i=0; i < size; i++)
            {
            	ConfigurationValidatorManager.validate( (PCSFObject)items.get(i)
            											, objTrace
            											, errorList);
            }
        }
    }
}
