/*
 * Holds a raw byte payload as a PCSF object and tracks how many leading bytes of its buffer are
 * valid, because the buffer can be longer than the data. getInstance and freeInstance take
 * instances from and return them to a shared pool, and the binary reader draws its instances from
 * that pool. Cloning, equality and hashing look only at the first dataSize bytes. The XML
 * serialize and content-handler methods throw IllegalStateException.
 */
package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * The Class PCSFBin specifies a generic binary data object.
 */
public final class PCSFBin extends PCSFObject implements Clones, Cloneable {
    /**
     * Backing buffer: only indices below dataSize carry data, and the rest is spare capacity.
     */
    protected byte[] block = null;

    protected int dataSize = 0;


    /**
     * Takes the first pooled instance whose buffer holds at least requiredSize bytes and removes
     * it from the pool. A pooled instance keeps the dataSize it had, so callers set the size
     * themselves. If no pooled buffer is large enough, a new instance gets a buffer of exactly
     * requiredSize.
     */
    public static PCSFBin getInstance(int requiredSize){
        PCSFBin instance;
        synchronized (freeInstancesList){
            for(int i=0; i<freeInstancesList.size(); i++){
                instance = (PCSFBin)freeInstancesList.get(i);
                if(instance.block.length >= requiredSize) {
                    freeInstancesList.remove(i);
                    return instance;
                }
            }
        }

        instance = new PCSFBin();
        instance.block = new byte[requiredSize];
        instance.dataSize = 0;

        return instance;
    }

    public static void freeInstance(PCSFBin instance) {
        if(instance == null) {
            return;
        }

        synchronized(freeInstancesList){
            freeInstancesList.add(instance);
        }
    }


    /**
     * Pool shared across threads; both getInstance and freeInstance synchronize on this Vector
     * before touching it.
     */
    protected static Vector freeInstancesList = new Vector(10);

    protected PCSFBin() {
    }

    public void setDataSize(int aDataSize) {
        dataSize = aDataSize;
    }

    public byte[] getBuffer() {
        return block;
    }

    public void setBuffer(byte[] b) {
        block = b;
    }

    public int getDataSize() {
        return dataSize;
    }

    public String getClassName() {
        return "PCSFBin";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/common";
    }

    public String getClassID() {
        return "http://www.valmeto.com/pcsf/common:PCSFBin:1.0.0";
    }

    public Object clone() {
        return clones(this);
    }

    public Object clones(Object other) {
        PCSFBin clone1 = new PCSFBin();

        return clones(clone1, other);

    }

    public Object clones(Object clone1, Object other) {
        super.clones(clone1, other);
        PCSFBin to = (PCSFBin) clone1;
        PCSFBin from = (PCSFBin) other;

        // The target buffer is reused when it is already large enough; otherwise it is replaced
        // with one sized to the source data.
        if(to.block == null || to.block.length<from.dataSize){
            to.block = new byte[from.dataSize];
        }
        to.dataSize = from.dataSize;
        System.arraycopy(from.block, 0, to.block, 0, from.dataSize);
        return clone1;
    }

    public boolean equals(Object toObj) {
        PCSFBin other = null;

        if (toObj == null) {
            return false;
        }
        if (getClass().equals(toObj.getClass()) == false) {
            return false;
        }

        other = (PCSFBin) toObj;
        // Sizes are compared before sameData, so the byte loop runs only when both sides report
        // the same length; bytes past dataSize play no part.
        boolean isEqual = super.equals(toObj) && dataSize == other.dataSize && sameData(block, other.block, dataSize);
        return isEqual;
    }

    private static boolean sameData(byte[] a, byte[] b, int size) {
        for (int i = 0; i < size; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Seeds with dataSize and folds in each valid byte with multiplier 31. For bytes {1,2}: h=2,
     * then 31*2+1=63, then 31*63+2=1955.
     */
    public int hashCode() {
        int h = dataSize;
        for (int i = 0; i < dataSize; i++) {
            h = 31 * h + block[i];
        }
        return h;
    }

    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
            throws IOException {

        throw new IllegalStateException();
    }

    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {

        throw new IllegalStateException();
    }

    public void releaseContentHandler() {

        throw new IllegalStateException();
    }

}
