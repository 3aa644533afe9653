/*
 * Common base of trace list items; each subclass reports its own TraceItemType.
 */
package com.selvara.adapterData.trace;

public abstract class TraceItemBaseData
{
	public abstract TraceItemType getItemType();
}
