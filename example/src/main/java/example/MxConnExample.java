/*
 * Reads the properties file named by the first argument into a configuration and builds one entry
 * from the NAME=VALUE arguments. It hands that entry to the sync, update or delete mode named by
 * the second argument. A connector failure is printed to standard error and ends the process with
 * status 1; any other exception propagates out of main.
 */
package example;

import com.ibm.di.connector.maximo.core.MxConnConfiguration;
import com.ibm.di.connector.maximo.core.MxConnDelete;
import com.ibm.di.connector.maximo.core.MxConnSync;
import com.ibm.di.connector.maximo.core.MxConnUpdate;
import com.ibm.di.connector.maximo.exception.MxConnectorException;
import com.ibm.di.entry.Entry;
import com.ibm.di.server.Log;
import java.io.FileReader;
import java.io.Reader;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * Does the host's part and runs one mode:
 * {@code MxConnExample <settings.properties> sync <a|m|d> | update | delete NAME=VALUE...}
 */
public class MxConnExample {
    public static void main(String[] args) throws Exception {
        Log log = new Log();
        Properties props = new Properties();
        try (Reader in = new FileReader(args[0])) {
            props.load(in);
        }
        MxConnConfiguration cfg = new MxConnConfiguration(props);
        boolean sync = args[1].equals("sync");
        Entry entry = new Entry();
        // Sync takes an extra operation letter at index 2, so its pairs start at index 3. For "f
        // sync a PERSONID=JDOE" the loop reads only index 3.
        for (int i = sync ? 3 : 2; i < args.length; i++) {
            // The limit of 2 splits at the first '=' only, so "NOTE=a=b" gives the name NOTE and
            // the value "a=b".
            String[] pair = args[i].split("=", 2);
            entry.setAttribute(pair[0], pair[1]);
        }
        try {
            switch (args[1]) {
                case "sync":
                    // Only the first character counts, so "add" acts like "a".
                    entry.setOp(args[2].charAt(0));
                    // The schema-wide entryToXml in EntryConverter reads the root's action as a
                    // property of the attribute with the root mbo's name.
                    entry.setAttribute(cfg.getSchema().getRootMbo().getName(), null);
                    new MxConnSync(cfg, log).sync(entry, null);
                    break;
                case "update":
                    new MxConnUpdate(cfg, log).update(entry, null);
                    break;
                case "delete":
                    new MxConnDelete(cfg, log).delete(entry);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown mode " + args[1]);
            }
        } catch (MxConnectorException e) {
            // Connector exceptions carry a MessageFormat pattern and its arguments separately, so
            // the {0}-style placeholders are filled here before printing.
            System.err.println(MessageFormat.format(e.getMessage(), e.getMsgArgs()));
            System.exit(1);
        }
    }
}
