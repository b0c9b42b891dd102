/*
 * Runs the sync, update and delete modes against an in-process HTTP server that records the last
 * request body and answers with a settable status. Each test builds a configuration from the
 * shared schema file plus override pairs, builds a flat entry, runs one mode, and compares the
 * posted XML or the fields of the exception. received and status are shared between the test
 * thread and the server's handler thread, hence volatile, and are reset before every test.
 */
package com.ibm.di.connector.maximo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ibm.di.connector.maximo.exception.MxConnConfigException;
import com.ibm.di.connector.maximo.exception.MxConnExcedentSizeException;
import com.ibm.di.connector.maximo.exception.MxConnHttpException;
import com.ibm.di.connector.maximo.exception.MxConnSchemaException;
import com.ibm.di.connector.maximo.exception.MxConnTimeoutException;
import com.ibm.di.connector.maximo.exception.MxConnTypeConvertionException;
import com.ibm.di.connector.maximo.exception.MxConnXmlParsingException;
import com.ibm.di.entry.Entry;
import com.ibm.di.server.Log;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MxConnModesTest {
    private static final String SCHEMA = "../example/mxperson.xml";
    private static final Log LOG = new Log();
    private static HttpServer server;
    private static String url;
    private static volatile String received;
    private static volatile int status;

    @BeforeClass
    public static void startServer() throws Exception {
        // Binds the loopback address on a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            received = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The reply echoes the status, so tests can check the error body that post reads from
            // the error stream.
            byte[] reply = ("answer " + status).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        // The URL is built after start from the port actually bound.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void reset() {
        received = null;
        // Posts succeed unless a test changes the status.
        status = 200;
    }

    private static MxConnConfiguration cfg(String... settings) {
        Properties props = new Properties();
        props.setProperty("schema", SCHEMA);
        props.setProperty("urlListForSync", url);
        props.setProperty("urlListForUpdate", url);
        // Overrides come as name-value pairs, and a later setProperty replaces a default with the
        // same key. For example, cfg("mbo", "PHONE") keeps both URL lists and adds mbo.
        for (int i = 0; i < settings.length; i += 2) {
            props.setProperty(settings[i], settings[i + 1]);
        }
        return new MxConnConfiguration(props);
    }

    private static Entry entry(char op, String... pairs) {
        Entry entry = new Entry();
        entry.setOp(op);
        // The null-valued PERSON attribute is where a test can set the root action as a property,
        // as syncModifyKeepsOldKeys does.
        entry.setAttribute("PERSON", null);
        for (int i = 0; i < pairs.length; i += 2) {
            entry.setAttribute(pairs[i], pairs[i + 1]);
        }
        return entry;
    }

    private static String sync(String mbo) {
        // Wraps one mbo's XML in the Sync envelope that the sync and delete tests expect.
        return "<SyncMXPERSON xmlns=\"http://www.ibm.com/maximo\"><MXPERSONSet>" + mbo + "</MXPERSONSet></SyncMXPERSON>";
    }

    @Test
    public void syncAdd() throws Exception {
        new MxConnSync(cfg(), LOG).sync(entry('a', "PERSONID", "JDOE", "DISPLAYNAME", "John Doe",
            "PHONE.PHONENUM", "555-0100"), null);
        assertEquals(sync("<PERSON action=\"Add\"><PERSONID>JDOE</PERSONID><DISPLAYNAME>John Doe</DISPLAYNAME>"
            + "<PHONE><PHONENUM>555-0100</PHONENUM></PHONE></PERSON>"), received);
    }

    @Test
    public void syncModifyKeepsOldKeys() throws Exception {
        Entry old = entry('m', "PERSONID", "JDOE");
        // The expected message keeps the old PERSONID JDOE over the new JD and escapes the "&" in
        // the display name.
        new MxConnSync(cfg(), LOG).sync(entry('m', "PERSONID", "JD", "DISPLAYNAME", "J & D"), old);
        assertEquals(sync("<PERSON action=\"AddChange\"><PERSONID>JDOE</PERSONID>"
            + "<DISPLAYNAME>J &amp; D</DISPLAYNAME></PERSON>"), received);
        // With replaceOnUpdate true, the same modify is expected as Replace instead of AddChange.
        new MxConnSync(cfg("replaceOnUpdate", "true"), LOG).sync(entry('m', "PERSONID", "JD"), old);
        assertEquals(sync("<PERSON action=\"Replace\"><PERSONID>JDOE</PERSONID></PERSON>"), received);
        Entry userSet = entry('m', "PERSONID", "JD");
        // An action set on the PERSON attribute is expected to win over the one derived from the
        // operation.
        userSet.getAttribute("PERSON").setAttribute("action", "Change");
        new MxConnSync(cfg(), LOG).sync(userSet, old);
        assertEquals(sync("<PERSON action=\"Change\"><PERSONID>JDOE</PERSONID></PERSON>"), received);
    }

    @Test
    public void syncDelete() throws Exception {
        new MxConnSync(cfg(), LOG).sync(entry('d', "PERSONID", "JDOE"), null);
        assertEquals(sync("<PERSON action=\"Delete\"><PERSONID>JDOE</PERSONID></PERSON>"), received);
    }

    @Test
    public void updateChildMarksItsAncestorsChange() throws Exception {
        // With mbo PHONE, the expected message marks both PERSON and its child PHONE as Change and
        // includes every given field.
        new MxConnUpdate(cfg("mbo", "PHONE"), LOG).update(entry('m', "PERSONID", "JDOE", "DISPLAYNAME", "John",
            "PHONE.PHONENUM", "555-0100", "PHONE.TYPE", "WORK"), null);
        assertEquals("<UpdateMXPERSON xmlns=\"http://www.ibm.com/maximo\"><MXPERSONSet><PERSON action=\"Change\">"
            + "<PERSONID>JDOE</PERSONID><DISPLAYNAME>John</DISPLAYNAME><PHONE action=\"Change\"><PHONENUM>555-0100"
            + "</PHONENUM><TYPE>WORK</TYPE></PHONE></PERSON></MXPERSONSet></UpdateMXPERSON>", received);
    }

    @Test
    public void deleteChildSendsOnlyRootKeys() throws Exception {
        // For a child delete, the expected message keeps PERSONID, drops DISPLAYNAME and PHONENUM,
        // and leaves PHONE with only its action.
        new MxConnDelete(cfg("mbo", "PHONE"), LOG).delete(entry('d', "PERSONID", "JDOE", "DISPLAYNAME", "John",
            "PHONE.PHONENUM", "555-0100"));
        assertEquals(sync("<PERSON action=\"Change\"><PERSONID>JDOE</PERSONID><PHONE action=\"Delete\"></PHONE>"
            + "</PERSON>"), received);
    }

    private static String schemaFile(String xml) throws Exception {
        File file = File.createTempFile("schema", ".xml");
        file.deleteOnExit();
        Files.writeString(file.toPath(), xml);
        return file.getPath();
    }

    @Test
    public void configurationErrors() throws Exception {
        // A blank URL list trims to empty and is reported by its key name.
        assertTrue(assertThrows(MxConnConfigException.class, () -> new MxConnUpdate(cfg("urlListForUpdate", " "), LOG)
            .update(entry('m'), null)).getMessage().contains("urlListForUpdate"));
        // ADDRESS is expected to be missing from the schema, so the error names it.
        assertTrue(assertThrows(MxConnConfigException.class, () -> new MxConnDelete(cfg("mbo", "ADDRESS"), LOG)
            .delete(entry('d', "PERSONID", "JDOE"))).getMessage().contains("ADDRESS"));
        // PERSON is never closed, so parsing fails and the exception carries the file's text.
        String broken = schemaFile("<MXPERSON><PERSON></MXPERSON>");
        assertEquals("<MXPERSON><PERSON></MXPERSON>", assertThrows(MxConnXmlParsingException.class,
            () -> new MxConnSync(cfg("schema", broken), LOG).sync(entry('a', "PERSONID", "JDOE"), null)).getXml());
    }

    @Test
    public void entryErrors() throws Exception {
        // A PHONE field without PHONE's key is expected to fail in sync, naming the missing key
        // PHONE.PHONENUM.
        assertEquals("PHONE.PHONENUM", assertThrows(MxConnSchemaException.class, () -> new MxConnSync(cfg(), LOG)
            .sync(entry('a', "PERSONID", "JDOE", "PHONE.TYPE", "WORK"), null)).getMsgArgs()[0]);
        // A 63-character name is expected to exceed DISPLAYNAME's limit, and the exception reports
        // the value's length.
        String name = "x".repeat(63);
        assertEquals(63, assertThrows(MxConnExcedentSizeException.class, () -> new MxConnSync(cfg(), LOG)
            .sync(entry('a', "PERSONID", "JDOE", "DISPLAYNAME", name), null)).getSize());
        // A failed conversion posts nothing, so received is still the null set by reset.
        assertEquals(null, received);
        new MxConnSync(cfg("errorOnExcedentSize", "false"), LOG)
            .sync(entry('a', "PERSONID", "JDOE", "DISPLAYNAME", name), null);
        // With the error turned off, the expected value is one character shorter: 62 x's.
        assertTrue(received.contains("<DISPLAYNAME>" + name.substring(1) + "</DISPLAYNAME>"));
        // A throwaway schema with an integer key field: "12a" fails BigInteger parsing and becomes
        // the first message argument.
        String schema = schemaFile("<OS><ASSET><NUM key=\"true\" type=\"integer\"/></ASSET></OS>");
        assertEquals("12a", assertThrows(MxConnTypeConvertionException.class, () -> new MxConnUpdate(
            cfg("schema", schema), LOG).update(entry('m', "NUM", "12a"), null)).getMsgArgs()[0]);
    }

    @Test
    public void httpErrors() throws Exception {
        // The handler answers 500 with the body "answer 500", which the exception exposes as its
        // response code and body.
        status = 500;
        MxConnHttpException e = assertThrows(MxConnHttpException.class, () -> new MxConnSync(cfg(), LOG)
            .sync(entry('d', "PERSONID", "JDOE"), null));
        assertEquals(500, e.getResponseCode());
        assertEquals("answer 500", e.getBody());
        status = 200;
        int closedPort;
        // The socket closes when the try block ends, so nothing listens on that port afterwards;
        // the first URL fails and post moves on to the server's URL.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        new MxConnSync(cfg("urlListForSync", "http://127.0.0.1:" + closedPort + "/, " + url), LOG)
            .sync(entry('d', "PERSONID", "JDOE"), null);
        assertEquals(sync("<PERSON action=\"Delete\"><PERSONID>JDOE</PERSONID></PERSON>"), received);
        // This socket stays open but never accepts or answers, so the request waits unanswered
        // until the one-second read timeout fires.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String silentUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            assertEquals(1, assertThrows(MxConnTimeoutException.class, () -> new MxConnSync(
                cfg("timeout", "1", "urlListForSync", silentUrl), LOG).sync(entry('d', "PERSONID", "JDOE"), null)).getTimeout());
        }
    }
}
