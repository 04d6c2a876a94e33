package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.IntegrationServiceProcessOptionListDef;
import com.valmeto.pcsf.metadata.DataIntegrationProcess;

import java.util.List;

/**
 * Validates an integration service process through its superclass validator, then checks its
 * options.
 */
public class DataIntegrationProcessValidator extends ConfigurationValidator
{
	/**
     * <code>default constructor</code>
     */
    public DataIntegrationProcessValidator()
    {
        // nothing to do here
    }

	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
	{
		DataIntegrationProcess dataIntegrationProcess = (DataIntegrationProcess)obj;
		
		// add string to the trace for the purposes of including it in messages
		String nodeName = dataIntegrationProcess.getNode();
        // For example, node "n1" gives "<trace>.IntegrationServiceProcess(n1)".
        objTrace += ".IntegrationServiceProcess(" + nodeName + ')';
		
        // Validate the IntegrationServiceProcess params.
		ConfigurationValidatorManager.validate( obj
												, DataIntegrationProcess.class.getSuperclass()
												, objTrace, errorList);
		
        // Validate the IntegrationServiceProcess options.
        IntegrationServiceProcessOptionListDef.getInstance().validate
            ( dataIntegrationProcess.getOptions(), objTrace, errorList );
        
		return;
	}
}
