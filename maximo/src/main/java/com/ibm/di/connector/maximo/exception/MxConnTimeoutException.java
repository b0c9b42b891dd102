/*
 * IO exception for a connection timeout, keeping the timeout value and the underlying cause.
 */
package com.ibm.di.connector.maximo.exception;

/**
 * An exception for HTTP connection timeouts
 */
public class MxConnTimeoutException extends MxConnIOException {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private static final long serialVersionUID = 1L;

    private final int timeout;

    public MxConnTimeoutException(
        String msg,
        String targetUrl,
        int timeout,
        Throwable cause) {
        // Resolves to the parent constructor that takes a cause, so the timeout is the only
        // message argument, boxed as an Integer.
        super(msg, targetUrl, cause, timeout);
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
