package com.valmeto.pcsf.common.storage;

import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.domainbackup.DomainBackup;

/**
 * Storage for managing the backups of the DomainObject
 *
 *
 */

public class DomainBackupFileStorage extends AbstractFileStorage {


	/**
	 * @param fileName
	 * 			name of the storage file
	 */
	public DomainBackupFileStorage(String fileName) {

		// Stores DomainBackup objects under the DOMAIN_BACKUP element in the given file.
		super(DomainBackup.class, PCSFQName.DOMAIN_BACKUP, fileName);
	}
}
