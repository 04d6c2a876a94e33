/*
 * Extends Service with a list of users and gives it copying, equality, hashing, XML output and
 * SAX-driven XML input. serialize writes one element that carries an xsi:type and an objVersion
 * attribute. Inside it come name and then the inherited option, optionGroup, process and
 * serviceRef lists, followed by the user list, with each child writing itself. For reading,
 * getContentHandler hands out one cached XMLContentHandler: handleElements builds a child object
 * for each list element and appends it, characters buffers text, and endElement stores that text
 * into name. releaseContentHandler drops the cached handler and recurses into the users; the
 * binary form lives in AuthenticationServiceBinarySerializer.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AuthenticationService extends Service implements Clones, Cloneable		
{

    /* ------------------------- Fields ------------------------- */
    
	protected List user = new ArrayList(1);
	/**
	 * Created on first call to getContentHandler and reused until releaseContentHandler sets it
	 * back to null.
	 */
	protected PCSFHandler handler ;
	
	/* ------------------------- Setter Methods ------------------------- */

	
	public void setUsers(List aUser)
	{
		// A null argument is swapped for an empty list, so getUsers and the binary serializer,
		// which calls size() with no null check, get a list after this call; a non-null list is
		// kept as given, so later changes the caller makes to it show up here.
		user = aUser == null ? new ArrayList(1) : aUser;
	}
	
	
	/* ------------------------- Getter Methods ------------------------- */

	
	public List getUsers()
	{
		// Returns the live list, so callers that add to it change this object.
		return user;
	}
	
	
	
	/* --------------------------- Constructor -------------------------- */
	
	public AuthenticationService()
	{
		super();
	}
	
	
    /* --------------- PCSFObject methods ------------------ */

    public String getClassName()
    {
        return "AuthenticationService"  ;
    }
    
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata"  ;
    }
    
    public String getClassID()
    {
        // Joins the namespace, the class name and a version with colons, the same form the binary
        // serializer uses to look up Service's serializer.
        return "http://www.valmeto.com/pcsf/metadata:AuthenticationService:1.0.1"  ;
    }
    
	/* --------------------------- Clonable methods -------------------------- */
    
    /**
     * Clonable
     */
    public Object clone()
    {
        // Builds a new instance filled from this one through clones(Object).
        return clones(this);
    }

    /**
     * Clones into a new instance
     */
    public Object clones(Object other)
    {
    	// Copies from the argument, not from this, into a freshly made instance.
    	AuthenticationService toClone = new AuthenticationService() ;
        return clones(toClone, other);
    }

    /**
     * Clones, copying the user list and cloning its elements
     */
    public Object clones(Object clone, Object other)
    {
		// Inherited state is copied first, and this class then adds only the user list.
		super.clones(clone, other) ;
 
		AuthenticationService to = (AuthenticationService)clone ; 
		AuthenticationService from = (AuthenticationService)other ;     

		if (from.user != null)
		{
			// The list is copied so that adding to or removing from the clone's list leaves the
			// source alone; elements that implement Clones are replaced by their copies and others
			// are shared, e.g. [userA, "x"] becomes [copy of userA, the same "x"].
			to.user = new ArrayList(from.user);
			for(int i = 0; i < to.user.size(); i++) {
				Object obj = to.user.get(i);
				if(obj instanceof Clones) {   
					to.user.set(i, ((Clones)obj).clones(obj));
				}
			}
		}

        return clone;
    }

	/* --------------------------- equals method -------------------------- */
    
	public boolean equals(Object toObj)
	{
		if(toObj == null)
			return false;
	
		// Requires the exact same runtime class, so an instance of a subclass never equals a plain
		// AuthenticationService.
		if(getClass().equals(toObj.getClass()) == false)
			return false;
			
		AuthenticationService other = (AuthenticationService) toObj;
	
		boolean isEqual = false;
		// Both the inherited state and the user lists must match, with the list comparison left to
		// ListUtility.
		isEqual = super.equals(toObj)
				&& ListUtility.equals(user, other.user);
	
		return isEqual;
	}

	/* --------------------------- hashCode method -------------------------- */
    
	private int hash;
	/**
	 * Adds the inherited hash to the list's hash, and a null list counts as 0; because the list
	 * hash depends on its elements, adding a user changes the result.
	 */
	public int hashCode()
	{
		hash=0;
		hash += super.hashCode();
		hash += user != null ? user.hashCode() : 0;
	
		return hash;
	}

    /* --------------- Serialization methods ------------------ */

    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException 
    {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        // Namespace declarations go only on the element where the flag is true, and the flag is
        // cleared so that every child below is written without them.
        if(bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"metadata:AuthenticationService\" ");
        
            xmlOutput.write(" " +"objVersion"+"=");
            xmlOutput.write("\"");
                // A null objVersion is written as objVersion="" and reads back as an empty string,
                // not null.
                if(objVersion != null) {
                    String escapedobjVersion = PCSFUtils.escapeString(objVersion);
                    xmlOutput.write(escapedobjVersion);
                }
            xmlOutput.write("\"");
        xmlOutput.write(">");
        xmlOutput.write("\n<name>");
            // A null name gives an empty <name></name>, which endElement turns into "".
            if(name != null) {
                String escapedname = PCSFUtils.escapeString(name);
                xmlOutput.write(escapedname);
            }
        xmlOutput.write("</name>");
        // Each list is written in a fixed order (option, optionGroup, process, serviceRef, then
        // user), and each element writes itself under the given tag name; each cast requires the
        // list to hold that type.
        if(option != null)
        {
            for(int i=0;i<option.size();i++)
            {
                Option tempoption = (Option) option.get(i);
                tempoption.serialize("option", xmlOutput, bAddNamespaces);
            }
        }
        if(optionGroup != null)
        {
            for(int i=0;i<optionGroup.size();i++)
            {
                OptionGroup tempoptionGroup = (OptionGroup) optionGroup.get(i);
                tempoptionGroup.serialize("optionGroup", xmlOutput, bAddNamespaces);
            }
        }
        if(process != null)
        {
            for(int i=0;i<process.size();i++)
            {
                Process tempprocess = (Process) process.get(i);
                tempprocess.serialize("process", xmlOutput, bAddNamespaces);
            }
        }
        if(serviceRef != null)
        {
            for(int i=0;i<serviceRef.size();i++)
            {
                ServiceRef tempserviceRef = (ServiceRef) serviceRef.get(i);
                tempserviceRef.serialize("serviceRef", xmlOutput, bAddNamespaces);
            }
        }
        if(user != null)
        {
            for(int i=0;i<user.size();i++)
            {
                User tempuser = (User) user.get(i);
                tempuser.serialize("user", xmlOutput, bAddNamespaces);
            }
        }
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
            
            
    }

    /* deserialize is implemented in BinarySerializer */

    /**
     * Return the XML Content Handler
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        // Created lazily, so repeated calls during one parse return the same handler and its text
        // buffer.
        if(handler == null)
            handler = new XMLContentHandler(this, baseHandler);

        return handler;
    }

    /**
     * Release all references / runtime info
     */
    public void releaseContentHandler() 
    {
        // Inherited references are released first, then this object's handler, then the handler of
        // each user.
        super.releaseContentHandler();

        handler = null;
        for(int i = 0; user != null && i < user.size(); i++) { 
            Object obj = user.get(i);
            // Only elements that are PCSFObject are released; any other element is skipped.
            if(obj != null && obj instanceof PCSFObject)		
                ((PCSFObject)obj).releaseContentHandler();
        }
    }

    /**
     * XML Content Handler
     */
    public class XMLContentHandler implements PCSFHandler
    {
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		/**
		 * Collects character data until endElement reads it; text is trimmed before use.
		 */
		protected StringBuffer sb; 

		/**
		 * Constructor
		 */
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) 
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}
		

		/**
		 * Reads the objVersion attribute
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException 
		{
        	// Only the first attribute whose qualified name is exactly objVersion is taken; a
        	// prefixed name such as x:objVersion does not match.
        	boolean isSetobjVersion = false;
            if(attr != null)
			{
				int countAttributes=attr.getLength();
                
				for(int attrIndex=0; attrIndex<countAttributes; attrIndex++)
				{
					String attrName =attr.getQName(attrIndex);
                    
	           		if(isSetobjVersion == false && "objVersion".equals(attrName)) 
                    {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex); 
					}
                    				
				}
			}
		}
		
		
		/**
		 * Start Element Event
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
		{
			String typeName = null;
			// For any element that is not one of the five list elements, such as name, the parent
			// object itself is returned.
			Object retObject = parent;

			try
			{
				if ("option".equals(localName))
				{
					// The class to build comes from the element's attributes through the base
					// handler; when none is given, the default class for that list is used.
					typeName = baseHandler.getObjectType(attr);
					Option aOption = null;
					// The list is created on first use if it is null.
					if(option == null)
						option = new ArrayList();
		
					if(typeName==null)
					{
						typeName = "com.valmeto.pcsf.metadata.Option";
					}
					aOption = (Option) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aOption.getContentHandler(baseHandler);
					// The new child reads its own attributes, such as objVersion, before it is
					// added to the list.
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					option.add(aOption);
					retObject = aOption;
				
				
				}
				if ("optionGroup".equals(localName))
				{
					typeName = baseHandler.getObjectType(attr);
					OptionGroup aOptionGroup = null;
					if(optionGroup == null)
						optionGroup = new ArrayList();
		
					if(typeName==null)
					{
						typeName = "com.valmeto.pcsf.metadata.OptionGroup";
					}
					aOptionGroup = (OptionGroup) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aOptionGroup.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					optionGroup.add(aOptionGroup);
					retObject = aOptionGroup;
				
				
				}
				if ("process".equals(localName))
				{
					typeName = baseHandler.getObjectType(attr);
					Process aProcess = null;
					if(process == null)
						process = new ArrayList();
		
					if(typeName==null)
					{
						typeName = "com.valmeto.pcsf.metadata.Process";
					}
					aProcess = (Process) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aProcess.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					process.add(aProcess);
					retObject = aProcess;
				
				
				}
				if ("serviceRef".equals(localName))
				{
					typeName = baseHandler.getObjectType(attr);
					ServiceRef aServiceRef = null;
					if(serviceRef == null)
						serviceRef = new ArrayList();
		
					if(typeName==null)
					{
						typeName = "com.valmeto.pcsf.metadata.ServiceRef";
					}
					aServiceRef = (ServiceRef) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aServiceRef.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					serviceRef.add(aServiceRef);
					retObject = aServiceRef;
				
				
				}
				// Users are appended after any already in the list, so parsing into an object that
				// already has users adds to them rather than replacing them.
				if ("user".equals(localName))
				{
					typeName = baseHandler.getObjectType(attr);
					User aUser = null;
					if(user == null)
						user = new ArrayList();
		
					if(typeName==null)
					{
						typeName = "com.valmeto.pcsf.metadata.User";
					}
					aUser = (User) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aUser.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					user.add(aUser);
					retObject = aUser;
				
				
				}
		
						
				return retObject;
			}
			catch(Exception e)
			{
				// Any failure is rethrown as a SAXException that carries only the message, for
				// example a ClassCastException when the named type is not the expected one.
				throw new SAXException(e.getMessage());
			}
	
	
		 }
		
		/**
		 * characters Event
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException 
		{
			// SAX may deliver one text run in several calls, and appending joins the pieces.
			sb.append(ch, offset, len);
		}
		
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
		{
			String dataStr = sb.toString().trim();

			
			// The end of this object's own element changes nothing and leaves the buffer as it is.
			if("AuthenticationService".equals(localName))
			{
				return; 
			}

            
				if ("name".equals(localName))
				{	
					// The trimmed text becomes the name, e.g. "  main \n" gives "main", and the
					// buffer is emptied so the next element starts clean.
					name = dataStr;
					sb.setLength(0);
				}
										
			

		}
		
	}
	


    
	
	
    
}
