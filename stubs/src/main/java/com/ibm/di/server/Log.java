// Stand-in for the integration server's log: only what the connector calls.
package com.ibm.di.server;

/**
 * Writes log lines to standard output.
 */
public class Log {
    public void logmsg(String msg) {
        System.out.println(msg);
    }
}
