package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.Service;
import com.valmeto.pcsf.metadata.ServiceRef;

import java.util.List;

/**
 * This class validates the Service object.
 */
public class ServiceValidator extends ConfigurationValidator
{
	/**
	 * Validates the given object.
	 *
	 * @param obj The object to validate.
	 * @param objTrace Path name to the configuration object being validated.
	 * @param errorList List to contain the valiation errors.
	 * @exception PCSFException Thrown if the validator for the specified object cannot be found.
	 */
	public void validate( PCSFObject obj, String objTrace, List errorList ) throws PCSFException
	{
		Service service = (Service)obj;
		String serviceName = service.getName( );

		objTrace += ".Service";
		// Inherited fields are validated first, then the name, processes, references and option
		// groups. All of them append to the same errorList in that order.
		ConfigurationValidatorManager.validate( obj, Service.class.getSuperclass( ), objTrace, errorList );
		validateName( serviceName, true, objTrace + ".ServiceName", errorList );
		this.validateProcess( service.getProcesses( ), serviceName, objTrace, errorList );
		this.validateServiceRef( service.getServiceRefs( ), serviceName, objTrace, errorList );
		OptionGroupValidatorHelper.validateOptionGroups( service.getOptionGroups( ), objTrace, errorList );
	}

	/**
	 * Validates the given service's processes.
	 *
	 * @param processes The list of processes.
	 * @param serviceName The service name to associate with any messages.
	 * @param objTrace Path name to the configuration object being validated.
	 * @param errorList List to contain the valiation errors.
	 * @exception PCSFException Thrown if the Validator for the type of
	 * object being validated cannot be found.
	 */
	private void validateProcess( List processes, String serviceName, String objTrace, List errorList ) throws PCSFException
	{
		com.valmeto.pcsf.metadata.Process process;

		if( processes != null )
		{
			int iEnd = processes.size( );
			// A single process with no node, null or empty, is accepted as is. It is neither
			// validated nor checked for duplicates.
			if( iEnd == 1 )
			{
				process = (com.valmeto.pcsf.metadata.Process)processes.get( 0 );
				if( process.getNode( ) == null || process.getNode( ).length( ) == 0 )
				{
					return;
				}
			}

			for( int i = 0; i < iEnd; i++ )
			{
				process = (com.valmeto.pcsf.metadata.Process)processes.get( i );
				ConfigurationValidatorManager.validate( process, objTrace, errorList );
				String nodeName = process.getNode( );

				// Only later entries are compared, so each pair of processes is checked once.
				for( int j = i + 1; j < iEnd; j++ )
				{
					process = (com.valmeto.pcsf.metadata.Process)processes.get( j );
					// Node names are compared ignoring case. Each matching pair adds its own
					// error, so three processes on one node give three errors.
					if( nodeName.equalsIgnoreCase( process.getNode( ) ) )
					{
						String[] args = { nodeName, serviceName };
						InfaMessage err = PcsfMsg.getInfaMessage( PcsfMsg.CONFIG_NODE_OCCUR_MORETHAN_1_IN_SRV_PROCESS, args );
						errorList.add( objTrace + ": " + err.toString( ) );
					}
				}
			}
		}
	}

	/**
	 * Validates the given service's service references.
	 *
	 * @param refs The list of service references.
	 * @param serviceName The service name to associate with any messages.
	 * @param objTrace Path name to the configuration object being validated.
	 * @param errorList List to contain the valiation errors.
	 * @exception PCSFException Thrown if the Validator for the type of
	 * object being validated cannot be found.
	 */
	void validateServiceRef( List refs, String serviceName, String objTrace, List errorList ) throws PCSFException
	{
		ServiceRef serviceRef;

		if( refs != null )
		{
			int iEnd = refs.size( );
			for( int i = 0; i < iEnd; i++ )
			{
				serviceRef = (ServiceRef)refs.get( i );
				ConfigurationValidatorManager.validate( serviceRef, objTrace, errorList );
				String refName = serviceRef.getServiceName( );
				String domainName = serviceRef.getDomainName( );

				// Each pair is compared once, and one error is added for every matching pair.
				for( int j = i + 1; j < refs.size( ); j++ )
				{
					ServiceRef nextServiceRef = (ServiceRef)refs.get( j );

					// A pair is a duplicate only if both names match ignoring case and the later
					// reference is an instance of the earlier one's class. A base reference listed
					// after a subclass reference with the same names is not reported.
					if( refName.equalsIgnoreCase( nextServiceRef.getServiceName( ) ) &&
						domainName.equalsIgnoreCase( nextServiceRef.getDomainName( ) ) &&
						serviceRef.getClass( ).isInstance( nextServiceRef ) )
					{
						InfaMessage err = PcsfMsg.getInfaMessage( PcsfMsg.CONFIG_SERVICEREF_OCCUR_MORETHAN_1, new Object[] { domainName, refName, serviceName } );
						errorList.add( objTrace + ": " + err.toString( ) );
					}
				}
			}
		}
	}
}
