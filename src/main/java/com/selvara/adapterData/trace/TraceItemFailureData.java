/*
 * Trace item of type TYPE_FAILURE carrying a base64 string, a compare image string and an int scan
 * mode. All three are set only through setters, so they start as null, null and 0.
 */
package com.selvara.adapterData.trace;

public class TraceItemFailureData extends TraceItemBaseData
{
	private String base64String;
	private String compareImage;
	private int scanMode;

	public String getBase64String()
	{
		return base64String;
	}

	public String getCompareImage()
	{
		return compareImage;
	}

	@Override public TraceItemType getItemType()
	{
		return TraceItemType.TYPE_FAILURE;
	}

	public int getScanMode()
	{
		return scanMode;
	}

	public void setBase64String(String base64String)
	{
		this.base64String = base64String;
	}

	public void setCompareImage(String compareImage)
	{
		this.compareImage = compareImage;
	}

	public void setScanMode(int scanMode)
	{
		this.scanMode = scanMode;
	}
}
