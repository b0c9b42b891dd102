/*
 * Unchecked exception for configuration errors, carrying only a message.
 */
package com.ibm.di.connector.maximo.exception;

/**
 * An exception that groups together all configuration errors
 */
public class MxConnConfigException extends MxConnectorRuntimeException {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private static final long serialVersionUID = 1L;

    /**
     * Because it is not a subclass of MxConnectorException, it can escape methods whose throws
     * clause names only that checked root.
     */
    public MxConnConfigException(
        String msg) {
        super(msg);
    }
}
