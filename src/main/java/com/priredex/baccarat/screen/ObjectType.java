/*
 * Two object kinds, each with a fixed code that getCode returns.
 */
package com.priredex.baccarat.screen;

public enum ObjectType {
	E_OBJECT_NULL(0),
	E_OBJECT_CARD(1);

	public final int getCode()
	{
		return iCode;
	}
	
	private final int iCode;
	
	ObjectType(int code)
	{
		iCode=code;
	}
}
