/*
 * Holds one XML message template loaded from the class path, plus a map of values. getText fills
 * each ${name} from the map at call time, so setProperty calls may come in any order before it,
 * and the template itself never changes.
 */
package com.ibm.di.connector.maximo.util;

import com.ibm.di.connector.maximo.exception.MxConnectorRuntimeException;
import com.ibm.di.server.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A message template whose ${name} placeholders are filled by setProperty.
 */
public final class TemplateLoader {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]*)\\}");

    private final String template;
    private final Map<String, String> properties = new HashMap<>();

    /**
     * Loads the template of that type: 4 is the Sync message, 2 the Update message.
     */
    public TemplateLoader(int type, Log log) {
        // The name is resolved relative to this class's package: type 4 loads template4.xml from
        // there.
        try (InputStream in = TemplateLoader.class.getResourceAsStream("template" + type + ".xml")) {
            template = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new MxConnectorRuntimeException("Cannot load the message template " + type, e);
        }
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    /**
     * The template with each placeholder replaced by its property.
     */
    public String getText() {
        // An unknown placeholder stays as written, because m.group() is the whole ${name}.
        // quoteReplacement keeps "$" and "\" in values from being read as group references. Values
        // are inserted without XML escaping.
        return PLACEHOLDER.matcher(template)
            .replaceAll(m -> Matcher.quoteReplacement(properties.getOrDefault(m.group(1), m.group())));
    }
}
