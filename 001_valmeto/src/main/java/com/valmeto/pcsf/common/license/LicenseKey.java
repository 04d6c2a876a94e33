/*
 * Decrypts one license key with PcsfCryptographer, parses the resulting XML with a DOM parser and
 * stores each root attribute and child element in a final field or list. Every failure is raised
 * as an IllegalArgumentException. The constructor does all the work through static helpers:
 * attribute, date and count each read and check one root attribute, and error turns a PcsfMsg code
 * into the exception. After construction the object answers getters and orders itself against
 * other keys through compareTo.
 */
package com.valmeto.pcsf.common.license;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.utilities.DateUtility;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One license key, as handed on by <code>LicenseUtility.recryptKey</code>: the license XML
 * encrypted with <code>PcsfCryptographer.encryptData</code>. The XML is one element
 * <pre>
 * &lt;license original="true|false" serialNumber="" edition="" version="" distributor=""
 *          deployment="" validity="" issueDate="" beginDate="" [expiryDate=""]
 *          [repositories="n"] [mmUsers="n"]&gt;
 *    &lt;option&gt;OPT_...&lt;/option&gt; &lt;connect&gt;..&lt;/connect&gt; &lt;exchange&gt;..&lt;/exchange&gt; &lt;flag&gt;..&lt;/flag&gt;
 *    &lt;platform name="OS_..."&gt;n | -n | unlimited | -unlimited&lt;/platform&gt;
 * &lt;/license&gt;
 * </pre>
 * Dates are in the <code>DateUtility</code> form (yyyy-MMM-dd). A token with a leading '-' removes
 * that feature. A key that cannot be read throws an <code>IllegalArgumentException</code>.
 */
public final class LicenseKey implements Comparable<LicenseKey>
{
    /**
     * The decrypted XML, kept so that compareTo can break ties between keys with the same
     * originality and issue date.
     */
    private final String text;
    private final boolean original;
    private final String serialNumber;
    private final String edition;
    private final String version;
    private final String distributor;
    private final String deployment;
    private final String validity;
    private final Date issueDate;
    private final Date beginDate;
    private final Date expiryDate;
    private final int repositories;
    private final int mmUsers;
    /**
     * Option, connect, exchange and flag values are kept in the order their elements appear in the
     * XML.
     */
    private final List<String> options = new ArrayList<String>();
    private final List<String> connects = new ArrayList<String>();
    private final List<String> exchanges = new ArrayList<String>();
    private final List<String> flags = new ArrayList<String>();
    /**
     * Maps each platform name attribute to its text; a repeated name overwrites the earlier value
     * but keeps the first position.
     */
    private final Map<String, String> platforms = new LinkedHashMap<String, String>();

    /**
     * Decrypts and parses one license key.
     *
     * @param   key the encrypted license key.
     */
    public LicenseKey(String key)
    {
        Element root;
        try
        {
            this.text = PcsfCryptographer.decryptData(key);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // This parser feature makes any DOCTYPE in the decrypted text a parse error, so no
            // document type definition or external entity is processed.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // DefaultHandler ignores warnings and recoverable errors; fatal errors still throw and
            // are caught below.
            builder.setErrorHandler(new DefaultHandler());
            root = builder.parse(new InputSource(new StringReader(this.text))).getDocumentElement();
        }
        catch(Exception e)
        {
            // Decryption, parser setup and parse failures all end up here and are reported alike
            // as LICENSE_DECRYPT, without the cause.
            throw error(PcsfMsg.LICENSE_DECRYPT, null);
        }
        // Well-formed XML whose root element is not license gets the same message as undecryptable
        // input.
        if(!"license".equals(root.getTagName()))
        {
            throw error(PcsfMsg.LICENSE_DECRYPT, null);
        }
        String flag = attribute(root, "original");
        // The check is exact after trimming, so "True" or "yes" is rejected with the attribute
        // name.
        if(!flag.equals("true") && !flag.equals("false"))
        {
            throw error(PcsfMsg.LICENSE_INVALID_ATTRIBUTE, "original");
        }
        this.original = flag.equals("true");
        this.serialNumber = attribute(root, "serialNumber");
        this.edition = attribute(root, "edition");
        this.version = attribute(root, "version");
        this.distributor = attribute(root, "distributor");
        this.deployment = attribute(root, "deployment");
        this.validity = attribute(root, "validity");
        // Issue and begin dates are required; expiryDate may be absent, which leaves the field
        // null and means the key does not expire.
        this.issueDate = date(root, "issueDate", PcsfMsg.LICENSE_INVALID_ISSUE_DATE, true);
        this.beginDate = date(root, "beginDate", PcsfMsg.LICENSE_INVALID_BEGIN_DATE, true);
        this.expiryDate = date(root, "expiryDate", PcsfMsg.LICENSE_INVALID_EXPIRY_DATE, false);
        // An absent count reads as 0; a value such as "ten" throws, with that value in the
        // message.
        this.repositories = count(root, "repositories", PcsfMsg.LICENSE_INVALID_REPOSITORIES);
        this.mmUsers = count(root, "mmUsers", PcsfMsg.LICENSE_INVALID_MM_USERS);

        NodeList children = root.getChildNodes();
        for(int i = 0; i < children.getLength(); ++i)
        {
            Node node = children.item(i);
            // Only element children count; whitespace text, comments and other nodes between them
            // are skipped.
            if(node.getNodeType() != Node.ELEMENT_NODE)
            {
                continue;
            }
            Element child = (Element)node;
            String name = child.getTagName();
            String value = child.getTextContent().trim();
            // Platform entries are handled before the empty check, so a platform may have empty
            // text but must carry a non-blank name attribute.
            if(name.equals("platform"))
            {
                this.platforms.put(attribute(child, "name"), value);
                continue;
            }
            // This check runs before the tag is matched, so any child other than platform with
            // blank text fails, even one whose tag is not read below.
            if(value.length() == 0)
            {
                throw error(PcsfMsg.LICENSE_INVALID_ATTRIBUTE, name);
            }
            if(name.equals("option"))
            {
                this.options.add(value);
            }
            else if(name.equals("connect"))
            {
                this.connects.add(value);
            }
            else if(name.equals("exchange"))
            {
                this.exchanges.add(value);
            }
            else if(name.equals("flag"))
            {
                this.flags.add(value);
            }
        }
    }

