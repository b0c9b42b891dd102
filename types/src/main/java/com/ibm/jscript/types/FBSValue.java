package com.ibm.jscript.types;

/**
 * A script value; a value is a result.
 */
public abstract class FBSValue extends FBSResult
{
}
