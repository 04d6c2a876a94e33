/*
 * Registers an instance of this driver with DriverManager when the class loads, printing any
 * failure instead of throwing. Static helpers cast a Connection to FASConnection to set or read
 * its bulk-load limits, ignoring values that are not positive, or test a URL by parsing it.
 */
package com.valmeto.fas.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public final class Driver extends FASDriver
{
  static
  {
    try
    {
      DriverManager.registerDriver(Driver.class.newInstance());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static final void setMaximumLoadConcurrency(Connection con,
                                                     int        maximum)
  {
    if (maximum > 0)
      ((FASConnection) con).m_LoadMaximumConcurrency = maximum;
  }
  
  public static final void setMaximumPartitionRows(Connection con,
                                                   long       rows)
  {
    if (rows > 0)
      ((FASConnection) con).m_LoadMaximumRows = rows;
  }
  
  public static final long getMaximumPartitionRows(Connection con)
  {
    return ((FASConnection) con).m_LoadMaximumRows;
  }
  
  /**
   * A URL is valid when parseURL returns non-null; a SQLException from parsing is reported as
   * false.
   */
  public static final boolean validate(String     url,
                                       Properties info)
  {
    try
    {
      return new Driver().parseURL(url, info) != null;
    }
    catch (SQLException se)
    {
      return false;
    }
  }
}
