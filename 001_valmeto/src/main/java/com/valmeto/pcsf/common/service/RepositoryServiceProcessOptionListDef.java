package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.NumberOptionDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;

/**
 * This class encapsulate the definitions of all repository service process options.
 * 
 */
public class RepositoryServiceProcessOptionListDef extends
        AbstractOptionListDef
{
	//====================================================================================================
	//  Agent Option Attributes
	//====================================================================================================
	
	/**
	 * Name of the Repository Service process option list.
	 */
	public static final String OPTIONS_LIST_NAME = "RepositoryServiceProcessOptions";
	
	/**
	 * Specify the size of the IPC buffer (in bytes) used by a Repository Agent process
	 * to receive messages from its clients. If this option is not specified, or
	 * if its value is 0, the defaults repository agent process will scale its 
	 * receive buffer size with the number of users accessing the repository.
	 */
	public static final String OPTION_MESSAGE_RECEIVE_BUFFER_SIZE = "MessageReceiveBufferSize";

	/**
	 * Specify the size of the IPC buffer (in bytes) used by a Repository Agent process
	 * to transmit messages to its clients. If this option is not specified, or
	 * if its value is 0, the defaults repository agent process will scale its
	 * send buffer size with the number of users accessing the repository.
	 */
	public static final String OPTION_MESSAGE_SEND_BUFFER_SIZE = "MessageSendBufferSize";
	
	//	Singleton object.
	private static OptionListDef listDef = new RepositoryServiceProcessOptionListDef();

	/**
	 * Get the singleton instance of this class.
	 * 
	 * @return  listDef
	 */
	public static OptionListDef getInstance()
	{
		// Single instance, created during class initialisation.
		return listDef;
	}
	
	private RepositoryServiceProcessOptionListDef()
	{
		super(OPTIONS_LIST_NAME);
		
		// 0 is both the default and the lower bound, so an unset option and an explicit 0 give the
		// same scaling behaviour described on the constant. The upper bound is 1,000,000,000
		// bytes.
		add( new NumberOptionDef( OPTION_MESSAGE_RECEIVE_BUFFER_SIZE, 
		                OptionType.OPTIONAL, 0, 0, 1000000000, null) );
		// Same bounds and default as the receive buffer.
		add( new NumberOptionDef( OPTION_MESSAGE_SEND_BUFFER_SIZE,
		                OptionType.OPTIONAL, 0, 0, 1000000000, null) );
	}
}
