package com.selvara.adapterData.trace;

/**
 * One entry of a batch's or product's record message JSON: the scan count from which the message
 * applies, and the message. Gson fills it by field name.
 */
public class TraceMessageData
{
	/**
	 * A String, as in the JSON; parse it before comparing it with a numeric scan count.
	 */
	private String count;
	private String message;

	public String getCount()
	{
		return count;
	}

	public String getMessage()
	{
		return message;
	}

	public void setCount(String count)
	{
		this.count = count;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}
}
