/*
 * Sends a Change for one entry whose changes target a configured MBO, which may sit below the root
 * MBO. The update method validates the configuration and reconciles unique keys with the previous
 * entry. It marks the entry and every MBO on the path from the selected MBO up to the root with
 * action Change, builds XML for that path and posts it to the update URLs through the instance's
 * template loader.
 */
package com.ibm.di.connector.maximo.core;

import com.ibm.di.connector.maximo.exception.MxConnectorException;
import com.ibm.di.connector.maximo.parsing.EntryConverter;
import com.ibm.di.connector.maximo.parsing.Schema;
import com.ibm.di.connector.maximo.parsing.SchemaElement;
import com.ibm.di.connector.maximo.util.TemplateLoader;
import com.ibm.di.entry.Entry;
import com.ibm.di.server.Log;

/**
 * The update mode must be called to perform updates on a single entry.
 */
public final class MxConnUpdate extends AbstractMxConnMode {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private final TemplateLoader tlp;

    public MxConnUpdate(MxConnConfiguration cfg, Log log) {
        this(cfg, log, false);
    }

    /**
     * Constructor for the MX connector in update mode
     */
    public MxConnUpdate(MxConnConfiguration cfg, Log log, boolean isHierEntriesUsed) {
        super(cfg, log);
        this.tlp = new TemplateLoader(2, log);
    }

    /**
     * The method that analyses the action to be performed, generates xml and
     * sends the xml doc to Maximo
     */
    public void update(Entry newEntry, Entry oldEntry) throws MxConnectorException {
        getCfg().checkUpdate();

        Schema schema = getCfg().getSchema();
        SchemaElement rootMbo = schema.getRootMbo(),
                      selectedMbo = schema.getMboByName(getCfg().getMbo());

        if (oldEntry != null) {
            EntryConverter.checkForOverridenUniqueKeys(rootMbo, newEntry, oldEntry, logger);
            EntryConverter.copyUniqueKeys(rootMbo, newEntry, oldEntry);
        }

        // Unlike sync, the action goes on the entry itself and is always Change, whatever
        // operation the entry carries; newEntry must not be null, as it is used unchecked.
        newEntry.setAttribute("action", "Change");

        // Walks from the selected MBO up through its parents and stops before the root, giving
        // each MBO on the way its own path#action of Change. For an MBO two levels below the root,
        // two attributes are set; when the selected MBO is the root, none are. The selected MBO
        // must be the root or lie below it.
        for (SchemaElement mbo = selectedMbo; !mbo.equals(rootMbo); mbo = mbo.getParent()) {
            newEntry.setAttribute(
                mbo.getPathRelativeTo(rootMbo) + "#action",
                "Change" );
        }

        String xml = EntryConverter.entryToXml(rootMbo, selectedMbo, newEntry, getCfg().isErrorOnExcedentSizeEnabled());
        tlp.setProperty("mos.name", schema.getMos().getName());
        tlp.setProperty("mbo", xml);
        post(tlp, getCfg().getUrlListForUpdate());
    }

}
