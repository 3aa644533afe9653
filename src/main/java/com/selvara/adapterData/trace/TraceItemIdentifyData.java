package com.selvara.adapterData.trace;

/**
 * Trace item always typed TYPE_FLEE_IDENTIFY: the transregional (flee) check result text and
 * whether the check passed.
 */
public class TraceItemIdentifyData extends TraceItemBaseData
{
	private String result;
	private boolean success;

	/**
	 * The type is fixed; whether the check passed is carried by success, not by the type.
	 */
	@Override public TraceItemType getItemType()
	{
		return TraceItemType.TYPE_FLEE_IDENTIFY;
	}

	public String getResult()
	{
		return result;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}
}
