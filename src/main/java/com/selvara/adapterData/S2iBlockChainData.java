package com.selvara.adapterData;

/**
 * One row of the blockchain proof screen: a field title and its value.
 */
public class S2iBlockChainData {
	/**
	 * Label shown for the row; content holds the matching value.
	 */
	private String title;
	private String content;

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
