/*
 * Builds the XML for one entry by walking the schema tree depth first from the root mbo. write
 * renders each mbo's children into a buffer of its own, so it can decide afterwards whether the
 * mbo appears at all. text checks and formats each field value against its schema type and
 * maxLength, and escape replaces XML special characters. The two entryToXml variants differ in
 * which mbos they descend into and where they read the root's action; the last two methods compare
 * the key fields of an entry with those of an earlier one.
 */
package com.ibm.di.connector.maximo.parsing;

import com.ibm.di.connector.maximo.exception.MxConnExcedentSizeException;
import com.ibm.di.connector.maximo.exception.MxConnSchemaException;
import com.ibm.di.connector.maximo.exception.MxConnTypeConvertionException;
import com.ibm.di.entry.Attribute;
import com.ibm.di.entry.Entry;
import com.ibm.di.server.Log;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns flat entries, whose fields are named by their path relative to the root mbo and a child
 * mbo's action by "path#action", into the XML of the schema's mbos.
 */
public final class EntryConverter {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    /**
     * Log for truncation messages from the static text method, which gets no log from its caller.
     */
    private static final Log LOG = new Log();

    private EntryConverter() {
    }

    /**
     * Writes the mbos on the path from the root down to the selected mbo; the root's action is
     * the attribute "action".
     */
    public static String entryToXml(SchemaElement rootMbo, SchemaElement selectedMbo, Entry entry,
                                    boolean errorOnExcedentSize) throws MxConnSchemaException {
        StringBuilder xml = new StringBuilder();
        // A selected mbo limits descent to that mbo and its ancestors; key checking is off, so
        // only missing root keys fail.
        write(xml, rootMbo, selectedMbo, entry, value(entry, "action"), errorOnExcedentSize, false);
        return xml.toString();
    }

    /**
     * Writes every mbo of the schema; the root's action is the property "action" of the
     * attribute named after the root mbo.
     */
    public static String entryToXml(Schema schema, Entry entry, boolean errorOnExcedentSize,
                                    boolean checkUniqueKeys) throws MxConnSchemaException {
        SchemaElement rootMbo = schema.getRootMbo();
        // If this attribute is absent the action is null, and the root element is written without
        // an action attribute.
        Attribute rootAttr = entry.getAttribute(rootMbo.getName());
        StringBuilder xml = new StringBuilder();
        write(xml, rootMbo, null, entry, rootAttr == null ? null : rootAttr.getAttribute("action"),
            errorOnExcedentSize, checkUniqueKeys);
        return xml.toString();
    }

    /**
     * Writes the mbo if it is the root or the entry holds its action or one of its fields; a null
     * selected mbo selects them all.
     */
    private static void write(StringBuilder xml, SchemaElement mbo, SchemaElement selectedMbo, Entry entry,
                              Object action, boolean errorOnExcedentSize, boolean checkUniqueKeys)
        throws MxConnSchemaException {
        // Content goes to a separate buffer first, because whether this mbo's start tag is written
        // at all depends on that content.
        StringBuilder body = new StringBuilder();
        String missingKey = null;
        for (SchemaElement child : mbo.children) {
            if (child.isMbo()) {
                // Adding "." to both paths makes the prefix test match whole names: a selected
                // PHONE matches the child PHONE but not PHONES, and a selected PHONE.X matches
                // PHONE as its ancestor.
                if (selectedMbo == null || (selectedMbo.path + ".").startsWith(child.path + ".")) {
                    write(body, child, selectedMbo, entry, value(entry, child.path + "#action"),
                        errorOnExcedentSize, checkUniqueKeys);
                }
                // Child mbos are never treated as fields of this mbo.
                continue;
            }
            Object value = value(entry, child.path);
            if (value == null) {
                // Only the first key field without a value is remembered; later missing keys do
                // not replace it.
                missingKey = child.key && missingKey == null ? child.path : missingKey;
            } else {
                body.append('<').append(child.getName()).append('>')
                    .append(escape(text(child, value, errorOnExcedentSize)))
                    .append("</").append(child.getName()).append('>');
            }
        }
        boolean root = mbo.path.isEmpty();
        // A non-root mbo with no action and no content is left out, so an entry with no PHONE
        // fields and no PHONE#action yields no PHONE element. An mbo with only an action is
        // written empty, as <PHONE action="Delete"></PHONE>.
        if (root || action != null || body.length() > 0) {
            // The root is always written, so its missing keys always fail; a child's missing keys
            // fail only when checkUniqueKeys is set and the child is written.
            if (missingKey != null && (root || checkUniqueKeys)) {
                throw new MxConnSchemaException("The key field {0} of {1} is missing", missingKey, mbo.getName());
            }
            xml.append('<').append(mbo.getName());
            if (action != null) {
                xml.append(" action=\"").append(escape(action.toString())).append('"');
            }
            xml.append('>').append(body).append("</").append(mbo.getName()).append('>');
        }
    }

