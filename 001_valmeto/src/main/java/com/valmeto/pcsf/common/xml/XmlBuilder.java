package com.valmeto.pcsf.common.xml;

import com.valmeto.pcsf.common.utilities.StringUtility;

import java.util.Iterator;
import java.util.Map;

public class XmlBuilder
{
   // here are the methods which will assemble the metadata (persistence XML)
   //   1. method to add start tags
   //   2. method to add end tags
   //   3. method to add elements
   // all of the appropriate escapes are to be added by these methods.

   private static final int TAB_SIZE = 4 ;
   private static final String NL = "\n" ;

   private StringBuffer buf = new StringBuffer() ;

   public String toString()
   {
      return buf.toString() ;
   }

   // declarations
   public void appendHeader()
   {
      buf.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" ) ;
   }

   public void appendDocTypeDecl( String rootElement, String dtdFilename )
   {
      buf.append("<!DOCTYPE "+rootElement+" SYSTEM \"").append( dtdFilename ).append("\">").append(NL) ;
   }

   // tags
   // PRECONDITION: tagName is not null
   public void appendStartTag( String tagName,
                               Map attrs )
   {
      appendTagWithAttributes( tagName, attrs ) ;
      buf.append( ">\n" ) ;
      increaseIndentLevel() ;
   }

   // PRECONDITION: tagName is not null
   public void appendEndTag( String tagName )
   {
      decreaseIndentLevel() ;
      indent() ;
      buf.append("</").append( tagName ).append('>').append("\n") ;
   }

   /*
   *  This is the main method used to get the request into xml.
   *@param  tagName  The members name to be used as an element tag name.  Should not be null.
   *@param  attrs    A map of attributes that should be translated into xml format.  -REMEMBER!
   *                 all attributes in xml should be type string. So should be constructed as
   * string value using .toString() method.
   *  attrs can be null
   *@param  value    The value is the value of the member.  An element value that is set to null
   * produces an empty element tag.  A non-null value is written with xml characters escaped.
   */
   // PRECONDITION: tagName is not null
   public void appendElement( String tagName,
                              Map attrs,
                              Object value )
   {
      appendTagWithAttributes( tagName, attrs ) ;
      if ( value == null )
         {
            buf.append( "/>\n" ) ;
         }
      else
         {
         // value.toString will be followed by an ending </tagName>
         buf.append( ">" ) ;
         buf.append( StringUtility.escapeXmlChars( value ) ) ;
         buf.append("</").append( tagName ).append('>').append("\n") ;
      }
   }

   // PRECONDITION: tagName is not null
   private void appendTagWithAttributes( String tagName,
                                         Map attrs )
   {
      indent() ;
      buf.append('<' + tagName ) ;
      if ( attrs != null && attrs.size() > 0 )
      {
         Iterator iter = attrs.keySet().iterator() ;
         while ( iter.hasNext() )
         {
            String key = (String)iter.next() ;
             // this is a member variable attribute held in an xml attribute.  We call toString() here
             // to ensure it is a string
            String value = attrs.get(key).toString() ;
            buf.append(' '+key +
                       "=\"" +
                       StringUtility.escapeXmlChars( value ) +
                       '"') ;
         }
      }
   }

   // indent methods
   private int indentLevel = 0 ;
   private int indentWidth = TAB_SIZE ;
   private int indentSpace = indentLevel * indentWidth ;

   public void setIndentWidth( int width )
   {
      indentWidth = width ;
      indentSpace = indentLevel * width ;
   }

   private void indent()
   {
      if ( indentSpace > 0 )
         buf.append( StringUtility.blanks( indentSpace ) ) ;
   }

   private void increaseIndentLevel()
   {
      ++indentLevel ;
      indentSpace += indentWidth ;
   }

   private void decreaseIndentLevel()
   {
      --indentLevel ;
      indentSpace -= indentWidth ;
   }

}
