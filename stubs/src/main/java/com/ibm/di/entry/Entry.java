// Stand-in for the integration server's entry, which hosts hand to the connector: only what the
// connector calls.
package com.ibm.di.entry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named attributes, in the order they were set, and an operation: 'a' add, 'm' modify, 'd' delete.
 */
public class Entry {
    private final Map<String, Attribute> attributes = new LinkedHashMap<>();
    private char op;

    public Attribute getAttribute(String name) {
        return attributes.get(name);
    }

    /** Sets or replaces the attribute of that name, holding that value. */
    public void setAttribute(String name, Object value) {
        attributes.put(name, new Attribute(value));
    }

    public char getOp() {
        return op;
    }

    public void setOp(char op) {
        this.op = op;
    }
}
