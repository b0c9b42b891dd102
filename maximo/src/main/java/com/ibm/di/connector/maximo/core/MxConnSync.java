/*
 * Turns one entry into a Maximo XML message and posts it to the configured sync URLs. The sync
 * method validates the configuration, sets an action on the root MBO attribute from the entry's
 * operation code unless the entry already names one, and converts the entry with EntryConverter.
 * It then fills the template loader and passes it to the inherited post method. The loader belongs
 * to the instance, so each call overwrites the properties left by the previous one.
 */
package com.ibm.di.connector.maximo.core;

import com.ibm.di.connector.maximo.exception.MxConnectorException;
import com.ibm.di.connector.maximo.parsing.EntryConverter;
import com.ibm.di.connector.maximo.parsing.Schema;
import com.ibm.di.connector.maximo.util.TemplateLoader;
import com.ibm.di.entry.Attribute;
import com.ibm.di.entry.Entry;
import com.ibm.di.server.Log;

/**
 * The sync mode sends entries, with an action derived from their operation,
 * directly to the back end system
 */
public final class MxConnSync extends AbstractMxConnMode {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private final TemplateLoader tlp;

    /**
     * Constructor for the MX connector in sync mode
     */
    public MxConnSync(MxConnConfiguration cfg, Log log) {
        super(cfg, log);
        // Created once and reused by every sync call on this instance.
        this.tlp = new TemplateLoader(4, log);
    }

    /**
     * Method that analyses the action to be performed, generates xml and sends
     * the xml doc to Maximo
     */
    public void sync(Entry newEntry, Entry oldEntry) throws MxConnectorException {
        // Configuration is checked before the null test, so a misconfigured connector fails even
        // when there is no entry to send.
        getCfg().checkAUDmodes();

        if (newEntry == null) {
            return;
        }

        Schema schema = getCfg().getSchema();

        Attribute rootAttr = newEntry.getAttribute(schema.getRootMbo().getName());
        // Read before the switch writes its default, so a non-empty user value wins: an added
        // entry carrying action Replace is sent as Replace, and one without an action is sent as
        // Add. The entry must hold an attribute named after the root MBO, since rootAttr is used
        // without a null check.
        String userSetAction = rootAttr.getAttribute("action");

        switch (newEntry.getOp()) {
            case 'a':
                rootAttr.setAttribute("action", "Add");
                if (userSetAction != null && !userSetAction.isEmpty()) {
                    rootAttr.setAttribute("action", userSetAction);
                }
                break;

            case 'd':
                rootAttr.setAttribute("action", "Delete");
                if (userSetAction != null && !userSetAction.isEmpty()) {
                    rootAttr.setAttribute("action", userSetAction);
                }
                break;

            case 'm':
                if (oldEntry != null) {
                    // Only a modify with a previous entry gets this step: the root MBO's unique
                    // keys are checked and reconciled between the two entries before the action is
                    // chosen.
                    EntryConverter.checkForOverridenUniqueKeys(schema.getRootMbo(), newEntry, oldEntry, logger);
                    EntryConverter.copyUniqueKeys(schema.getRootMbo(), newEntry, oldEntry);
                }
                if (getCfg().getReplaceOnUpdate()) {
                    rootAttr.setAttribute("action", "Replace");
                } else {
                    rootAttr.setAttribute("action", "AddChange");
                }

                if (userSetAction != null && !userSetAction.isEmpty()) {
                    rootAttr.setAttribute("action", userSetAction);
                }
                break;

            // Any other operation code leaves the action attribute as the entry carried it.
            default:
                break;
        }

        String xml = EntryConverter.entryToXml(schema, newEntry, getCfg().isErrorOnExcedentSizeEnabled(), true);

        tlp.setProperty("mos.name", schema.getMos().getName());
        tlp.setProperty("mbo", xml);
        post(tlp, getCfg().getUrlListForSync());
    }

}
