package com.ibm.di.connector.maximo.parsing;

import com.ibm.di.connector.maximo.exception.MxConnConfigException;
import com.ibm.di.connector.maximo.exception.MxConnXmlParsingException;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.xml.parsers.DocumentBuilderFactory;
import org.xml.sax.InputSource;

/**
 * The object structure read from a schema file: its document element is the object structure and
 * its one child element the root mbo.
 */
public final class Schema {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private final SchemaElement mos;

    public Schema(String file) throws MxConnXmlParsingException {
        String xml;
        try {
            // The whole file is read as UTF-8, and the path is resolved against the working
            // directory.
            xml = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A file that cannot be read raises a configuration error rather than a parsing error.
            throw new MxConnConfigException("Cannot read the schema file " + file);
        }
        try {
            // Parsing from the string lets the exception carry the schema text that failed to
            // parse.
            mos = new SchemaElement(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement(), null);
        } catch (Exception e) {
            throw new MxConnXmlParsingException("The schema file is not well-formed XML", xml, e);
        }
    }

    public SchemaElement getMos() {
        return mos;
    }

    public SchemaElement getRootMbo() {
        // The root mbo is the first child element of the object structure.
        return mos.children.get(0);
    }

    /**
     * Finds an mbo anywhere in the tree by its name; an empty name means the root mbo.
     */
    public SchemaElement getMboByName(String name) {
        // The search is depth-first from the root, and the first mbo of that name wins. Fields
        // never match.
        SchemaElement mbo = name.isEmpty() ? getRootMbo() : getRootMbo().find(name);
        if (mbo == null) {
            throw new MxConnConfigException("The schema has no mbo " + name);
        }
        return mbo;
    }
}
