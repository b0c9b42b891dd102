/*
 * Checked exception for XML that could not be parsed, keeping the offending document and the
 * parser's cause.
 */
package com.ibm.di.connector.maximo.exception;

/**
 * An exception that groups errors occurring when parsing an XML document
 */
public class MxConnXmlParsingException extends MxConnectorException {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private static final long serialVersionUID = 1L;

    private final String xml;

    public MxConnXmlParsingException(
        String msg,
        String xml,
        Throwable cause) {
        // The cause is a Throwable, so the constructor taking a cause is chosen and the XML text
        // becomes the only message argument.
        super(msg, cause, xml);
        this.xml = xml;
    }

    public String getXml() {
        return xml;
    }
}
