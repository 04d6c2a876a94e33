/*
 * Models a node's metadata by extending NodeDef with a domain name, gateway and worker domain
 * references, lists of option groups and resources, a log service directory and HTTPS settings,
 * and moves that state between object, XML and parser forms. clones copies the inherited fields
 * through NodeDef first and then deep-copies the nested objects, while equals and hashCode combine
 * the inherited result with each added field. serialize writes the whole node as one XML element,
 * and the inner XMLContentHandler, obtained through getContentHandler, fills the same fields back
 * while a SAX parse runs. releaseContentHandler drops the cached handler here and in each nested
 * object once parsing is done.
 */
package com.valmeto.pcsf.metadata;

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
 * Node is sub class of NodeDef and used to get the information of all
 * Node parameters.
 *
 * @see NodeDef
 *
 */

public class Node extends NodeDef implements Clones, Cloneable {

      /**
       * Hold the name of the domain to which this node belongs.
       */
      protected String domainName;

      /**
       * Hold the details of the domain gateway.
       */
      protected GatewayDomainRef gatewayDomainRef;

     /**
      * Hold the details of the worker domain.
      */
      protected WorkerDomainRef workerDomainRef;

      /**
       * hold the optional groups details at Node levels.
       */
      protected List optionGroup = new ArrayList(1);

      /**
       * Hold the resource details available at Node levels.
       */
      protected List resource = new ArrayList(1);

     /**
      * Hold the path to the directory where this node will store its service log.
      */
      protected String logServiceDir;

     /**
      * Hold the Https configuration information for this Node.
      */
      protected HttpsInfo httpsInfo;


      /**
       * Hides the handler field declared in NodeDef, so this class and its parent each keep their
       * own cached handler; getContentHandler here uses only this one, and releaseContentHandler
       * clears both.
       */
      protected PCSFHandler handler;

      /**
       * Scratch field for hashCode; it is overwritten on every call and holds no cached value
       * between calls.
       */
      private int hash;

      /**
       * A new node starts with empty option-group and resource lists and null for every other
       * field declared here.
       */
      public Node() {
      }

     /**
      * Set the name of the domain to which this node belong.
      * @param aDomainName The name of the domain to which this node belong.
      */
      public void setDomainName(String aDomainName) {
                  domainName = aDomainName;
      }

     /**
      * Set the gatewayDomainRef details.
      * @param aGatewayDomainRef The details of the domain gateway.
      */
      public void setGatewayDomainRef(GatewayDomainRef aGatewayDomainRef) {
                  gatewayDomainRef = aGatewayDomainRef;
      }

     /**
      * Set the workerDomainRef details.
      * @param aWorkerDomainRef The details of the worker domain.
      */
      public void setWorkerDomainRef(WorkerDomainRef aWorkerDomainRef) {
                  workerDomainRef = aWorkerDomainRef;
      }

      /**
       * Set the option groups.
       * @param aOptionGroup The optional groups details at Node levels
       */
      public void setOptionGroups(List aOptionGroup) {
                  // A null list is swapped for an empty one so that serialize, clones and the
                  // binary serializer can iterate it without a null check; any other list is kept
                  // by reference, not copied.
                  optionGroup = (aOptionGroup == null)? new ArrayList(1): aOptionGroup;
      }

      /**
       * Set the node resources.
       * @param aResource The resource details available at Node levels.
       */
      public void setResources(List aResource) {
                  // Same rule as for option groups: null becomes an empty list, anything else is
                  // stored as given.
                  resource = (aResource == null) ? new ArrayList(1) : aResource;
      }

     /**
      * Set the log service directory.
      * @param aLogServiceDir  Path to the directory where this node will store its service log.
      */
      public void setLogServiceDir(String aLogServiceDir) {
                  logServiceDir = aLogServiceDir;
      }

     /**
      * Set the HTTPS configuration details.
      * @param aHttpsInfo The Https configuration information for this Node.
      */
      public void setHttpsInfo(HttpsInfo aHttpsInfo) {
                  httpsInfo = aHttpsInfo;
      }

      /**
       * Get the name of the domain to which this node belong.
       * @returns A string that represents the domain name to which this node belong.
       */
      public String getDomainName() {
                  return domainName;
      }

     /**
      * Get the Domain gateway details.
      * @returns A gatewayDomainRef that represents details of the domain gateway.
      */
      public GatewayDomainRef getGatewayDomainRef() {
                  return gatewayDomainRef;
      }

