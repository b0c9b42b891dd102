/*
 * Wraps a Properties object and reads each setting when asked, trimmed, with a default for an
 * absent key. The check methods throw MxConnConfigException for a required key that is absent or
 * blank. The schema file is parsed on the first getSchema call and the result is kept for later
 * calls.
 */
package com.ibm.di.connector.maximo.core;

import com.ibm.di.connector.maximo.exception.MxConnConfigException;
import com.ibm.di.connector.maximo.exception.MxConnXmlParsingException;
import com.ibm.di.connector.maximo.parsing.Schema;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * The connector's settings, read from properties.
 */
public final class MxConnConfiguration {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private final Properties props;
    private Schema schema;

    public MxConnConfiguration(Properties props) {
        this.props = props;
    }

    /**
     * Checks the settings that the sync mode needs.
     */
    public void checkAUDmodes() {
        require("schema", "urlListForSync");
    }

    public void checkDelete() {
        // Delete requires the same settings as sync: schema and urlListForSync.
        checkAUDmodes();
    }

    public void checkUpdate() {
        require("schema", "urlListForUpdate");
    }

    private void require(String... keys) {
        for (String key : keys) {
            // A value made only of spaces trims to empty and counts as missing, so
            // urlListForUpdate=" " fails here.
            if (get(key, "").isEmpty()) {
                throw new MxConnConfigException("The setting " + key + " is missing");
            }
        }
    }

    private String get(String key, String defaultValue) {
        return props.getProperty(key, defaultValue).trim();
    }

    /**
     * Reads and parses the schema file on the first call.
     */
    public Schema getSchema() throws MxConnXmlParsingException {
        if (schema == null) {
            // If parsing throws, schema stays null and the next call reads the file again.
            schema = new Schema(get("schema", ""));
        }
        return schema;
    }

    /**
     * The mbo that update and delete work on; empty means the root mbo.
     */
    public String getMbo() {
        return get("mbo", "");
    }

    public List<String> getUrlListForSync() {
        return urls("urlListForSync");
    }

    public List<String> getUrlListForUpdate() {
        return urls("urlListForUpdate");
    }

    private List<String> urls(String key) {
        return Arrays.asList(get(key, "").split("[\\s,]+"));
    }

    public boolean isErrorOnExcedentSizeEnabled() {
        // Any value other than "true", ignoring case, is false; when the key is absent, oversize
        // values are an error.
        return Boolean.parseBoolean(get("errorOnExcedentSize", "true"));
    }

    public boolean getReplaceOnUpdate() {
        return Boolean.parseBoolean(get("replaceOnUpdate", "false"));
    }

    /**
     * Seconds for connect and read; 0 waits without limit.
     */
    public int getTimeout() {
        // A non-numeric value throws NumberFormatException each time this is called.
        return Integer.parseInt(get("timeout", "0"));
    }
}
