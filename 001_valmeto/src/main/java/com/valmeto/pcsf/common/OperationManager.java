/*
 * Holds a static two-level registry that maps a service URI to a table from operation name to
 * Operation. register fills it and getOperation reads it when a request arrives. Both levels are
 * synchronized maps, and register is synchronized so that two registering callers cannot each
 * create a table for the same new URI.
 */
package com.valmeto.pcsf.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * class <code>OperationManager<code> for storing service and corresponding operation.
 */
public final class OperationManager {

  /**
   * <code>instance<code> singleton instance of this class.
   */	
  private static OperationManager instance = new OperationManager();
  
  /**
   * <code>serviceTable<code> maps service URI to its table of operations.
   */
  private static Map serviceTable = Collections.synchronizedMap(new HashMap());

  private OperationManager() {
  }

  public static synchronized void register(String serviceURI,
                               String operation,
                               Operation op) {
                                   
    Map opTable = (Map)serviceTable.get(serviceURI);    
    if(opTable == null) {
        opTable = Collections.synchronizedMap(new HashMap());
        serviceTable.put(serviceURI, opTable);
    }
    // Registering the same URI and operation name again replaces the earlier Operation.
    opTable.put(operation, op);
  }

  public static void unregister(String serviceURI, String operation) {
    Map opTable = (Map)serviceTable.get(serviceURI);
    if ( opTable != null ) {
        // The URI's table stays in serviceTable even after its last operation is removed.
        opTable.remove(operation);
    }
  }

  public static Operation getOperation(String serviceURI, String operation) {
    Map opTable = (Map)serviceTable.get(serviceURI);
    
    Operation op = null;
    
    if (opTable != null ) {
        op = (Operation)opTable.get(operation);
    }
    return op;
    
  }

  /**
   * Returns the live synchronized map, not a copy; iterating it requires holding the map's own
   * lock.
   */
  public static Map getServiceTable() {return serviceTable;}



}