     /**
      * Get the worker domain details.
      * @returns A workerDomainRef that represent details of the worker domain
      */
      public WorkerDomainRef getWorkerDomainRef() {
                  return workerDomainRef;
      }

      /**
       * Get the options groups.
       * @returns A list that represents the optional groups details at Node levels
       */
      public List getOptionGroups() {
                  // Returns the stored list itself, so adding to it changes this node and what
                  // serialize and the binary serializer write.
                  return optionGroup;
      }

     /**
      * Get the resource details.
      * @returns A list that represents the resource details available at Node levels.
      */
      public List getResources() {
                  return resource;
      }

     /**
      * Get the log service directory.
      * @returns A string that represents the path to the directory where this node will store its service log.
      */
      public String getLogServiceDir() {
                  return logServiceDir;
      }

      /**
       * Get the HTTPS configuration information.
       * @returns A httpsInfo that represents the Https configuration information for this Node.
       */
      public HttpsInfo getHttpsInfo() {
                  return httpsInfo;
      }

      /**
       * The class name and namespace here are the same parts that make up the ID returned by
       * getClassID.
       */
      public String getClassName() { return "Node"; }
      public String getClassNameSpace() { return "http://www.valmeto.com/pcsf/metadata"; }

      /**
       * Get the class ID of the class
       * @return A string representing the class ID, with the format "namespace:classname:version".
       *
       */
      public String getClassID() { return "http://www.valmeto.com/pcsf/metadata:Node:1.0.1"; }


      /**
       * Delegates to clones, so the result is the deep copy built there rather than a
       * field-by-field copy from Object.clone.
       */
      public Object clone() {
                  return clones(this);
      }

      /**
       * Builds a fresh Node as the target, so the copy is always a plain Node even when other is a
       * subclass instance.
       */
      public Object clones(Object other) {
                  Node clone = new Node();
                  return clones(clone, other);
      }

      public Object clones(Object clone, Object other) {
                  // Copies the NodeDef and further inherited fields first; the casts below throw
                  // ClassCastException if either argument is not a Node.
                  super.clones(clone, other);
                  Node to = (Node) clone;
                  Node from = (Node) other;

                  to.domainName = from.domainName;
                  // Nested references are cloned rather than shared, so editing the copy's gateway
                  // or worker reference leaves the source untouched; null stays null.
                  to.gatewayDomainRef = (GatewayDomainRef)((from.gatewayDomainRef == null) ? null : from.gatewayDomainRef.clone());
                  to.workerDomainRef = (WorkerDomainRef)((from.workerDomainRef == null) ? null : from.workerDomainRef.clone());

                  if(from.optionGroup != null) {
                              // The list is copied into a new ArrayList and each element that
                              // implements Clones is replaced by its own copy; other elements stay
                              // shared by both nodes. If the source list is null, the target keeps
                              // the list it already had.
                              to.optionGroup = new ArrayList(from.optionGroup);
                              for(int i=0; i<to.optionGroup.size(); i++) {
                                          Object obj = to.optionGroup.get(i);
                                          if(obj instanceof Clones) {
                                                      to.optionGroup.set(i, ((Clones)obj).clones(obj));
                                          }
                              }
                  }

                  // Resources are copied by the same rule as option groups.
                  if(from.resource != null) {
                              to.resource = new ArrayList(from.resource);
                              for(int i=0; i<to.resource.size(); i++) {
                                          Object obj = to.resource.get(i);
                                          if(obj instanceof Clones) {
                                                      to.resource.set(i, ((Clones)obj).clones(obj));
                                          }
                              }
                  }

                  // Strings are immutable, so sharing the reference is enough here.
                  to.logServiceDir = from.logServiceDir;
                  to.httpsInfo = (HttpsInfo)((from.httpsInfo == null) ? null : from.httpsInfo.clone());

                  return clone;
      }


      /**
       * Requires the exact same runtime class, so a Node never equals a NodeDef or a subclass
       * instance even when every shared field matches.
       */
      public boolean equals(Object toObj) {
                  if( toObj == null)
                              return false;

                  if( !(getClass().equals(toObj.getClass())) )
                              return false;

                  Node other = (Node)toObj;
                  // super.equals compares the NodeDef part; the two lists are passed to
                  // ListUtility and the other fields to ObjectUtility, both sides as they stand,
                  // nulls included.
                  boolean isEqual = super.equals(toObj)
                                                     && ObjectUtility.equals(domainName, other.domainName)
                                                     && ObjectUtility.equals(gatewayDomainRef, other.gatewayDomainRef)
                                                     && ObjectUtility.equals(workerDomainRef, other.workerDomainRef)
                                                     && ListUtility.equals(optionGroup, other.optionGroup)
                                                     && ListUtility.equals(resource, other.resource)
                                                     && ObjectUtility.equals(logServiceDir, other.logServiceDir)
                                                     && ObjectUtility.equals(httpsInfo, other.httpsInfo);
                  return isEqual;
      }

