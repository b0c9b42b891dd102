/*
 * Unchecked root of the connector's exceptions, unrelated to the checked MxConnectorException and
 * carrying no message arguments.
 */
package com.ibm.di.connector.maximo.exception;

/**
 * Root Maximo connector unchecked exception.
 */
public class MxConnectorRuntimeException extends RuntimeException {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private static final long serialVersionUID = 1L;

    /**
     * MxConnConfigException uses this message-only form.
     */
    public MxConnectorRuntimeException(String msg) {
        super(msg);
    }

    public MxConnectorRuntimeException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
