/*
 * Runs the example end to end against a local server on a free port. It checks that standard
 * output, captured while the example runs, holds the Sync message built from the arguments, with
 * PHONE.PHONENUM nested inside a PHONE element.
 */
package example;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import maximo.MaximoServer;
import org.junit.Test;

public class MxConnExampleTest {
    @Test
    public void syncPostsTheEntryGiven() throws Exception {
        int port;
        // Port 0 lets the system pick a free port; the socket closes at once so that the server
        // can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        MaximoServer.main(new String[] {String.valueOf(port)});
        File settings = File.createTempFile("settings", ".properties");
        settings.deleteOnExit();
        Files.writeString(settings.toPath(), "schema=mxperson.xml\nurlListForSync=http://localhost:" + port + "/\n");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output goes to an autoflushing buffer; the finally block restores the real stream even
        // when main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            MxConnExample.main(new String[] {settings.getPath(), "sync", "a", "PERSONID=JDOE", "PHONE.PHONENUM=555-0100"});
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("<SyncMXPERSON xmlns=\"http://www.ibm.com/maximo\"><MXPERSONSet><PERSON "
            + "action=\"Add\"><PERSONID>JDOE</PERSONID><PHONE><PHONENUM>555-0100</PHONENUM></PHONE></PERSON>"));
    }
}