      public int hashCode() {
                  // Resets the scratch field, then adds the parent hash and the hash of each
                  // non-null field, counting null as 0. For example, a parent hash of 7,
                  // domainName "d" (hash 100), both lists empty (hash 1 each) and all else null
                  // give 7 + 100 + 1 + 1 = 109.
                  hash = 0;
                  hash += super.hashCode();

                  hash += (domainName != null) ? domainName.hashCode() : 0;
                  hash += (gatewayDomainRef != null) ? gatewayDomainRef.hashCode() : 0;
                  hash += (workerDomainRef != null) ? workerDomainRef.hashCode() : 0;
                  hash += (optionGroup != null) ? optionGroup.hashCode() : 0;
                  hash += (resource != null) ? resource.hashCode() : 0;
                  hash += (logServiceDir != null) ? logServiceDir.hashCode() : 0;
                  hash += (httpsInfo != null) ? httpsInfo.hashCode() : 0;

                  return hash;
      }


      /**
       * Writes the whole element itself instead of calling NodeDef.serialize, because that method
       * closes its element right after name and the fields added here must sit inside the same
       * element.
       */
      public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
                  int i;
                  xmlOutput.write("\n<");
                  xmlOutput.write(elementName);

                  // Namespace declarations go only on the outermost element; clearing the flag
                  // makes every nested serialize call below omit them.
                  if( bAddNamespaces ) {
                              String nsString = PCSFUtils.getNamespacesString();
                              xmlOutput.write( " "+nsString);
                              bAddNamespaces = false;
                  }

                  // The xsi:type is fixed to metadata:Node whatever element name the caller
                  // passes.
                  xmlOutput.write(" xsi:type=\"metadata:Node\" ");

                  // A null objVersion still writes the attribute, with an empty value between the
                  // quotes.
                  xmlOutput.write(" objVersion=");
                  xmlOutput.write("\"");
                  if(objVersion != null) {
                              String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
                              xmlOutput.write(escapedobjVersion);
                  }
                  xmlOutput.write("\"");

                  xmlOutput.write(">");


                  // Child order is host, port, name, domainName, the two references, option
                  // groups, resources, logServiceDir, httpsInfo. A null string field still
                  // produces an empty element, which the handler reads back as an empty string
                  // rather than null.
                  xmlOutput.write("\n<host>");
                  if(host != null) {
                              String escapedhost = PCSFUtils.escapeString(this.host);
                              xmlOutput.write(escapedhost);
                  }
                  xmlOutput.write("</host>");

                  xmlOutput.write("\n<port>");
                  xmlOutput.write(Integer.toString(this.port));
                  xmlOutput.write("</port>");

                  xmlOutput.write("\n<name>");
                  if(name != null) {
                              String escapedname = PCSFUtils.escapeString(this.name);
                              xmlOutput.write(escapedname);
                  }
                  xmlOutput.write("</name>");

                  xmlOutput.write("\n<domainName>");
                  if(domainName != null) {
                              String escapeddomainName = PCSFUtils.escapeString(this.domainName);
                              xmlOutput.write(escapeddomainName);
                  }
                  xmlOutput.write("</domainName>");

                  // Optional nested objects are left out entirely when null, so parsing the output
                  // leaves that field as it was before the parse.
                  if( gatewayDomainRef != null) {
                              gatewayDomainRef.serialize("gatewayDomainRef", xmlOutput, bAddNamespaces);
                  }

                  if( workerDomainRef != null) {
                              workerDomainRef.serialize("workerDomainRef", xmlOutput, bAddNamespaces);
                  }

                  if(optionGroup != null) {
                   for(i=0; i<optionGroup.size(); i++) {
                              // Each element must be an OptionGroup here, and a NodeResource in
                              // the next loop; any other type makes the cast throw
                              // ClassCastException after earlier elements have already been
                              // written.
                              OptionGroup tempoptionGroup = (OptionGroup)optionGroup.get(i);
                              tempoptionGroup.serialize("optionGroup", xmlOutput, bAddNamespaces);
                   }
                  }

