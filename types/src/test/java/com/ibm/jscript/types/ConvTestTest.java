/*
 * Checks that ConvTest.main writes exactly i=-2147483648, Java's int for narrowed negative
 * infinity, with no trailing line separator.
 */
package com.ibm.jscript.types;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class ConvTestTest
{
	@Test
	public void mainPrintsNegativeInfinityNarrowedToInt()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			ConvTest.main(new String[0]);
		} finally {
			// Restored in finally so later tests keep the real standard output even if main
			// throws.
			System.setOut(out);
		}
		assertEquals("i=-2147483648", buf.toString());
	}
}
