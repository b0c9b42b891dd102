package com.ibm.jscript.types;

/**
 * A script object; an object is a value.
 */
public abstract class FBSObject extends FBSValue
{
}
