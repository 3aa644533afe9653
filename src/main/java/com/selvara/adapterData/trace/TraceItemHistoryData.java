/*
 * Trace item of type TYPE_SCAN_HISTORY holding time and location values, each paired with its own
 * title string, and a flag for showing records. Time is kept as a ready-made string, so no date
 * parsing or formatting happens here.
 */
package com.selvara.adapterData.trace;

public class TraceItemHistoryData extends TraceItemBaseData
{
	private String time;
	private String location;
	private String timeTitle;
	private String locationTitle;
	private boolean isShowRecords;

	@Override public TraceItemType getItemType()
	{
		return TraceItemType.TYPE_SCAN_HISTORY;
	}

	public String getLocation()
	{
		return location;
	}

	public String getLocationTitle()
	{
		return locationTitle;
	}

	public String getTime()
	{
		return time;
	}

	public String getTimeTitle() {  return timeTitle;}

	public boolean isShowRecords()
	{
		return isShowRecords;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public void setLocationTitle(String locationTitle)
	{
		this.locationTitle = locationTitle;
	}

	/**
	 * The setter name drops the is prefix: setShowRecords writes isShowRecords, which defaults to
	 * false.
	 */
	public void setShowRecords(boolean showRecords)
	{
		isShowRecords = showRecords;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public void setTimeTitle(String timeTitle)
	{
		this.timeTitle = timeTitle;
	}
}
