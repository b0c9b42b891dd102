/*
 * Schema error for values that cannot be converted to the type Maximo expects.
 */
package com.ibm.di.connector.maximo.exception;

/**
 * An exception thrown when an error occurs during type convertions
 */
public class MxConnTypeConvertionException extends MxConnSchemaException {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private static final long serialVersionUID = 1L;

    /**
     * Both constructors only forward to MxConnSchemaException, so a handler catching that class
     * also catches this one, together with the size exception.
     */
    public MxConnTypeConvertionException(
        String msg,
        Object... msgArgs) {
        super(msg, msgArgs);
    }

    public MxConnTypeConvertionException(
        String msg,
        Throwable cause,
        Object... msgArgs) {
        super(msg, cause, msgArgs);
    }
}
