package com.valmeto.pcsf.common.storage;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.ClassUtility;
import com.valmeto.pcsf.common.utilities.FileUtility;

/**
 * An AbstracFileStorage instance deals with the storage of a PCSFObject in a file.
 * By definition file storage is local and not multithread-friendly: the PCSF code is responsible
 * for making sure access to an AbstractFileStorage instance is thread safe.
 * 
 */

public abstract class AbstractFileStorage extends Storage {

    /**
     * These are set once in the constructor; clazz is used only by the assertions.
     */
    private Class clazz;
    private String type;
    private PCSFQName qName;
    private String fileName;

    /**
     * Protected constructor.
     * @param klass class of the client object
     * @param qName qualified name
     * @param fileName object's file name
     */
    protected AbstractFileStorage(Class klass, PCSFQName qName, String fileName) {
      clazz = klass;
      type = ClassUtility.shortName(klass);
      this.qName = qName;
      this.fileName = fileName;
    }

    @Override
    public void update(PCSFObject obj) throws PCSFException {
 
	// The assertions run only with -ea; without it a wrong object type goes straight to validate.
	assert obj != null;
	assert clazz.isInstance(obj);

	validate(obj);
	FileUtility.updateConfigFile(obj, type, qName, fileName);
    }
    
    @Override
    public PCSFObject read(Object criteria) throws PCSFException {
	
	// The criteria argument is ignored; every read loads the whole object from fileName.
	PCSFObject obj = FileUtility.readConfigFile(fileName, type);
	
	assert clazz.isInstance(obj);
	
	validate(obj);
	return obj;
    }
    
    /**
     * By default every object is accepted; subclasses override this to add checks.
     */
    @Override
    protected void validateImpl(PCSFObject obj) throws PCSFException {
	  // by default we don't validate the object
    }

   
} // end class AbstractFileStorage
