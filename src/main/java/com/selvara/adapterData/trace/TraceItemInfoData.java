/*
 * Trace item of type TYPE_TRACE_INFO for one key/value row, with three display flags (bottom
 * padding, show, button visible) and a background colour kept as a String rather than an int.
 * Booleans default to false and strings to null.
 */
package com.selvara.adapterData.trace;

public class TraceItemInfoData extends TraceItemBaseData
{
	private boolean addBottomPadding;
	private boolean show;
	private String backgroundColor;
	private boolean isButtonVisible;
	private String key;
	private String value;

	public String getBackgroundColor()
	{
		return backgroundColor;
	}

	public String getKey()
	{
		return key;
	}

	public String getValue()
	{
		return value;
	}

	@Override public TraceItemType getItemType()
	{
		return TraceItemType.TYPE_TRACE_INFO;
	}

	public boolean isAddBottomPadding()
	{
		return addBottomPadding;
	}

	public boolean isButtonVisible()
	{
		return isButtonVisible;
	}

	public boolean isShow()
	{
		return show;
	}

	public void setAddBottomPadding(boolean addBottomPadding)
	{
		this.addBottomPadding = addBottomPadding;
	}

	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Writes isButtonVisible; the setter and getter drop the is prefix of the field name.
	 */
	public void setButtonVisible(boolean buttonVisible)
	{
		isButtonVisible = buttonVisible;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public void setShow(boolean show)
	{
		this.show = show;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
