/*
 * Turns a jdbc:infafas: URL into a Properties set and hands it to FASConnection. parseURL splits
 * off the query, then reads user, host and port from the authority and SCT from the path, and adds
 * the URL parameters. The caller's Properties then override all of these before port, numeric
 * values, driver type and log level are checked. connect and getPropertyInfo both go through
 * parseURL, so a URL that parseURL rejects fails both calls the same way.
 */
package com.valmeto.fas.jdbc;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * JDBC driver for jdbc:infafas: URLs. Three forms are read:
 * <UL>
 * <LI>jdbc:infafas://0:0 (or a null URL): local, the SCT file comes from the SCT property;
 * <LI>jdbc:infafas:///folder/file.sct?FASQuery=program: local, the SCT file is the URL's path;
 * <LI>jdbc:infafas://user@host:port?FASPort=n&amp;...: the FAS server at host:port, whose service
 * port is FASPort.
 * </UL>
 * Parameters after '?' are properties; the Properties given to connect override them.
 */
public class FASDriver implements java.sql.Driver
{
  static final String URL_PREFIX    = "jdbc:infafas:";
  static final String LOCAL_URL     = URL_PREFIX + "//0:0";
  
  static final String PROPERTY_HOST = "host";
  static final String PROPERTY_PORT = "port";
  
  public static final String[] PROPERTY_DRIVER_TYPE_VALUES = { FASConnection.DRIVER_TYPE.LOCAL.name(),
                                                               FASConnection.DRIVER_TYPE.HDFS.name(),
                                                               FASConnection.DRIVER_TYPE.HCP.name(),
                                                               FASConnection.DRIVER_TYPE.EMC.name() };
  
  /**
   * Each of these, when present after the merge, must parse as a long once trimmed, so values from
   * info are checked as well as URL parameters.
   */
  private static final String[] NUMERIC_PROPERTIES = { "FASPort", "LoadMaximumPartitionRows", "LoadMaximumConcurrency" };
  
  public FASDriver()
  {
  }
  
  /**
   * Returns null for a URL of another driver, and throws for a malformed jdbc:infafas: URL or an
   * invalid property value. A null URL is the local form.
   */
  public Properties parseURL(String url, Properties info) throws SQLException
  {
    if (url == null)
      url = LOCAL_URL;
    if (!url.startsWith(URL_PREFIX))
      return null;
    
    String rest = url.substring(URL_PREFIX.length());
    String query = null;
    // The query is cut off first so that '/', '@' or ':' inside parameters cannot split the
    // authority; "//u@h:9000?FASPort=9001" leaves rest "//u@h:9000".
    int q = rest.indexOf('?');
    if (q >= 0)
    {
      query = rest.substring(q + 1);
      rest  = rest.substring(0, q);
    }
    if (!rest.startsWith("//"))
      throw new SQLException("Invalid URL (" + url + "): expected " + URL_PREFIX + "//[user@]host:port or " + URL_PREFIX + "///file.sct", "08001");
    rest = rest.substring(2);
    
    Properties props = new Properties();
    // The path keeps its leading slash: "///folder/file.sct" gives an empty authority and the path
    // "/folder/file.sct".
    int slash = rest.indexOf('/');
    String authority = slash < 0 ? rest : rest.substring(0, slash);
    String path = slash < 0 ? null : rest.substring(slash);
    // The last '@' ends the user, so "a@b@h:1" gives user "a@b" and host "h".
    int at = authority.lastIndexOf('@');
    if (at >= 0)
    {
      props.put("user", authority.substring(0, at));
      authority = authority.substring(at + 1);
    }
    // With no colon the port is "0", so an empty authority gives host "" and port "0".
    int colon = authority.lastIndexOf(':');
    String host = colon < 0 ? authority : authority.substring(0, colon);
    String port = colon < 0 ? "0" : authority.substring(colon + 1);
    try
    {
      int p = Integer.parseInt(port);
      if (p < 0 || p > 65535)
        throw new NumberFormatException(port);
    }
    catch (NumberFormatException nfe)
    {
      throw new SQLException("Invalid URL (" + url + "): bad port " + port, "08001");
    }
    props.put(PROPERTY_HOST, host);
    props.put(PROPERTY_PORT, port);
    // A path of just "/" sets no SCT.
    if (path != null && path.length() > 1)
      props.put("SCT", decode(path, url));
    
    if (query != null && query.length() > 0)
      for (String pair : query.split("&"))
      {
        int eq = pair.indexOf('=');
        // eq < 1 rejects a pair with no '=', an empty name as in "=x", and the empty pair from
        // "a=1&&b=2"; "a=" gives an empty value, and a repeated name keeps its last value.
        if (eq < 1)
          throw new SQLException("Invalid URL (" + url + "): parameter " + pair + " is not name=value", "08001");
        props.put(decode(pair.substring(0, eq), url), decode(pair.substring(eq + 1), url));
      }
    
    // info overrides every URL value, including host and port, so the port is checked again below.
    if (info != null)
      props.putAll(info);
    
    if (!FASConnection.isLocal(props))
    {
      String remotePort = props.getProperty(PROPERTY_PORT);
      int portNumber;
      try
      {
        portNumber = Integer.parseInt(remotePort);
        if (portNumber < 0 || portNumber > 65535)
          throw new NumberFormatException(remotePort);
      }
      catch (NumberFormatException nfe)
      {
        throw new SQLException("Invalid URL (" + url + "): bad port " + remotePort, "08001");
      }
      // A remote connection needs a real port; the local form's default "0" is refused here.
      if (portNumber == 0)
        throw new SQLException("Invalid URL (" + url + "): the port of " + host + " is missing", "08001");
    }
    for (String name : NUMERIC_PROPERTIES)
    {
      String value = FASConnection.property(props, name);
      try
      {
        if (value != null)
          Long.parseLong(value.trim());
      }
      catch (NumberFormatException nfe)
      {
        throw new SQLException("Invalid value of " + name + ": " + value, "HY024");
      }
    }
    // Both run on the final merged set, after every override; their return values are not kept.
    FASConnection.driverType(props);
    FASConnection.logLevel(props);
    return props;
  }
  
