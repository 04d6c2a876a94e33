package com.valmeto.pcsf.common;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;
import com.valmeto.pcsf.common.parser.NameSpaceMap;
import com.valmeto.pcsf.common.utilities.BooleanUtility;
import com.valmeto.pcsf.metadata.NodeRef;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * This class cannot be sub-classed. The objective of this class is to have
 * a series of utility methods assisting the serialization and de-serialization functionality.
 */
public final class PCSFUtils
{
    //Mapping from namespace to corresponding prefix
    private static NameSpaceMap map = new NameSpaceMap();
    //Essentials for namespace declarations and for escaping reserved characters in XML
    private static final String STD_PREFIX = "xmlns:";
    private static final String PREFIX_NS_SEPARATOR = "=\"";
    private static final String AMP = "&amp;";
    private static final String LT = "&lt;";
    private static final String GT = "&gt;";
    private static final String QUOTE = "&quot;";
    private static final String APOS = "&apos;";
    /**
     * Newline and carriage return become character references so they survive inside attribute
     * values. Otherwise an XML parser normalizes them to spaces.
     */
    private static final String NEWL = "&#xA;";
    private static final String CARR = "&#xD;";
    private static final String QUES = "?";
    
    //private constructor
    private PCSFUtils()
    {        
    }

    /**
     * Returns the string representing all mappings from namespace to prefix.
     * This is used during XML serialization of the PCSFS objects graph 
     * @return string representing mapping from prefix to namespace.
     */
    public static String getNamespacesString()
    {
        // Each mapping becomes xmlns:prefix="namespace" followed by a space, in the map's key
        // iteration order. An empty map gives "", and otherwise the result ends with a space.
        StringBuffer sb = new StringBuffer();
        Map nsToPrefixMap = map.getNameSpaceToPrefixMap();
        Iterator nsList = nsToPrefixMap.keySet().iterator();            
        while(nsList.hasNext())
        {   
            String nsName = (String)nsList.next();
            String value = (String)nsToPrefixMap.get(nsName);
            sb.append(STD_PREFIX + value + PREFIX_NS_SEPARATOR + nsName + "\"");
            sb.append(" ");    //some kind of delimiter for different mappings
        }
        return sb.toString();
    }

    /**
     * Returns the prefix for the corresponding namespace
     * that needs to be used during XML serialization of PCSFS objects tree. 
     * @param namespace whose prefix is required.
     * @return prefix corresponding to <code>namespace</code> param.
     */
    public static String getPrefixForNamespace(String namespace)
    {
        // Returns null when the namespace has no mapping.
        return (String)map.getNameSpaceToPrefixMap().get(namespace);
    }

    /**
     * Returns the appropriate escaped XML string for the character being passed in.
     * A character for which <code>null</code> escaped string is returned can not
     * be escaped.
     * @param c character to be escaped.
     * @return escaped XML string for the character being passed in.
     * A character for which <code>null</code> escaped string is returned can not
     * be escaped.
     */
    private static String escapeChar(char c) 
    {
       switch (c) 
       {
            case '<':
                return LT;
            case '>':
                return GT;
            case '"':
                return QUOTE;
            case '\'':
                return APOS;                
            case '&':
                return AMP;
            case '\n':
                return NEWL;
            case '\r':
                return CARR;
            default:
                // Tab passes through unchanged. Every other ISO control character becomes "?",
                // because XML 1.0 does not allow them, so the original character is lost.
                if(Character.isISOControl(c) && c != '\t')
                {
                    return QUES;
                }
                return null;
      }
    }

    /**
     * Returns the corresponding escaped XML string.
     * @param text string to be escaped.
     * @return escaped XML string.
     */
    public static String escapeString(String text)
    {
        // text must not be null. The buffer is created only when the first character needs
        // escaping. If nothing is escaped, the same String instance is returned.
        StringBuffer out = null;        
        boolean escaped = false;
        for (int i = 0; i < text.length(); i++) 
        {
            char c = text.charAt(i);
            
            String escapedStr = escapeChar(c);
            
            if (escapedStr != null) 
            {
                if (out == null) 
                {
                    // allocate with some extra capacity
                  out = new StringBuffer((int)(text.length() * 1.1)); 
                  // Copies the untouched prefix before the first escaped character. For example,
                  // "ab<c" gives "ab", then "&lt;", then "c", so "ab&lt;c". Capacity is 10% above
                  // the input length, so 100 characters gives 110.
                  out.append(text.substring(0, i));
                }
                out.append(escapedStr);
            
                escaped = true;
            } 
            else if(escaped) 
            {
                out.append(c);
            }
        }
        if(escaped)
            return out.toString();
        else
            return text;
    }

    /**
     * To wrap Java boolean primitive type into equivalent object wrapper class.
     */    
    public static PCSFBoolean wrap(boolean bool)
    {
        return BooleanUtility.valueOf(bool);        
    }
    