    private static String text(SchemaElement field, Object value, boolean errorOnExcedentSize)
        throws MxConnSchemaException {
        String text = value.toString();
        try {
            // An absent type attribute is read as an empty string, which takes the default branch
            // and leaves the value as text.
            switch (field.type) {
                case "integer":
                    // The value is parsed only to check it, and the untrimmed text is returned.
                    // Numeric and datetime values return here, so they skip the maxLength check
                    // below.
                    new BigInteger(text.trim());
                    return text;
                case "decimal":
                    new BigDecimal(text.trim());
                    return text;
                case "datetime":
                    // Only a Date is formatted, as ISO-8601 with an offset, for example
                    // 2010-05-01T13:00:00+02:00, in the JVM's default time zone; any other value
                    // passes through as its text.
                    return value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(value) : text;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            throw new MxConnTypeConvertionException("The value {0} of {1} is not of type {2}", e, text, field.path, field.type);
        }
        // A maxLength of 0 means no limit. With maxLength 62, a 63-character value is rejected, or
        // cut to its first 62 characters when errorOnExcedentSize is false.
        if (field.maxLength > 0 && text.length() > field.maxLength) {
            if (errorOnExcedentSize) {
                throw new MxConnExcedentSizeException("The value of {0} is longer than {1} characters: {2}",
                    field.path, field.maxLength, text.length());
            }
            LOG.logmsg("The value of " + field.path + " is cut to " + field.maxLength + " characters");
            return text.substring(0, field.maxLength);
        }
        return text;
    }

    private static String escape(String text) {
        // "&" is replaced first so that the ampersands of the later entities are not escaped
        // again: "J & D" becomes "J &amp; D".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Object value(Entry entry, String name) {
        Attribute attribute = entry.getAttribute(name);
        // An absent attribute and an attribute holding null both count as no value.
        return attribute == null ? null : attribute.getValue();
    }

    /**
     * Copies the mbo's key fields that source holds into target.
     */
    public static void copyUniqueKeys(SchemaElement mbo, Entry target, Entry source) {
        for (SchemaElement field : mbo.children) {
            // Only key fields are copied; a key that source lacks leaves target's value as it was.
            Object value = field.key ? value(source, field.path) : null;
            if (value != null) {
                target.setAttribute(field.path, value);
            }
        }
    }

    /**
     * Logs each key field of the mbo whose value differs between the new and the old entry.
     */
    public static void checkForOverridenUniqueKeys(SchemaElement mbo, Entry newEntry, Entry oldEntry, Log log) {
        for (SchemaElement field : mbo.children) {
            if (!field.key) {
                continue;
            }
            Object newValue = value(newEntry, field.path), oldValue = value(oldEntry, field.path);
            // Only a change between two present values is logged. Values are compared with equals,
            // so the string "12" and the number 12 count as different.
            if (newValue != null && oldValue != null && !newValue.equals(oldValue)) {
                log.logmsg("The key field " + field.path + " changes from " + oldValue + " to " + newValue
                    + "; the old value is kept");
            }
        }
    }
}
