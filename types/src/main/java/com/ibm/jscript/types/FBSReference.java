package com.ibm.jscript.types;

import com.ibm.jscript.InterpretException;

/**
 * A reference pairs a base object with a property name; reads and writes go through getValue and
 * putValue, and either may throw InterpretException.
 */
public abstract class FBSReference extends FBSResult
{
	/**
	 * This returns the base of this reference.
	 * @return the base of this reference
	 */
	public abstract FBSObject getBase();

	/**
	 * This returns the name of the property this reference represents.
	 * @return the name of this property
	 */
	public abstract String getPropertyName();

	/**
	 * This returns the value of the property this reference represents.
	 * @return the value of this property
	 */
	public abstract FBSValue getValue() throws InterpretException;

	/**
	 * This sets the property named in this reference to the supplied value.
	 * @param value the value to set on this reference
	 */
	public abstract void putValue(FBSValue value) throws InterpretException;
}
