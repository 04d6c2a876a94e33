package com.valmeto.fas.jdbc;

import java.io.File;

/**
 * One SCT file that a loader writes. save() runs when the loader process has ended well: a kept
 * file is marked saved, a killed load's file is removed. register() makes a saved file queryable:
 * on a local connection it joins the files the query program reads, on a server connection it is
 * registered through the service port.
 */
final class SCT
{
  private final FASConnection m_Connection;
  private final FASStatement  m_Statement;
  private final String        m_szName;
  private final String        m_szFolder;
  private final int           m_Id;
  private boolean             m_bSaved      = false;
  private boolean             m_bRegistered = false;
  
  SCT(FASConnection connection, FASStatement statement, String sctFile, String folder, int id)
  {
    m_Connection = connection;
    m_Statement  = statement;
    m_szName     = sctFile;
    m_szFolder   = folder;
    m_Id         = id;
  }
  
  final String getName()
  {
    return m_szName;
  }
  
  final boolean isSaved()
  {
    return m_bSaved;
  }
  
  final boolean isRegistered()
  {
    return m_bRegistered;
  }
  
  final FASStatement getStatement()
  {
    return m_Statement;
  }
  
  final synchronized void save(boolean bSave)
  {
    if (bSave)
    {
      m_bSaved = true;
      m_Statement.log(LOGGER.LEVEL.INFORMATION, "SCT " + m_Id + " saved: " + m_szName + " (work folder " + m_szFolder + ")");
    }
    else
    {
      new File(m_szName).delete();
      m_Statement.log(LOGGER.LEVEL.INFORMATION, "SCT " + m_Id + " dropped: " + m_szName);
    }
  }
  
  /** A failure is kept by the connection and reported by the next commit. */
  final synchronized void register(FASStatement statement)
  {
    if (!m_bSaved || m_bRegistered)
      return;
    try
    {
      m_Connection.registerFile(statement, m_szName);
      m_bRegistered = true;
      statement.log(LOGGER.LEVEL.INFORMATION, "SCT registered: " + m_szName);
    }
    catch (Exception e)
    {
      m_Connection.addLoadError(statement, m_Id, "SCT registration error (" + m_szName + "): " + e.getMessage());
    }
  }
}
