/*
 * Synchronization states of a namespace, each printed as its constant name.
 */
package com.valmeto.pcsf.common.usermanagement;

public enum NamespaceRuntimeStatus {
	
	SYNCHRONIZED("SYNCHRONIZED"),
	SYNCHRONIZING("SYNCHRONIZING"),
	ERROR_SYNCHRONIZING("ERROR_SYNCHRONIZING");
	
	private final String status;
	
	private NamespaceRuntimeStatus(String aStatus){
		status = aStatus;
	}
	
	/**
	 * Input is upper-cased first, so "synchronizing" parses; unknown text throws
	 * IllegalArgumentException.
	 */
	public static NamespaceRuntimeStatus toRuntimeStatus(String aStatus){
		return NamespaceRuntimeStatus.valueOf(aStatus.toUpperCase());
	}
	
	public String toString(){
        return status;
	}

}
