/*
 * Schema error raised when an attribute value is longer than Maximo allows, keeping the name and
 * both sizes.
 */
package com.ibm.di.connector.maximo.exception;

/**
 * An exception thrown when an attribute's value exceeds the maximum size allowed
 * by Maximo
 */
public class MxConnExcedentSizeException extends MxConnSchemaException {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private static final long serialVersionUID = 1L;

    private final String attributeName;
    private final int maxSize, size;

    /**
     * Constructor
     */
    public MxConnExcedentSizeException(
        String msg,
        String attributeName,
        int maxSize,
        int size) {
        // The three values go to the parent as message arguments and are also kept as typed
        // fields. An attribute of length 300 against a limit of 254 gives message arguments {name,
        // 254, 300}, with the numbers boxed as Integer, while getMaxSize and getSize return plain
        // ints.
        super(msg, attributeName, maxSize, size);
        this.attributeName = attributeName;
        this.maxSize = maxSize;
        this.size = size;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getSize() {
        return size;
    }
}
