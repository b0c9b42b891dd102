/*
 * Prints the int that a negative-infinity double becomes when cast.
 */
package com.ibm.jscript.types;

import com.ibm.jscript.util.TDiag;

public class ConvTest
{
	public static void main(String[] arg)
	{
		double d=Double.NEGATIVE_INFINITY;
		// Java narrows negative infinity to Integer.MIN_VALUE, which is -2147483648.
		int i=(int)d;
		TDiag.getOutputStream().print("i="+i);
	}
}
