/*
 * Trace list item of type TYPE_BLOCKCHAIN carrying a chain record's text fields (title,
 * transaction hash, data hash, certifying company, creation time, location and data summary) plus
 * five int styling values. Every field has a plain getter and setter with no checks, so the
 * strings and createTime stay null and the ints stay 0 until set.
 */
package com.selvara.adapterData.trace;

import java.sql.Timestamp;

public class TraceItemBlockChainData extends TraceItemBaseData
{
	private String title; // {key master}
	private String txHash; // {key is on block chain:"是否上区块链：网址"}
	private String dataHash; // {key hash:"验真哈希"}
	private String identifyCompany; // {key identifyName:"认证企业"}
	/**
	 * java.sql.Timestamp keeps nanosecond precision beyond java.util.Date, and it holds no time
	 * zone of its own.
	 */
	private Timestamp createTime; //{key time:"时间"}
	private String reside; //{key address:"所在地：深圳市、广州市"}
	private String dataInfo;// scan data summary {key dataInfo:"内容摘要：次数、经纬度"}

	/**
	 * Styling values kept as raw ints; this class neither validates nor combines them, so a caller
	 * must set each one it needs or it stays 0.
	 */
	private int alpha;
	private int backgroundColor;
	private int drawableColor;
	private int backgroundDrawableColor;
	private int textColor;

	public int getAlpha()
	{
		return alpha;
	}

	public int getBackgroundColor()
	{
		return backgroundColor;
	}

	public int getBackgroundDrawableColor()
	{
		return backgroundDrawableColor;
	}

	public Timestamp getCreateTime()
	{
		return createTime;
	}

	public String getDataHash()
	{
		return dataHash;
	}

	public String getDataInfo()
	{
		return dataInfo;
	}

	public int getDrawableColor()
	{
		return drawableColor;
	}

	public String getIdentifyCompany()
	{
		return identifyCompany;
	}

	/**
	 * The type tag is fixed and does not depend on any field, so this item is recognised as
	 * blockchain data even when nothing has been set.
	 */
	@Override public TraceItemType getItemType()
	{
		return TraceItemType.TYPE_BLOCKCHAIN;
	}

	public String getReside()
	{
		return reside;
	}

	public int getTextColor()
	{
		return textColor;
	}

	public String getTitle()
	{
		return title;
	}

	public String getTxHash()
	{
		return txHash;
	}

	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
	}

	public void setBackgroundColor(int backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	public void setBackgroundDrawableColor(int backgroundDrawableColor)
	{
		this.backgroundDrawableColor = backgroundDrawableColor;
	}

	public void setCreateTime(Timestamp createTime)
	{
		this.createTime = createTime;
	}

	public void setDataHash(String dataHash)
	{
		this.dataHash = dataHash;
	}

	public void setDataInfo(String dataInfo)
	{
		this.dataInfo = dataInfo;
	}

	public void setDrawableColor(int drawableColor)
	{
		this.drawableColor = drawableColor;
	}

	public void setIdentifyCompany(String identifyCompany)
	{
		this.identifyCompany = identifyCompany;
	}

	public void setReside(String reside)
	{
		this.reside = reside;
	}

	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setTxHash(String txHash)
	{
		this.txHash = txHash;
	}
}