    /**
     * To wrap Java double primitive type into equivalent object wrapper class.
     */    
    public static PCSFDouble wrap(double value)
    {
        PCSFDouble wrapper = new PCSFDouble();
        wrapper.setValue(value);
        return wrapper;
    }
    
    /**
     * To wrap Java long primitive type into equivalent object wrapper class.
     */
    public static PCSFLong wrap(long value)
    {
        PCSFLong wrapper = new PCSFLong();
        wrapper.setValue(value);
        return wrapper;
    }
    
    /**
     * To wrap Java string into equivalent object wrapper class.
     */
    public static PCSFString wrap(String str)
    {
        PCSFString wrapper = new PCSFString();
        wrapper.setValue(str);
        return wrapper;
    }

    /**
     * To wrap objects into equivalent object PCSF wrapper class.
     */
    public static PCSFVector wrap(List vector)
    {
        PCSFVector wrapper = new PCSFVector();
        wrapper.setVector(vector);
        return wrapper;
    }

    /**
     * To wrap the strings of the list into PCSFString objects and the list into a PCSFVector.
     */
    public static PCSFVector wrapStrings(List vector)
    {
    	// Changes the caller's list in place, replacing each String element with a PCSFString and
    	// leaving other elements as they are. The list must support set, and the returned vector
    	// holds this same list.
    	int size = vector.size();
    	for(int i = 0; i < size; ++i)
    	{
    		Object obj = vector.get(i);
    		if(obj instanceof String)
    		{
    			PCSFString wrapper = new PCSFString();
    			wrapper.setValue((String)obj);
    			vector.set(i, wrapper);
    		}    		
    	}
        return wrap(vector);
    }

    /**
     * To de-wrap objects from PCSF class to base java classes.
     */
    public static List unwrapStrings(PCSFVector vector)
    {
    	// Also works in place: the returned list is the vector's own list, now holding plain
    	// Strings.
    	List vec = vector.getVector();
    	int size = vec.size();
    	for(int i = 0; i < size; ++i)
    	{
    		Object obj = vec.get(i);
    		if(obj instanceof PCSFString)
    		{    			
    			vec.set(i, ((PCSFString)obj).getValue());
    		}    		
    	}
        return vec;
    }
    
	public static String getPortalsInString(List portalsAddresses)
	{
		// A null or empty list gives "", so the trailing-separator cut below always has at least
		// one entry.
		if(portalsAddresses==null || portalsAddresses.size()==0)
			return "";
			
		// Each element must be a NodeRef and is written as host:port followed by "; ". The final
		// "; " is then cut, so a:6001 and b:6002 give "a:6001; b:6002".
		StringBuffer sb = new StringBuffer();
		for (ListIterator iter = portalsAddresses.listIterator(); iter.hasNext() ; ) 
		{
		    NodeRef nodeRef = (NodeRef)iter.next();
		    sb.append(nodeRef.getHost());
		    sb.append(':');
		    sb.append(nodeRef.getPort());
		    sb.append("; ");
		}
		//remove last "; "
		return sb.substring(0,sb.length()-2 );
	}

	/**
	 * This function is to test shared disk availability on node
	 * @param sharedDisk
	 * @throws PCSFUserException
	 */
	public static void testSharedDiskAccess(File sharedDisk) throws PCSFUserException
	{
		try
		{
			// A relative path is rejected before anything is created, so it never resolves against
			// the process working directory.
			if (!sharedDisk.isAbsolute())
			{
				Object[] o = { sharedDisk.getPath() };
				InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.SHARED_DIRECTORY_NOT_ABSOLUTE, o);
				throw new PCSFUserException(msg);
			}
			
			// Creates the whole directory tree when it is missing. A failure to create it gets its
			// own message, separate from write failures.
			if (!sharedDisk.exists() && !sharedDisk.mkdirs())
			{
				Object[] o = { sharedDisk.getAbsolutePath() };
				InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.ERROR_CREATING_SHARED_DIRECTORY, o);
				throw new PCSFUserException(msg);
			}
			
			// Writing and deleting a scratch file proves write access. Any existing test.dat in
			// that directory is overwritten.
			File testFile = new File(sharedDisk, "test.dat");
			Object[] o = {sharedDisk.getAbsolutePath()};
			FileWriter testFileWriter = new FileWriter (testFile);
			try
			{
				testFileWriter.write("TEST DATA");
			}
			finally
			{
				try
				{
					testFileWriter.close();
				}
				finally
				{
					testFile.delete();
				}
			}
			
			InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.SHARED_DISK_TEST_SUCCEEDED, o);
			LogServiceLogger.nodelog(3, msg, null);
		}
		catch (IOException e)
		{
			// Every IOException from the write probe becomes a user exception carrying the path
			// and the cause's message.
			Object[] o = { sharedDisk.getAbsolutePath(), e.getMessage() };
			InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.SHARED_DISK_VALIDATION_ERROR, o);
			throw new PCSFUserException(msg);
		}
	}
}