  private static String decode(String s, String url) throws SQLException
  {
    try
    {
      // '+' is escaped first so URLDecoder keeps it rather than turning it into a space: "a+b%20c"
      // decodes to "a+b c". A bad escape such as "%zz" raises IllegalArgumentException.
      return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
    }
    catch (UnsupportedEncodingException | IllegalArgumentException e)
    {
      throw new SQLException("Invalid URL (" + url + "): " + e.getMessage(), "08001");
    }
  }
  
  /** The unwrap of every object of this driver: the object itself, when it is an iface. */
  static <T> T unwrap(Object o, Class<T> iface) throws SQLException
  {
    if (iface.isInstance(o))
      return iface.cast(o);
    throw new SQLFeatureNotSupportedException("unwrap");
  }
  
  @Override
  public Connection connect(String url, Properties info) throws SQLException
  {
    Properties props = parseURL(url, info);
    // Per the JDBC contract, null tells DriverManager the URL belongs to another driver.
    if (props == null)
      return null;
    return new FASConnection(url, props);
  }
  
  @Override
  public boolean acceptsURL(String url) throws SQLException
  {
    // Only the prefix is checked, so a malformed jdbc:infafas: URL is accepted here and rejected
    // by connect.
    return url != null && url.startsWith(URL_PREFIX);
  }
  
  @Override
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
  {
    String[] names = { "user", "password", "SCT", "FASDIR", "FASDATADIR", "FASPort", "FASQuery", "FASLoader", "TEMPDIR",
                       "RemoteType", "RemoteURL", "RemoteParameters", "SchemaName", "TableName", "ColumnList",
                       "LogDestination", "LogLevel", "LoadTempPersistent", "LoadMaximumPartitionRows", "LoadMaximumConcurrency" };
    // A malformed URL throws here as in connect; a foreign URL gives null props, and every value
    // below is then null.
    Properties props = parseURL(url, info);
    DriverPropertyInfo[] result = new DriverPropertyInfo[names.length];
    for (int i = 0; i < names.length; i++)
    {
      result[i] = new DriverPropertyInfo(names[i], props == null ? null : FASConnection.property(props, names[i]));
      if (names[i].equals("RemoteType"))
        result[i].choices = PROPERTY_DRIVER_TYPE_VALUES.clone();
      if (names[i].equals("LogLevel"))
      {
        // The choices list every LOGGER.LEVEL name in declaration order.
        LOGGER.LEVEL[] levels = LOGGER.LEVEL.values();
        result[i].choices = new String[levels.length];
        for (int j = 0; j < levels.length; j++)
          result[i].choices[j] = levels[j].name();
      }
    }
    return result;
  }
  
  @Override
  public int getMajorVersion()
  {
    return 1;
  }
  
  @Override
  public int getMinorVersion()
  {
    return 0;
  }
  
  @Override
  public boolean jdbcCompliant()
  {
    return false;
  }
  
  @Override
  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException("getParentLogger");
  }
}
