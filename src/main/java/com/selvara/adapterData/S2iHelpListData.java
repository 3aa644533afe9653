/*
 * Holds one help list entry, an int index and a help name, built either empty and filled by
 * setters or in one step with the two-argument constructor.
 */
package com.selvara.adapterData;

/**
 * data of help list
 * 
 *
 */
public class S2iHelpListData {
	private int index;//序号
	private String scanModeHelpName;//扫码模式帮助名

	/**
	 * Leaves index at 0 and the name null until the setters run.
	 */
	public S2iHelpListData() {
	}
	
	public int getIndex() {
		return index;
	}

	public String getScanModeHelpName() {
		return scanModeHelpName;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setScanModeHelpName(String scanModeHelpName) {
		this.scanModeHelpName = scanModeHelpName;
	}
	
	public S2iHelpListData(int index, String scanModeHelpName) {
		this.index = index;
		this.scanModeHelpName = scanModeHelpName;
	}

}