                  if(resource != null) {
                   for(i=0; i<resource.size(); i++) {
                              NodeResource tempresource = (NodeResource)resource.get(i);
                              tempresource.serialize("resource", xmlOutput, bAddNamespaces);
                   }
                  }

                  xmlOutput.write("\n<logServiceDir>");
                  if(logServiceDir != null) {
                              String escapedlogServiceDir = PCSFUtils.escapeString(this.logServiceDir);
                              xmlOutput.write(escapedlogServiceDir);
                  }
                  xmlOutput.write("</logServiceDir>");

                  if( httpsInfo != null) {
                              httpsInfo.serialize("httpsInfo", xmlOutput, bAddNamespaces);
                  }

                  xmlOutput.write("\n</");
                  xmlOutput.write(elementName);
                  xmlOutput.write(">");

      }

      public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
                  // The handler is created once and reused; later calls get the same handler bound
                  // to the baseHandler of the first call until releaseContentHandler clears it.
                  if (handler == null) {
                              // The inner-class creation binds the handler to this Node, so every
                              // field it assigns, inherited ones included, belongs to this node.
                              handler = (PCSFHandler)this.new XMLContentHandler(this, baseHandler);
                  }

                  return handler;
      }

      public void releaseContentHandler() {
                  // Clears the NodeDef-level handler and whatever the parent releases, then this
                  // class's own handler, then walks each nested object so a tree parsed together
                  // lets go of all its handlers.
                  super.releaseContentHandler();
                  handler = null;

                  if (gatewayDomainRef != null) { gatewayDomainRef.releaseContentHandler(); }
                  if (workerDomainRef != null) { workerDomainRef.releaseContentHandler(); }
                  for (int i=0; optionGroup!=null && i<optionGroup.size(); i++) {
                              Object obj = optionGroup.get(i);
                              // List elements are type-checked because the lists are untyped; only
                              // PCSFObject instances have a handler to release, and null entries
                              // are skipped.
                              if ( obj!=null && obj instanceof com.valmeto.pcsf.common.PCSFObject) {
                                          ((com.valmeto.pcsf.common.PCSFObject)obj).releaseContentHandler();
                              }
                  }

                  for (int i=0; resource!=null && i<resource.size(); i++) {
                              Object obj = resource.get(i);
                              if ( obj!=null && obj instanceof com.valmeto.pcsf.common.PCSFObject) {
                                          ((com.valmeto.pcsf.common.PCSFObject)obj).releaseContentHandler();
                              }
                  }

                  if (httpsInfo != null) { httpsInfo.releaseContentHandler(); }
      }

      /**
       * Receives the SAX callbacks for one Node element and writes straight into the enclosing
       * Node's fields.
       */
      public class XMLContentHandler implements PCSFHandler {

                  protected String currentElementName;
                  protected PCSFObject parent;
                  protected PCSFSaxHandler baseHandler;
                  /**
                   * Collects character data between tags until endElement assigns it to a field.
                   */
                  protected StringBuffer sb;


                  XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler){
                              parent = toParent;
                              baseHandler = toBaseHandler;
                              sb = new StringBuffer();
                  }

                  /**
                   * Only objVersion is read; every other attribute of the element is ignored.
                   */
                  public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {

                              int countAttributes;
                              int attrIndex;
                              String attrName;
                              boolean isSetobjVersion = false;

                              if (attr != null){
                                          countAttributes = attr.getLength();
                                          for(attrIndex=0; attrIndex<countAttributes; attrIndex++){
                                                      attrName = attr.getQName(attrIndex);

                                                      // only the first objVersion attribute is taken; duplicates are ignored
                                                      if(!isSetobjVersion && "objVersion".equals(attrName)){
                                                                  isSetobjVersion = true;
                                                                  objVersion = attr.getValue(attrIndex);
                                                      }

                                          }
                              }
                  }

                  /**
                   * For a child element that maps to an object, creates that object, passes it the
                   * element's attributes through its own handler and returns it; for any other
                   * element, including the plain text fields, it returns the parent Node. The
                   * concrete class comes from baseHandler.getObjectType and falls back to the
                   * default metadata class when that returns null.
                   */
                  public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
                              String typeName = null;
                              Object retObject = parent;

                              PCSFHandler handler;
                              try{

                                          if("gatewayDomainRef".equals(localName)){
                                                      typeName = baseHandler.getObjectType(attr);
                                                      if (typeName==null) typeName = "com.valmeto.pcsf.metadata.GatewayDomainRef";
                                                      // A repeated gatewayDomainRef element replaces the
                                                      // earlier object rather than adding to it;
                                                      // workerDomainRef and httpsInfo behave the same way.
                                                      gatewayDomainRef = (GatewayDomainRef)PCSFObject.createInstance(typeName);
                                                      handler = gatewayDomainRef.getContentHandler(baseHandler);
                                                      handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                                                      retObject = gatewayDomainRef;
                                          }
                                          if("workerDomainRef".equals(localName)){
                                                      typeName = baseHandler.getObjectType(attr);
                                                      if (typeName==null) typeName = "com.valmeto.pcsf.metadata.WorkerDomainRef";
                                                      workerDomainRef = (WorkerDomainRef)PCSFObject.createInstance(typeName);
                                                      handler = workerDomainRef.getContentHandler(baseHandler);
                                                      handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                                                      retObject = workerDomainRef;
                                          }
                                          if("httpsInfo".equals(localName)){
                                                      typeName = baseHandler.getObjectType(attr);
                                                      if (typeName==null) typeName = "com.valmeto.pcsf.metadata.HttpsInfo";
                                                      httpsInfo = (HttpsInfo)PCSFObject.createInstance(typeName);
                                                      handler = httpsInfo.getContentHandler(baseHandler);
                                                      handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                                                      retObject = httpsInfo;
                                          }
                                          // Unlike the single references, each optionGroup element
                                          // is appended, and the list is not emptied first, so
                                          // three optionGroup elements add three entries after
                                          // whatever the list already held.
                                          if("optionGroup".equals(localName)){
                                                      typeName = baseHandler.getObjectType(attr);
                                                      OptionGroup aOptionGroup = null;
                                                      if(optionGroup == null){
                                                                  optionGroup = new ArrayList();
                                                      }
                                                      if (typeName==null) typeName = "com.valmeto.pcsf.metadata.OptionGroup";
                                                      aOptionGroup = (OptionGroup)PCSFObject.createInstance(typeName);
                                                      handler = aOptionGroup.getContentHandler(baseHandler);
                                                      handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                                                      // The new group joins the list before its own
                                                      // content is parsed, so it stays in the list even if
                                                      // that content later fails.
                                                      optionGroup.add(aOptionGroup);
                                                      retObject = aOptionGroup;
                                          }
                                          // resource elements follow the same append rule,
                                          // defaulting to NodeResource.
                                          if("resource".equals(localName)){
                                                      typeName = baseHandler.getObjectType(attr);
                                                      NodeResource aResource = null;
                                                      if(resource == null){
                                                                  resource = new ArrayList();
                                                      }
                                                      if (typeName==null) typeName = "com.valmeto.pcsf.metadata.NodeResource";
                                                      aResource = (NodeResource)PCSFObject.createInstance(typeName);
                                                      handler = aResource.getContentHandler(baseHandler);
                                                      handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                                                      resource.add(aResource);
                                                      retObject = aResource;
                                          }
                              } catch (Exception e) {
                                          // Any failure, such as an unknown type name or a created
                                          // object of the wrong class, is rethrown as a
                                          // SAXException carrying only the original message,
                                          // without the original exception as its cause.
                                          throw new SAXException(e.getMessage());
                              }
                              return retObject;
                  }

                  public void characters(char[] ch, int offset, int len)  throws SAXException {
                              // Text may arrive in several chunks for one element, so it is
                              // appended rather than assigned.
                              sb.append(ch, offset, len);
                  }

                  public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
                              // The buffer is trimmed first, so text such as " 8080 " inside port
                              // parses as 8080.
                              String dataStr = sb.toString().trim();

                              // The closing tag of the node itself assigns nothing and leaves the
                              // buffer as it is.
                              if ("Node".equals(localName)) return;

                              if ("host".equals(localName)) {
                                          // The buffer is cleared only after a matching field is
                                          // assigned, so text left by any other end tag stays and
                                          // is prefixed to the next field's value.
                                          host = dataStr; sb.setLength(0);
                              }




                              if ("port".equals(localName)) {
                                          // Empty or non-numeric text makes Integer.parseInt throw
                                          // NumberFormatException, which is not turned into a
                                          // SAXException here.
                                          port = Integer.parseInt(dataStr); sb.setLength(0);
                              }




                              if ("name".equals(localName)) {
                                          name = dataStr; sb.setLength(0);
                              }




                              if ("domainName".equals(localName)) {
                                          domainName = dataStr; sb.setLength(0);
                              }



                              if ("logServiceDir".equals(localName)) {
                                          logServiceDir = dataStr; sb.setLength(0);
                              }

                  }

      }

}
