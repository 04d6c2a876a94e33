/*
 * Holds one log-event request (a resend flag, a list of log events and an optional call context)
 * and moves it through XML. Object-copy and value-equality support is built on the same fields.
 * serialize writes the object as an XML element, with each event and the context nested as child
 * elements. Parsing runs the other way through the inner XMLContentHandler: handleAttributes fills
 * objVersion and Resend, and handleElements creates a LogEvent or LogCallContext child for each
 * nested element. getContentHandler caches one handler per object, and releaseContentHandler
 * clears it, together with the handlers of every child.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * equals and hashCode both use Resend, logEvent and logCallContext on top of the PCSFObject state.
 */
public class LogEventRequestParameter
extends PCSFObject
implements Clones, Cloneable
{
	/**
	 * Written as the Resend attribute and read back from it; any value other than a
	 * case-insensitive true parses as false.
	 */
	protected boolean Resend;
	/**
	 * Starts empty with capacity 1; setLogEvents turns null into a new empty list, so callers of
	 * that setter never leave it null.
	 */
	protected List logEvent = new ArrayList(1);
	protected LogCallContext logCallContext;
	
	/**
	 * Created lazily by getContentHandler and reused until releaseContentHandler clears it.
	 */
	protected PCSFHandler handler;
	/**
	 * Overwritten on every hashCode call.
	 */
	private int hash;
	
	public void setResend(boolean aResend) { Resend = aResend;  };
	/**
	 * Keeps the caller's list itself, so later changes the caller makes to that list show up here.
	 */
	public void setLogEvents(List aLogEvent) { logEvent = (aLogEvent == null) ? new ArrayList(1) : aLogEvent; };
	public void setLogCallContext(LogCallContext aLogCallContext) { logCallContext = aLogCallContext; };
	public boolean isResend() { return Resend; };
	public List getLogEvents() { return logEvent; };
    public LogCallContext getLogCallContext() { return logCallContext; };
    
	public String getClassName() { return "LogEventRequestParameter"; }
	public String getClassNameSpace() { return "http://www.valmeto.com/pcsf/logservice"; }
	/**
	 * Namespace, class name and version are joined with colons; the binary serializers look up
	 * serializers by IDs of this form.
	 */
	public String getClassID() { return "http://www.valmeto.com/pcsf/logservice:LogEventRequestParameter:1.0.1"; }
	
	public Object clone() { return clones(this); };

	/**
	 * Copies from other, not from this, into a fresh instance; clone() passes this, so it yields a
	 * copy of itself.
	 */
	public Object clones(Object other) { 
		LogEventRequestParameter clone = new LogEventRequestParameter();
		return clones(clone,other);
	}
   
	/**
	 * Copies the PCSFObject state first, then the fields of this class; both arguments must be
	 * LogEventRequestParameter or the casts throw ClassCastException.
	 */
	public Object clones(Object clone, Object other) { 
		
		super.clones(clone,other);
		LogEventRequestParameter to = (LogEventRequestParameter)clone;
		LogEventRequestParameter from = (LogEventRequestParameter)other;
		
		to.Resend = from.Resend;
		if(from.logEvent!=null) {
			// A new list, so adding or removing events on the copy leaves the source list
			// unchanged.
			to.logEvent = new ArrayList(from.logEvent);
			// Elements that implement Clones are replaced by their own copies; any other element
			// stays shared between source and copy.
			for(int i=0;i<to.logEvent.size();i++) {
				Object obj = to.logEvent.get(i);
				if(obj instanceof Clones) 
					to.logEvent.set(i,((Clones)obj).clones(obj));
			}
		}
		// A null context stays null; otherwise the copy gets its own clone of the context.
		to.logCallContext = (LogCallContext)((from.logCallContext==null) ? null : from.logCallContext.clone());

		return clone;
	}
   
    public boolean equals(Object toObj)
    {
        if(toObj==null) {
	       return false;
        }
        // Exact class match, so an instance of a subclass never equals an instance of this class.
        if (!getClass().equals(toObj.getClass())) {
	        return false;
        }
        
        LogEventRequestParameter other = (LogEventRequestParameter)toObj;
        boolean isEqual = (
			super.equals(toObj)
			&& (Resend==other.Resend)
			&& ListUtility.equals(logEvent, other.logEvent)
			&& (ObjectUtility.equals(logCallContext,other.logCallContext))

		);
		return isEqual;
	}

   
   
     /**
      * Sums the parts with int overflow wrapping; for example, Resend true adds
      * Boolean.TRUE.hashCode(), which is 1231, while false adds 1237.
      */
     public int hashCode()
     {
		// Compute the hashcode.
		hash = 0;
		hash += super.hashCode();
		hash += Boolean.valueOf(Resend).hashCode();
		hash += (logEvent != null ? logEvent.hashCode() : 0);
		hash += (logCallContext != null ? logCallContext.hashCode() : 0);
 		return hash;
	}

   
         /**
          * Writes the start tag, the objVersion and Resend attributes, one logEvent child per list
          * entry in list order, then an optional logCallContext child and the end tag.
          */
         public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
                    {
                              xmlOutput.write("\n<");
                              xmlOutput.write(elementName);
                              if(bAddNamespaces) {
                                        String nsString = PCSFUtils.getNamespacesString();
                                        xmlOutput.write(" "+nsString);
                                        // Only the outermost element carries the namespace
                                        // declarations; the children below receive false.
                                        bAddNamespaces = false;
                              }

                              xmlOutput.write(" xsi:type=\"logservice:LogEventRequestParameter\" ");
                              xmlOutput.write(" objVersion=");
                              xmlOutput.write("\"");
                              // A null objVersion is written as an empty attribute value.
                              if(objVersion!=null) {
                                        String escapedobjVersion = PCSFUtils.escapeString(objVersion);
                                        xmlOutput.write(escapedobjVersion);
                              }
                              xmlOutput.write("\"");
                              xmlOutput.write(" ");
                              xmlOutput.write("Resend");
                              xmlOutput.write("=");
                              xmlOutput.write("\"");
                              xmlOutput.write(Boolean.toString(Resend));
                              xmlOutput.write("\"");

                              xmlOutput.write(">");

                              if(logEvent != null) {
                                        for(int i=0;i<logEvent.size();i++) {
                                                  // Every entry must be a LogEvent, or the cast throws
                                                  // ClassCastException.
                                                  LogEvent templogEvent = (LogEvent)logEvent.get(i);
                                                		
                                                  templogEvent.serialize("logEvent", xmlOutput, bAddNamespaces);
                                                
                                        }
                              }
 

                              if(logCallContext != null) {
                                        LogCallContext templogCallContext = (LogCallContext)logCallContext;
                                                		
                                        templogCallContext.serialize("logCallContext", xmlOutput, bAddNamespaces);
                                                	
                              }
 

                              xmlOutput.write("\n</");
                              xmlOutput.write(elementName);
                              xmlOutput.write(">");
                    }


   
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) 
		{ 
			if(handler==null) handler = new XMLContentHandler(this, baseHandler); 
			return handler; 
		}

	/**
	 * Clears this handler and recurses into the events and the context, so the next parse gets
	 * fresh handlers throughout the tree.
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
		
		for(int i=0; logEvent!=null && i<logEvent.size(); i++) {
			Object obj = logEvent.get(i);
			if(obj!=null && obj instanceof PCSFObject) {
				((PCSFObject)obj).releaseContentHandler();
			}
		}
	
		if( logCallContext != null ) logCallContext.releaseContentHandler();
	}

	/**
	 * Receives SAX callbacks for one LogEventRequestParameter element and writes the parsed values
	 * straight into the enclosing object's fields.
	 */
	public class XMLContentHandler
		implements PCSFHandler
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

	
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}
		
		/**
		 * Matches attributes by qualified name; when a name appears twice, the isSet flags keep
		 * the first value.
		 */
		public void handleAttributes(String namespaceURI,String localName,String qLocalName,Attributes attr) 
			throws SAXException
		{
			boolean isSetobjVersion = false;
			boolean isSetResend = false;

			if(attr!=null) {
				int countAttributes = attr.getLength();

				for(int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);

					if(!isSetobjVersion && "objVersion".equals(attrName) ){
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}

					else if(!isSetResend && "Resend".equals(attrName) ){ 
						isSetResend = true;
						Resend = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
					}
				}
			}

		}

		/**
		 * Builds a child object for a logCallContext or logEvent element, passes that element's
		 * attributes to the child's handler and returns the child; any other element name returns
		 * the parent unchanged.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) 
			throws SAXException
		{
			String typeName = null;

			Object retObject = parent;

			try 
			{
				if ( "logCallContext".equals(localName) ) {
					typeName = baseHandler.getObjectType(attr);
					// An explicit object type from the attributes takes precedence, and this class
					// is the fallback.
					if(typeName==null) typeName = "com.valmeto.pcsf.logservice.LogCallContext";

					// Replaces any context already set, so the last logCallContext element wins.
					logCallContext = (LogCallContext)PCSFObject.createInstance(typeName);
					PCSFHandler handler = logCallContext.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					retObject = logCallContext;
				}

				if ( "logEvent".equals(localName) ) {
					typeName = baseHandler.getObjectType(attr);
					LogEvent aLogEvent=null;
					if(logEvent==null) {
						logEvent=new ArrayList();
					}
					if(typeName==null) typeName = "com.valmeto.pcsf.logservice.LogEvent";

					aLogEvent = (LogEvent)PCSFObject.createInstance(typeName);
					PCSFHandler handler = aLogEvent.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					// Events are appended, so parsing into an object that already holds events
					// keeps them and adds the new ones after them.
					logEvent.add(aLogEvent);
					retObject = aLogEvent;
				}

				return retObject;
			}
			catch(Exception e) {
				// Any failure, including a failed instance creation or a bad cast, is rethrown as
				// SAXException carrying only the message text.
				throw new SAXException(e.getMessage());
			}
		}
	  
		/**
		 * Collects text across calls; no field is set from element text, because all values arrive
		 * as attributes or child elements.
		 */
		public void characters(char[] ch, int offset, int len) 
			throws SAXException
		{

			sb.append(ch, offset, len);		

		}
			
		public void endElement(String namespaceURI,String localName,String qLocalName)
			throws SAXException
		{
			sb.toString().trim();

			if("LogEventRequestParameter".equals(localName)) 
				return ;
		}





	}
	
}
