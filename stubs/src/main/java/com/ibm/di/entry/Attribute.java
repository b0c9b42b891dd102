// Stand-in for the integration server's entry attribute: only what the connector calls.
package com.ibm.di.entry;

import java.util.HashMap;
import java.util.Map;

/**
 * One attribute's value and its XML-style properties.
 */
public class Attribute {
    private final Object value;
    private final Map<String, String> properties = new HashMap<>();

    public Attribute(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public String getAttribute(String name) {
        return properties.get(name);
    }

    public void setAttribute(String name, String value) {
        properties.put(name, value);
    }
}
