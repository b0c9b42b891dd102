package com.ibm.jscript;

/**
 * Checked exception thrown when a script cannot be interpreted.
 */
public class InterpretException extends Exception
{
}
