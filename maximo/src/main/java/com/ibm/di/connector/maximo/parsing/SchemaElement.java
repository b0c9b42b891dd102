package com.ibm.di.connector.maximo.parsing;

import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An element of the schema: an mbo when it has child elements, else a field, which may be a key
 * and have a maxLength and a type (integer, decimal, datetime; text when absent).
 */
public final class SchemaElement {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private final String name;
    private final SchemaElement parent;
    /** Dot-joined names below the root mbo; empty for the root mbo and the object structure. */
    final String path;
    final List<SchemaElement> children = new ArrayList<>();
    final boolean key;
    final int maxLength;
    final String type;

    SchemaElement(Element element, SchemaElement parent) {
        this.name = element.getTagName();
        this.parent = parent;
        // For MXPERSON/PERSON/PHONE/PHONENUM, the paths are "", "", "PHONE" and "PHONE.PHONENUM".
        this.path = parent == null || parent.parent == null ? ""
            : parent.path.isEmpty() ? name : parent.path + "." + name;
        // Only the exact value "true" marks a key.
        this.key = "true".equals(element.getAttribute("key"));
        // Without maxLength the limit is 0, meaning none. A non-numeric value throws
        // NumberFormatException.
        this.maxLength = element.hasAttribute("maxLength") ? Integer.parseInt(element.getAttribute("maxLength")) : 0;
        // DOM returns an empty string for an absent attribute, which text() handles as plain text.
        this.type = element.getAttribute("type");
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Only element children count; text and comment nodes are skipped.
            if (n instanceof Element) {
                children.add(new SchemaElement((Element) n, this));
            }
        }
    }

    public String getName() {
        return name;
    }

    public SchemaElement getParent() {
        return parent;
    }

    /**
     * The dot-joined names below the given ancestor.
     */
    public String getPathRelativeTo(SchemaElement ancestor) {
        // "PHONE.PHONENUM" relative to PHONE gives "PHONENUM". Relative to the root it is
        // unchanged.
        return ancestor.path.isEmpty() ? path : path.substring(ancestor.path.length() + 1);
    }

    boolean isMbo() {
        // An element without child elements is a field, so an mbo declared empty would be read as
        // a field.
        return !children.isEmpty();
    }

    SchemaElement find(String mboName) {
        if (isMbo() && name.equals(mboName)) {
            return this;
        }
        for (SchemaElement child : children) {
            SchemaElement found = child.find(mboName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