    private static IllegalArgumentException error(PcsfMsg code, String arg)
    {
        // A null arg yields the message without parameters; otherwise the single argument fills
        // the message.
        InfaMessage err = (arg == null)? PcsfMsg.getInfaMessage(code):
            PcsfMsg.getInfaMessage(code, new String[] {arg});
        return new IllegalArgumentException(err.toString());
    }

    /**
     * A required attribute: missing or empty is an invalid key.
     */
    private static String attribute(Element element, String name)
    {
        // DOM getAttribute returns an empty string for an absent attribute, so missing and blank
        // values are rejected the same way.
        String value = element.getAttribute(name).trim();
        if(value.length() == 0)
        {
            throw error(PcsfMsg.LICENSE_INVALID_ATTRIBUTE, name);
        }
        return value;
    }

    private static Date date(Element root, String name, PcsfMsg code, boolean required)
    {
        String value = root.getAttribute(name).trim();
        // A blank required date is not rejected here; it goes on to DateUtility.toDate, and any
        // null result throws with the raw value.
        if((value.length() == 0) && !required)
        {
            return null;
        }
        Date date = DateUtility.toDate(value);
        if(date == null)
        {
            throw error(code, value);
        }
        return date;
    }

    private static int count(Element root, String name, PcsfMsg code)
    {
        String value = root.getAttribute(name).trim();
        if(value.length() == 0)
        {
            return 0;
        }
        try
        {
            return Integer.parseInt(value);
        }
        catch(NumberFormatException nfe)
        {
            throw error(code, value);
        }
    }

    /**
     * The original key sorts first, then keys by issue date; keys that are not the same text
     * never compare as equal.
     */
    public int compareTo(LicenseKey other)
    {
        // Example: an original key issued later still sorts before a non-original key issued
        // earlier; between two non-original keys, the earlier issue date comes first.
        if(this.original != other.original)
        {
            return this.original? -1: 1;
        }
        int compare = this.issueDate.compareTo(other.issueDate);
        // Equal issue dates fall back to comparing the decrypted text, so 0 comes only for keys
        // with identical XML.
        return (compare != 0)? compare: this.text.compareTo(other.text);
    }

    public boolean isOriginal()
    {
        return original;
    }

    public Date getBeginDate()
    {
        return beginDate;
    }

    /**
     * @return null if the key does not expire.
     */
    public Date getExpiryDate()
    {
        return expiryDate;
    }

    public Date getIssueDate()
    {
        return issueDate;
    }

    public String getValidity()
    {
        return validity;
    }

    public String getDeployment()
    {
        return deployment;
    }

    public String getDistributor()
    {
        return distributor;
    }

    public String getEdition()
    {
        return edition;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public String getVersion()
    {
        return version;
    }

    public int getRepositories()
    {
        return repositories;
    }

    public int getMmUsers()
    {
        return mmUsers;
    }

    public List getOptions()
    {
        return options;
    }

    public List getConnects()
    {
        return connects;
    }

    public List getExchanges()
    {
        return exchanges;
    }

    public List getFlags()
    {
        return flags;
    }

    /**
     * Platform token to CPU count: "n", "-n", "unlimited" or "-unlimited".
     */
    public Map getPlatforms()
    {
        return platforms;
    }
}
