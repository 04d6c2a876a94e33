/*
 * Holds nine string fields describing a registered run and moves them through cloning, value
 * equality, XML output and SAX input. serialize writes one empty element whose attributes carry
 * every field plus the inherited objVersion. The inner XMLContentHandler reads those same
 * attribute names back into the enclosing object's fields. getContentHandler creates that handler
 * once and caches it until releaseContentHandler clears it, while binary transport goes through
 * the public getters and setters in the separate serializer class.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RegisteredRun extends PCSFObject implements Clones , Cloneable {

	protected String integrationService; 
	protected String repositoryDomain; 
	protected String repositoryService; 
	protected String runContext; 
	protected String runId; 
	protected String folder; 
	protected String workflow; 
	protected String sessionPath; 
	protected String runInstanceName; 
	
	/**
	 * Cached SAX handler: null until the first getContentHandler call, and null again after
	 * releaseContentHandler.
	 */
	protected PCSFHandler handler;
	/**
	 * Scratch field that every hashCode call rewrites from zero; no shown code reads it between
	 * calls.
	 */
	private int hash ;

	public RegisteredRun() {
		super();
	}

	public void setIntegrationService (String aIntegrationService) {
		integrationService = aIntegrationService;
	}
	
	public void setRepositoryDomain (String aRepositoryDomain) {
		repositoryDomain = aRepositoryDomain;
	}
	
	public void setRepositoryService (String aRepositoryService) {
		repositoryService = aRepositoryService;
	}
	
	public void setRunContext (String aRunContext) {
		runContext = aRunContext;
	}
	
	public void setRunId (String aRunId) {
		runId = aRunId;
	}
	
	public void setFolder (String aFolder) {
		folder = aFolder;
	}
	
	public void setWorkflow (String aWorkflow) {
		workflow = aWorkflow;
	}
	
	public void setSessionPath (String aSessionPath) {
		sessionPath = aSessionPath;
	}
	
	public void setRunInstanceName (String aRunInstanceName) {
		runInstanceName = aRunInstanceName;
	}
	
	public String getIntegrationService () {
		return integrationService;
	}

	public String getRepositoryDomain () {
		return repositoryDomain;
	}

	public String getRepositoryService () {
		return repositoryService;
	}

	public String getRunContext () {
		return runContext;
	}

	public String getRunId () {
		return runId;
	}

	public String getFolder () {
		return folder;
	}

	public String getWorkflow () {
		return workflow;
	}

	public String getSessionPath () {
		return sessionPath;
	}

	public String getRunInstanceName () {
		return runInstanceName;
	}

	
	@Override
	public String getClassName() { 
		return "RegisteredRun"; 
	}

	@Override
	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/logservice"; 

	}

	@Override
	public String getClassID() {
		return "http://www.valmeto.com/pcsf/logservice:RegisteredRun:1.0.1"; 

	}

	/**
	 * Delegates to clones(Object), so the result is a fresh RegisteredRun built by its
	 * constructor, not a copy made by Object.clone.
	 */
	@Override
	public Object clone() {
		return this.clones(this);
	}

	@Override
	public Object clones(Object other) {
		// Builds the target with the no-argument constructor and lets the three-argument form copy
		// into it.
		RegisteredRun clone = new RegisteredRun();
		return clones(clone, other);

	}

	@Override
	public Object clones(Object clone, Object other) {
		// Inherited state is copied first, then the nine strings; Strings are immutable, so
		// sharing the references is enough for the copy to stand apart from the source.
		super.clones(clone, other);

		RegisteredRun to = (RegisteredRun) clone;
		RegisteredRun from = (RegisteredRun) other;

		to.integrationService = from.integrationService;
		to.repositoryDomain = from.repositoryDomain;
		to.repositoryService = from.repositoryService;
		to.runContext = from.runContext;
		to.runId = from.runId;
		to.folder = from.folder;
		to.workflow = from.workflow;
		to.sessionPath = from.sessionPath;
		to.runInstanceName = from.runInstanceName;

		return clone;
	}

	@Override
	public boolean equals(Object toObj) {
		if (toObj == null)
			return false;
		// Exact class match, so an instance of a subclass never equals a RegisteredRun even when
		// every field matches.
		if (!this.getClass().equals(toObj.getClass()))
			return false;
		RegisteredRun other = (RegisteredRun) toObj;
		// Inherited state is compared first, then all nine fields pairwise through ObjectUtility,
		// the same fields that hashCode uses.
		boolean isEqual = super.equals(toObj) &&
			ObjectUtility.equals(integrationService, other.integrationService) &&
			ObjectUtility.equals(repositoryDomain, other.repositoryDomain) &&
			ObjectUtility.equals(repositoryService, other.repositoryService) &&
			ObjectUtility.equals(runContext, other.runContext) &&
			ObjectUtility.equals(runId, other.runId) &&
			ObjectUtility.equals(folder, other.folder) &&
			ObjectUtility.equals(workflow, other.workflow) &&
			ObjectUtility.equals(sessionPath, other.sessionPath) &&
			ObjectUtility.equals(runInstanceName, other.runInstanceName);

		return isEqual;
	}

	@Override
	public int hashCode() {
		// Sums the parent hash and each field's hash, with a null field adding 0; because it is a
		// plain sum, the order of the fields does not affect the result.
		hash = 0;

		hash += super.hashCode();
		hash += (integrationService != null ? integrationService.hashCode() : 0);
		hash += (repositoryDomain != null ? repositoryDomain.hashCode() : 0);
		hash += (repositoryService != null ? repositoryService.hashCode() : 0);
		hash += (runContext != null ? runContext.hashCode() : 0);
		hash += (runId != null ? runId.hashCode() : 0);
		hash += (folder != null ? folder.hashCode() : 0);
		hash += (workflow != null ? workflow.hashCode() : 0);
		hash += (sessionPath != null ? sessionPath.hashCode() : 0);
		hash += (runInstanceName != null ? runInstanceName.hashCode() : 0);
		return hash;
	}

	@Override
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
			throws IOException { 

		// Emits an element with no child content: every field goes out as an attribute, and the
		// closing tag follows right after the opening one.
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}


		// The xsi:type value uses the logservice prefix, so that prefix has to be declared either
		// in the namespace string written above or on an enclosing element.
		xmlOutput.write(" xsi:type=\"logservice:RegisteredRun\" "); 

		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// A null field still produces the attribute, with an empty value, and reading it back
		// through handleAttributes gives an empty string rather than null; for example runId null
		// is written as runId="" and then parses back as runId equal to "".
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString((String) objVersion);
			xmlOutput.write(escapedobjVersion);
		
		}
		xmlOutput.write("\"");



		xmlOutput.write(" integrationService=");
		xmlOutput.write("\"");
		if (integrationService != null) {
			String escapedintegrationService = PCSFUtils.escapeString((String) integrationService);
			xmlOutput.write(escapedintegrationService);
		
		}
		xmlOutput.write("\"");



		xmlOutput.write(" repositoryDomain=");
		xmlOutput.write("\"");
		if (repositoryDomain != null) {
			String escapedrepositoryDomain = PCSFUtils.escapeString((String) repositoryDomain);
			xmlOutput.write(escapedrepositoryDomain);
		
		}
		xmlOutput.write("\"");



		xmlOutput.write(" repositoryService=");
		xmlOutput.write("\"");
		if (repositoryService != null) {
			String escapedrepositoryService = PCSFUtils.escapeString((String) repositoryService);
			xmlOutput.write(escapedrepositoryService);
		
		}
		xmlOutput.write("\"");



		xmlOutput.write(" runContext=");
		xmlOutput.write("\"");
		if (runContext != null) {
			String escapedrunContext = PCSFUtils.escapeString((String) runContext);
			xmlOutput.write(escapedrunContext);
		
		}
		xmlOutput.write("\"");



		xmlOutput.write(" runId=");
		xmlOutput.write("\"");
		if (runId != null) {
			String escapedrunId = PCSFUtils.escapeString((String) runId);
			xmlOutput.write(escapedrunId);
		
		}
		xmlOutput.write("\"");



		xmlOutput.write(" folder=");
		xmlOutput.write("\"");
		if (folder != null) {
			String escapedfolder = PCSFUtils.escapeString((String) folder);
			xmlOutput.write(escapedfolder);
		
		}
		xmlOutput.write("\"");



		xmlOutput.write(" workflow=");
		xmlOutput.write("\"");
		if (workflow != null) {
			String escapedworkflow = PCSFUtils.escapeString((String) workflow);
			xmlOutput.write(escapedworkflow);
		
		}
		xmlOutput.write("\"");



		xmlOutput.write(" sessionPath=");
		xmlOutput.write("\"");
		if (sessionPath != null) {
			String escapedsessionPath = PCSFUtils.escapeString((String) sessionPath);
			xmlOutput.write(escapedsessionPath);
		
		}
		xmlOutput.write("\"");



		xmlOutput.write(" runInstanceName=");
		xmlOutput.write("\"");
		if (runInstanceName != null) {
			String escapedrunInstanceName = PCSFUtils.escapeString((String) runInstanceName);
			xmlOutput.write(escapedrunInstanceName);
		
		}
		xmlOutput.write("\"");




		// Only a newline is written between the tags, so for output made here the handler's
		// characters buffer sees nothing but whitespace.
		xmlOutput.write(">");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	@Override
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		// The handler is created once and reused, so a different baseHandler passed on later calls
		// is ignored until releaseContentHandler resets the cache.
		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);	
		}
		return handler;
	}

	@Override
	public void releaseContentHandler() {
		// Releases the inherited handler state and then drops the cached handler; this class holds
		// no child objects, so there is nothing further to release.
		super.releaseContentHandler();
		handler = null;
	}

	/**
	 * Non-static inner class: its assignments to objVersion, integrationService and the other
	 * fields write straight into the enclosing RegisteredRun, not through the parent reference.
	 */
	public class XMLContentHandler implements PCSFHandler {

		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}


				
		public void handleAttributes(String namespaceURI, String localName, 
			String qLocalName, Attributes attr) throws SAXException {

				
			String attrName;
			// each attribute is taken only at its first occurrence
			boolean isSetobjVersion = false;
			boolean isSetintegrationService = false;
			boolean isSetrepositoryDomain = false;
			boolean isSetrepositoryService = false;
			boolean isSetrunContext = false;
			boolean isSetrunId = false;
			boolean isSetfolder = false;
			boolean isSetworkflow = false;
			boolean isSetsessionPath = false;
			boolean isSetrunInstanceName = false;
		
			// A null attribute list leaves every field unchanged, and so does any attribute
			// missing from the element, so such fields keep whatever values the object held before
			// parsing.
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					// Names are matched on the exact qualified name, so an attribute written with
					// a namespace prefix matches no field; unknown names are skipped silently.
					attrName = attr.getQName(attrIndex);

					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					} else if (!isSetintegrationService && "integrationService".equals(attrName)) {
						isSetintegrationService = true;
						integrationService = attr.getValue(attrIndex);
					} else if (!isSetrepositoryDomain && "repositoryDomain".equals(attrName)) {
						isSetrepositoryDomain = true;
						repositoryDomain = attr.getValue(attrIndex);
					} else if (!isSetrepositoryService && "repositoryService".equals(attrName)) {
						isSetrepositoryService = true;
						repositoryService = attr.getValue(attrIndex);
					} else if (!isSetrunContext && "runContext".equals(attrName)) {
						isSetrunContext = true;
						runContext = attr.getValue(attrIndex);
					} else if (!isSetrunId && "runId".equals(attrName)) {
						isSetrunId = true;
						runId = attr.getValue(attrIndex);
					} else if (!isSetfolder && "folder".equals(attrName)) {
						isSetfolder = true;
						folder = attr.getValue(attrIndex);
					} else if (!isSetworkflow && "workflow".equals(attrName)) {
						isSetworkflow = true;
						workflow = attr.getValue(attrIndex);
					} else if (!isSetsessionPath && "sessionPath".equals(attrName)) {
						isSetsessionPath = true;
						sessionPath = attr.getValue(attrIndex);
					} else if (!isSetrunInstanceName && "runInstanceName".equals(attrName)) {
						isSetrunInstanceName = true;
						runInstanceName = attr.getValue(attrIndex);
					}

				}
			}

		}

		public Object handleElements (String namespaceURI, String localName, 
			String qLocalName, Attributes attr) throws SAXException {

			String typeName = null;
			// the parent is default returned for a new element
			Object retObject = parent;

			return retObject;
		}

		public void characters(char[] ch, int offset, int len) throws SAXException {
			// Text is appended across calls because SAX may deliver one run of character data in
			// several chunks.
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, 
				String localName, 
				String qLocalName) throws SAXException {

			// All data for this type arrives through attributes, so the closing RegisteredRun tag
			// ends handling with nothing to store.
			String dataStr = sb.toString().trim();
			
			if ("RegisteredRun".equals(localName)) {
				return;
			}
		}
	}

}
