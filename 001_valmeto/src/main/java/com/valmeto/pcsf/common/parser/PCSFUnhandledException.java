package com.valmeto.pcsf.common.parser;

import com.valmeto.pcsf.common.PcsfMsg;

import org.xml.sax.SAXException;

/**
 * This exception is thrown by PCSF SAX handlers when a child element has no
 * corresponding handler. 
 */
public class PCSFUnhandledException extends SAXException {
    public PCSFUnhandledException(String elementName) {
        super(PcsfMsg.getInfaMessage(PcsfMsg.COMMON_UNEXPECTED_ELEMENT,
                new String[] {elementName}).toString());
    }
}
