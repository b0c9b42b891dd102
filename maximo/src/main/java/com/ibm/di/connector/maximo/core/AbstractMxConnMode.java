/*
 * Shared base of the connector's modes: it keeps the configuration and the log, and its post
 * method sends a filled message template over HTTP. post tries the URLs in list order and returns
 * on the first 2xx answer. A non-2xx answer raises MxConnHttpException with the status and body. A
 * timeout or I/O error moves on to the next URL, and when the list runs out the last such failure
 * is thrown.
 */
package com.ibm.di.connector.maximo.core;

import com.ibm.di.connector.maximo.exception.MxConnHttpException;
import com.ibm.di.connector.maximo.exception.MxConnIOException;
import com.ibm.di.connector.maximo.exception.MxConnTimeoutException;
import com.ibm.di.connector.maximo.exception.MxConnectorException;
import com.ibm.di.connector.maximo.util.TemplateLoader;
import com.ibm.di.server.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Base of the modes: holds the configuration and the log, and posts messages to the back end.
 */
public abstract class AbstractMxConnMode {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme \n" +
        "(c) Copyright Acme Corp. 2003, 2010     All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n";

    private final MxConnConfiguration cfg;
    protected final Log logger;

    protected AbstractMxConnMode(MxConnConfiguration cfg, Log log) {
        this.cfg = cfg;
        this.logger = log;
    }

    protected final MxConnConfiguration getCfg() {
        return cfg;
    }

    /**
     * Posts the filled message to each url in turn until one answers; an url that cannot be
     * reached, or times out, is passed over for the next.
     */
    protected final void post(TemplateLoader tlp, List<String> urls) throws MxConnectorException {
        // The body is encoded once, outside the loop, so every URL receives the same bytes, in the
        // UTF-8 charset that Content-Type declares.
        final byte[] body = tlp.getText().getBytes(StandardCharsets.UTF_8);
        // The setting is in seconds, so 30 becomes 30000 ms; 0 stays 0, which URLConnection treats
        // as no limit.
        final int timeout = cfg.getTimeout();
        MxConnIOException failure = null;
        for (String url : urls) {
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                con.setConnectTimeout(timeout * 1000);
                con.setReadTimeout(timeout * 1000);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
                // setDoOutput must come before getOutputStream for the connection to send a
                // request body.
                con.setDoOutput(true);
                try (OutputStream out = con.getOutputStream()) {
                    out.write(body);
                }
                // getResponseCode completes the request and reads the status line, so a read
                // timeout surfaces here as SocketTimeoutException.
                int code = con.getResponseCode();
                // Integer division keeps the hundreds digit, so 200 through 299 succeed: 204/100
                // is 2, while 302/100 is 3.
                if (code / 100 == 2) {
                    logger.logmsg("Posted to " + url + ": " + code + " " + con.getResponseMessage());
                    return;
                }
                // The error stream can be null when the server sent no body; the exception then
                // gets empty text.
                InputStream err = con.getErrorStream();
                throw new MxConnHttpException("{0} answered {1,number,#} {2}: {3}", url, code, con.getResponseMessage(),
                    err == null ? "" : new String(err.readAllBytes(), StandardCharsets.UTF_8));
            } catch (SocketTimeoutException e) {
                failure = new MxConnTimeoutException("No answer within {0} seconds", url, timeout, e);
            } catch (IOException e) {
                failure = new MxConnIOException("Cannot reach {0}", url, e, url);
            }
        }
        // Each failed URL overwrites the previous failure, so only the last URL's error is thrown.
        throw failure;
    }
}
