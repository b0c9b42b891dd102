/*
 * Builds and sends a delete request for the configured mbo. It first checks that the configuration
 * permits deletion, then copies only the root mbo's unique keys from the incoming entry into a
 * fresh entry. Next it sets action attributes along the path from the root down to the selected
 * mbo and converts that entry to XML. Finally it fills the sync template with the object structure
 * name and the XML, and posts it to the sync URLs.
 */
package com.ibm.di.connector.maximo.core;

import com.ibm.di.connector.maximo.exception.MxConnectorException;
import com.ibm.di.connector.maximo.parsing.EntryConverter;
import com.ibm.di.connector.maximo.parsing.Schema;
import com.ibm.di.connector.maximo.parsing.SchemaElement;
import com.ibm.di.connector.maximo.util.TemplateLoader;
import com.ibm.di.entry.Entry;
import com.ibm.di.server.Log;

public final class MxConnDelete extends AbstractMxConnMode {

    private static final String COPYRIGHT = "Licensed Materials - Property of ExampleSoft \n" +
        "(c) Copyright ExampleSoft 2003, 2010     All Rights Reserved. \n" + 
        "US Government Users Restricted Rights - Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft.\n";

    /**
     * One loader is reused across calls, and each delete overwrites its two properties before
     * posting.
     */
    private final TemplateLoader syncTlp;

    public MxConnDelete(MxConnConfiguration cfg, Log log) {
        this(cfg, log, false);
    }

    public MxConnDelete(MxConnConfiguration cfg, Log log, boolean isHierEntriesUsed) {
        super(cfg, log);
        this.syncTlp = new TemplateLoader(4, log);
    }

    public void delete(Entry entry) throws MxConnectorException {
        getCfg().checkDelete();

        final Schema schema = getCfg().getSchema();
        final SchemaElement rootMbo = schema.getRootMbo();
        final SchemaElement selectedMbo = schema.getMboByName(getCfg().getMbo());

        final Entry entClean = new Entry();
        // Only the unique key attributes of the root mbo are needed.
        if (entry != null) {
            // A null entry leaves the clean entry without key attributes.
            EntryConverter.copyUniqueKeys(rootMbo, entClean, entry);
        }

        // Case when the root mbo is the mbo concerned by the action delete.
        if (rootMbo.equals(selectedMbo)) {
            entClean.setAttribute("action", "Delete");
        } else {
            // For a child mbo, the root is only changed, and the child's path carries the delete.
            entClean.setAttribute("action", "Change");
            entClean.setAttribute(selectedMbo.getPathRelativeTo(rootMbo) + "#action", "Delete");

            // Each ancestor between the selected mbo and the root is marked Change. For example,
            // in root A > B > C with C selected, A is Change, B is Change and C is Delete.
            SchemaElement mbo = selectedMbo.getParent();
            while (!mbo.equals(rootMbo)) {
                entClean.setAttribute(mbo.getPathRelativeTo(rootMbo) + "#action", "Change");
                mbo = mbo.getParent();
            }
        }

        final String xml = EntryConverter.entryToXml(rootMbo, selectedMbo, entClean, getCfg().isErrorOnExcedentSizeEnabled());
        syncTlp.setProperty("mos.name", schema.getMos().getName());
        syncTlp.setProperty("mbo", xml);

        post(syncTlp, getCfg().getUrlListForSync());
    }
}
