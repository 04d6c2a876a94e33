/*
 * Stores a Node in the named file through AbstractFileStorage under the NODE qualified name, and
 * supplies the validation step that runs the configuration validators on it.
 */
package com.valmeto.pcsf.common.storage;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.ClassUtility;
import com.valmeto.pcsf.common.validator.ConfigurationValidatorManager;
import com.valmeto.pcsf.metadata.Node;

import java.util.List;

/**
 * Storage for managing node object.
 *
 *
 */
public class NodeFileStorage extends AbstractFileStorage {


	public NodeFileStorage(String fileName) {
		super(Node.class, PCSFQName.NODE, fileName);
	}

	/**
	 * Public here, unlike the protected override in DomainFileStorage; it gathers every validator
	 * error for the node and hands them to checkError with the Node short name and the node name.
	 */
	public void validateImpl(PCSFObject obj) throws PCSFException {
		Node node = (Node)obj;
		List errorList = ConfigurationValidatorManager.validate(node);
        ConfigurationValidatorManager.checkError(errorList, ClassUtility.shortName(Node.class), node.getName());
	}
}
