/*
 * Field-free trace item that only reports type TYPE_SECURITY.
 */
package com.selvara.adapterData.trace;

public class TraceItemSecurityData extends TraceItemBaseData
{
	@Override public TraceItemType getItemType() {  return TraceItemType.TYPE_SECURITY;	}
}
