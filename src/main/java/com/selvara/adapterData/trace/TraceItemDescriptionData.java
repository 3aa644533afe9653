/*
 * Trace item of type TYPE_TRACE_DESCRIPTION holding one content string, null until setContent is
 * called.
 */
package com.selvara.adapterData.trace;

public class TraceItemDescriptionData extends TraceItemBaseData
{
	private String content;

	public String getContent()
	{
		return content;
	}

	@Override public TraceItemType getItemType()
	{
		return TraceItemType.TYPE_TRACE_DESCRIPTION;
	}

	public void setContent(String content)
	{
		this.content = content;
	}
}
