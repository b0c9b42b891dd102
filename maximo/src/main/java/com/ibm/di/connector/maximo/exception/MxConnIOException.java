/*
 * Checked exception for network failures that records which URL was being contacted; the HTTP and
 * timeout exceptions extend it.
 */
package com.ibm.di.connector.maximo.exception;

/**
 * An exception for network communication errors
 */
public class MxConnIOException extends MxConnectorException {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private static final long serialVersionUID = 1L;

    private final String targetUrl;

    /**
     * Constructor
     */
    public MxConnIOException(
        String msg,
        String targetUrl,
        Object... msgArgs) {
        // The URL is kept apart from the message arguments, so subclasses that want it in the
        // message must pass it again, as MxConnHttpException does.
        super(msg, msgArgs);
        this.targetUrl = targetUrl;
    }

    /**
     * Constructor
     */
    public MxConnIOException(
        String msg,
        String targetUrl,
        Throwable cause,
        Object... msgArgs) {
        super(msg, cause, msgArgs);
        this.targetUrl = targetUrl;
    }

    /**
     * Final, so subclasses cannot change how the target URL is reported.
     */
    public final String getTargetUrl() {
        return targetUrl;
    }
}
