package com.ibm.di.connector.maximo.exception;

/**
 * An exception that groups errors related to entry attributes which cannot be
 * converted into a valid XML document supported by Maximo; the base for size and type
 * conversion failures, so one catch handles every entry that cannot become valid XML
 */
public class MxConnSchemaException extends MxConnectorException {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public MxConnSchemaException(
        String msg,
        Object... msgArgs) {
        super(msg, msgArgs);
    }

    /**
     * Constructor
     */
    public MxConnSchemaException(
        String msg,
        Throwable cause,
        Object... msgArgs) {
        // Variant that keeps the underlying cause.
        super(msg, cause, msgArgs);
    }
}
