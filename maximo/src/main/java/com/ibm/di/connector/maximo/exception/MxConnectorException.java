/*
 * Checked root of the connector's exceptions, storing a message together with separate arguments
 * for it.
 */
package com.ibm.di.connector.maximo.exception;

/**
 * Root Maximo connector checked exception.
 */
public class MxConnectorException extends Exception {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private static final long serialVersionUID = 1L;

    /**
     * Holds the varargs array as passed. A call with no extra arguments stores an empty array, not
     * null.
     */
    private final Object[] msgArgs;

    public MxConnectorException(
        String msg,
        Object... msgArgs) {
        super(msg);
        this.msgArgs = msgArgs;
    }

    public MxConnectorException(
        String msg,
        Throwable cause,
        Object... msgArgs) {
        super(msg, cause);
        this.msgArgs = msgArgs;
    }

    /**
     * Returns the stored array itself, so a change made by one caller shows in later calls.
     */
    public final Object[] getMsgArgs() {
        return msgArgs;
    }
}
