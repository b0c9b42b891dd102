/*
 * IO exception for an HTTP error response, keeping the response code, response message and body
 * next to the target URL.
 */
package com.ibm.di.connector.maximo.exception;

/**
 * An exception for HTTP errors, holding the response code, message and body
 */
public class MxConnHttpException extends MxConnIOException {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private static final long serialVersionUID = 1L;

    private final int responseCode;
    private final String responseMessage;
    private final String body;

    /**
     * Constructor
     */
    public MxConnHttpException(
        String msg,
        String targetUrl,
        int responseCode,
        String responseMessage,
        String body) {
        // This call resolves to the parent constructor without a cause, because the third argument
        // is an int. A 500 reply therefore yields message arguments {500, its response message,
        // body, targetUrl}, so the URL is stored both as a field and as the last message argument.
        super(msg, targetUrl, responseCode, responseMessage, body, targetUrl);
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.body = body;
    }

    public final int getResponseCode() {
        return responseCode;
    }

    public final String getResponseMessage() {
        return responseMessage;
    }

    public final String getBody() {
        return body;
    }
}
