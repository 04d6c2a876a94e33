/*
 * Carries the parameters for starting a service process: three strings, a list of environment
 * variables as Option objects, and optional commands to run before and after. serialize writes the
 * strings as attributes and the list and commands as nested elements. During SAX parsing,
 * XMLContentHandler reads the attributes back and, for each nested element, creates a child object
 * and hands it its attributes through the child's own handler. releaseContentHandler cascades to
 * the list entries and both commands, and clone copies them deeply where they support it.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.Option;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StartServiceProcessParameter extends PCSFObject implements Clones, Cloneable
{
	protected String serviceName;
	protected String serviceType;
	protected String serviceInfaHome;
	/**
	 * Entries are Option objects; serialize casts each one and throws ClassCastException on any
	 * other type. The constructor and setEnvVariables keep this list non-null.
	 */
	protected List envVariable;

	protected Command preProcessCommand;
	protected Command postProcessCommand;

	protected PCSFHandler handler;
	/**
	 * Scratch field that hashCode resets and refills on each call.
	 */
	private int hash = 0;


	// This default constructor serves to avoid default constructor from
	// implict class.
	public StartServiceProcessParameter()
	{
	 	super();
	 	envVariable = new ArrayList(1);

				
	}
	  
	public void setServiceName(String aServiceName)
	{
	 	serviceName = aServiceName;
	}

	public void setServiceType(String aServiceType)
	{
	 	serviceType = aServiceType;
	}

	public void setServiceInfaHome(String aServiceInfaHome)
	{
	 	serviceInfaHome = aServiceInfaHome;
	}

	public void setEnvVariables(List aEnvVariable)
	{
	 	// A null argument becomes an empty list, so the binary serializer can call size on
	 	// getEnvVariables without a null check; a non-null list is kept by reference, so later
	 	// changes by the caller show here.
	 	envVariable = (aEnvVariable == null ? new ArrayList(1) : aEnvVariable);
	 	 	
	}

	public void setPreProcessCommand(Command aPreProcessCommand)
	{
	 	preProcessCommand = aPreProcessCommand;
	}

	public void setPostProcessCommand(Command aPostProcessCommand)
	{
	 	postProcessCommand = aPostProcessCommand;
	}
	public String getServiceName()
	{
	 	return serviceName;
	}

	public String getServiceType()
	{
	 	return serviceType;
	}

	public String getServiceInfaHome()
	{
	 	return serviceInfaHome;
	}

	public List getEnvVariables()
	{
	 	// Returns the live list, not a copy, so adding to it changes this object.
	 	return envVariable;
	}

	public Command getPreProcessCommand()
	{
	 	return preProcessCommand;
	}

	public Command getPostProcessCommand()
	{
	 	return postProcessCommand;
	}
	public String getClassName()
	{
		return "StartServiceProcessParameter";
	}

	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/domainservice";
	}

	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/domainservice:StartServiceProcessParameter:1.0.1";
	}

	public Object clone()
	{
		return clones(this);
	}

	public Object clones(Object other)
	{
		StartServiceProcessParameter clone = new StartServiceProcessParameter();
		return clones(clone,other);
	}

	public Object clones(Object clone, Object other)
	{
		super.clones(clone, other);

		StartServiceProcessParameter to = (StartServiceProcessParameter)clone;
		StartServiceProcessParameter from = (StartServiceProcessParameter)other;

		to.serviceName = from.serviceName;
		to.serviceType = from.serviceType;
		to.serviceInfaHome = from.serviceInfaHome;

		// The list is copied into a new ArrayList, so adding or removing entries on the clone
		// leaves the source alone. Each entry that implements Clones is then replaced by its own
		// copy, while any other entry stays shared by both objects. If the source list is null,
		// the target keeps its current list, which for a fresh clone is the empty list from the
		// constructor.
		if (from.envVariable != null) {
			to.envVariable = new ArrayList(from.envVariable);
			for (int i = 0; i < to.envVariable.size(); i++) {
				Object obj = to.envVariable.get(i);
				if (obj instanceof Clones) {
					to.envVariable.set(i,((Clones) obj).clones(obj));
				}
			}
			
		}

		// Commands are copied with clone, so a non-null command is not shared between the two
		// objects; a null command stays null.
		to.preProcessCommand = (Command)(from.preProcessCommand == null? null :from.preProcessCommand.clone());
		to.postProcessCommand = (Command)(from.postProcessCommand == null? null :from.postProcessCommand.clone());
		
		return clone;
	}

	public boolean equals(Object toObj)
	{
		if (toObj == null)
			return false;

		// Requires an exact class match, so a subclass instance never equals this type.
		if (!getClass().equals(toObj.getClass()))
			return false;

	  	StartServiceProcessParameter other = (StartServiceProcessParameter)toObj;

		boolean isEqual;

		isEqual = super.equals(toObj);
		isEqual &= ObjectUtility.equals(serviceName,other.serviceName);
		isEqual &= ObjectUtility.equals(serviceType,other.serviceType);
		isEqual &= ObjectUtility.equals(serviceInfaHome,other.serviceInfaHome);
		isEqual &= ListUtility.equals(envVariable, other.envVariable);
		isEqual &= ObjectUtility.equals(preProcessCommand,other.preProcessCommand);
		isEqual &= ObjectUtility.equals(postProcessCommand,other.postProcessCommand);

		return isEqual;
	}

	public int hashCode()
	{
	 	// Restarts from zero and adds each field's hash, with a null field counting as 0; because
	 	// the list hash depends on its entries, changing an entry changes the result.
	 	hash  = 0;
		hash += super.hashCode();

		hash += (serviceName != null ? serviceName.hashCode() : 0);
		hash += (serviceType != null ? serviceType.hashCode() : 0);
		hash += (serviceInfaHome != null ? serviceInfaHome.hashCode() : 0);
		hash += (envVariable != null ? envVariable.hashCode() : 0);
		hash += (preProcessCommand != null ? preProcessCommand.hashCode() : 0);
		hash += (postProcessCommand != null ? postProcessCommand.hashCode() : 0);

	 	return hash;
	}

	/**
	 * Attributes come first, and the start tag is closed before the nested elements. Each
	 * envVariable entry is written under the name envVariable, then preProcessCommand, then
	 * postProcessCommand, each command only when non-null. With serviceName "svc", one Option and
	 * no commands, the output is the start tag with four attributes, one envVariable element and
	 * the closing tag.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
	{
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		
		if (bAddNamespaces)
		{
			String nsString = PCSFUtils.getNamespacesString();
			
			xmlOutput.write(" " + nsString);
			// Cleared after the declarations are written, so the nested elements below are passed
			// false and do not repeat them.
			bAddNamespaces = false;
		}
		
		xmlOutput.write(" xsi:type=\"domainservice:StartServiceProcessParameter\" ");
		
		xmlOutput.write(" objVersion=");		
		xmlOutput.write("\"");
		if (objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		xmlOutput.write(" serviceName=");		
		xmlOutput.write("\"");
		if (serviceName != null)
		{
			String escapedserviceName = PCSFUtils.escapeString(serviceName);
			xmlOutput.write(escapedserviceName);
		}
		xmlOutput.write("\"");

		xmlOutput.write(" serviceType=");		
		xmlOutput.write("\"");
		if (serviceType != null)
		{
			String escapedserviceType = PCSFUtils.escapeString(serviceType);
			xmlOutput.write(escapedserviceType);
		}
		xmlOutput.write("\"");

		xmlOutput.write(" serviceInfaHome=");		
		xmlOutput.write("\"");
		if (serviceInfaHome != null)
		{
			String escapedserviceInfaHome = PCSFUtils.escapeString(serviceInfaHome);
			xmlOutput.write(escapedserviceInfaHome);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");

		

		// Entries are written in list order, and handleElements appends them in document order, so
		// the order survives an XML round trip.
		if (envVariable != null)
		for (int i=0; i<envVariable.size(); i++)
		{
		    Option tempenvVariable = (Option)envVariable.get(i);
		    tempenvVariable.serialize("envVariable", xmlOutput, bAddNamespaces);
		}

		if (preProcessCommand != null)
		{
		 	preProcessCommand.serialize("preProcessCommand",xmlOutput, bAddNamespaces);
		}

		if (postProcessCommand != null)
		{
		 	postProcessCommand.serialize("postProcessCommand",xmlOutput, bAddNamespaces);
		}


		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}


	/**
	 * Later calls return the cached handler and ignore the new baseHandler until
	 * releaseContentHandler clears it.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		if (handler == null)
			handler = new XMLContentHandler(this, baseHandler);
		
		return handler;
			
	}

	/**
	 * Also releases the handlers of the PCSFObject entries and both commands, because
	 * handleElements gave each of them its own cached handler while parsing.
	 */
	public void releaseContentHandler()
	{
		super.releaseContentHandler();
	
		handler = null;
		
	
		// The size is re-read on each pass, and null entries or entries that are not PCSFObject
		// are skipped.
		for (int i=0; i < (envVariable != null ? envVariable.size() : 0); i++)
		{
			Object obj = envVariable.get(i);
			if (obj != null && (obj instanceof PCSFObject))
				((PCSFObject)obj).releaseContentHandler();
		}
		
	
		if (preProcessCommand != null)
			preProcessCommand.releaseContentHandler();
		
		
	
		if (postProcessCommand != null)
			postProcessCommand.releaseContentHandler();
		
		
	
	}

	/**
	 * Non-static, so parsed values and new child objects are stored directly in the enclosing
	 * StartServiceProcessParameter.
	 */
	public class XMLContentHandler implements PCSFHandler 
	{
		protected String currentElementName;

		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb  = new StringBuffer();
		}

		public void handleAttributes(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws org.xml.sax.SAXException
		{
			boolean isSetobjVersion = false;
			boolean isSetserviceName = false;
			boolean isSetserviceType = false;
			boolean isSetserviceInfaHome = false;
			

			if (attr == null)
				return;

			int countAttributes = attr.getLength();
			for (int attrIndex=0; attrIndex<countAttributes; attrIndex++)
			{			
				// Matches on the qualified name, and the isSet flags keep only the first
				// occurrence of each attribute.
				String attrName = attr.getQName(attrIndex);

				if ((!isSetobjVersion) && ("objVersion".equals(attrName)))
				{
					isSetobjVersion = true;
					StartServiceProcessParameter.this.objVersion = attr.getValue(attrIndex);
				}
				else
				if ((!isSetserviceName) && ("serviceName".equals(attrName)))
				{
					isSetserviceName = true;
					StartServiceProcessParameter.this.serviceName = attr.getValue(attrIndex);
				}
				else
				if ((!isSetserviceType) && ("serviceType".equals(attrName)))
				{
					isSetserviceType = true;
					StartServiceProcessParameter.this.serviceType = attr.getValue(attrIndex);
				}
				else
				if ((!isSetserviceInfaHome) && ("serviceInfaHome".equals(attrName)))
				{
					isSetserviceInfaHome = true;
					StartServiceProcessParameter.this.serviceInfaHome = attr.getValue(attrIndex);
				}
				
			}
		}

		/**
		 * Called for each nested start tag. For a known name it creates the child, using the class
		 * named by the element's type via baseHandler.getObjectType or the default class when none
		 * is given. It then passes the attributes to the child's own handler and returns the
		 * child; for any other name it returns this object. A second preProcessCommand or
		 * postProcessCommand replaces the first, whereas each envVariable element appends one more
		 * Option.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws org.xml.sax.SAXException
		{
			String typeName = null;

			Object retObject = parent;

			

			try {

			
		
		
			
			if ("preProcessCommand".equals(localName))
			{
				
				// If the named type is not a Command, the cast throws and the catch below turns
				// the failure into a SAXException.
				typeName = baseHandler.getObjectType(attr); 
				if(typeName == null)
					typeName = "com.valmeto.pcsf.domainservice.Command"; 				
				
				StartServiceProcessParameter.this.preProcessCommand = (Command)PCSFObject.createInstance(typeName);
				PCSFHandler handler = StartServiceProcessParameter.this.preProcessCommand.getContentHandler(baseHandler);
				handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
				retObject = StartServiceProcessParameter.this.preProcessCommand;
				
				
			}
			
			if ("postProcessCommand".equals(localName))
			{
				
				typeName = baseHandler.getObjectType(attr); 
				if(typeName == null)
					typeName = "com.valmeto.pcsf.domainservice.Command"; 				
				
				StartServiceProcessParameter.this.postProcessCommand = (Command)PCSFObject.createInstance(typeName);
				PCSFHandler handler = StartServiceProcessParameter.this.postProcessCommand.getContentHandler(baseHandler);
				handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
				retObject = StartServiceProcessParameter.this.postProcessCommand;
				
				
			}
			
			
		
		
		
			
			
			if ("envVariable".equals(localName))
			{
				typeName = baseHandler.getObjectType(attr); 
				
				Option aEnvVariable = null;
				// Guards against a list set to null directly through the protected field, since
				// the setter never stores null.
				if (StartServiceProcessParameter.this.envVariable == null)
					StartServiceProcessParameter.this.envVariable = new ArrayList();

				if(typeName == null)
					typeName = "com.valmeto.pcsf.metadata.Option"; 				


				aEnvVariable =  (Option)PCSFObject.createInstance(typeName);
				PCSFHandler handler = aEnvVariable.getContentHandler(baseHandler);
				handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
				// The entry is added as soon as it is created, so the list holds it even if the
				// element has no further content.
				StartServiceProcessParameter.this.envVariable.add(aEnvVariable);
				retObject = aEnvVariable;
				
				

			}
			
		
		} catch (Exception e) {
				// Any failure, such as an unknown type name or a failed cast, is rethrown as a
				// SAXException carrying only the original message.
				throw new org.xml.sax.SAXException(e.getMessage());
			}


			return retObject;


		}

		
		public void 	characters(char[] ch,int offset,int len) throws org.xml.sax.SAXException
		{
			// Text can arrive in several chunks for one element, so the chunks are accumulated.
			sb.append(ch,offset,len);
		}

		public void 	endElement(String namespaceURI, String localName, String qLocalName)  throws org.xml.sax.SAXException
		{
			String content = sb.toString().trim();

			if ("StartServiceProcessParameter".equals(localName))
		  {
		  	
		  	return;
		  }
		  

		  
		}
		
	}
}
