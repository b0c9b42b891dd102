package com.ibm.jscript.util;

import java.io.PrintStream;

/**
 * Diagnostics output of the script engine.
 */
public class TDiag
{
	/**
	 * This returns the stream that diagnostics go to, standard output.
	 * @return the diagnostics stream
	 */
	public static PrintStream getOutputStream()
	{
		// Read on every call, so System.setOut also redirects diagnostics.
		return System.out;
	}
}
