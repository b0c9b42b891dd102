package com.ibm.jscript.types;

/**
 * The result of evaluating a script expression.
 */
public abstract class FBSResult
{
}
