/*
 * Plain mutable holder for one name card: name, English name, title, detail text, head image URL
 * and an int button image. Each field is read and written only through its own getter and setter
 * with no checks, so unset strings stay null.
 */
package com.selvara.adapterData;

/**
 * data of a name card
 * 
 *
 */
public class NameCardData {
	private String name;
	private String englishName;
	private String title;//总经理
	private String detail;//扫码作者简介
	private String headImageUrl;//扫码作者头像
	/**
	 * Kept as a raw int that defaults to 0; nothing here checks what it refers to.
	 */
	private int buttonImage;

	public int getButtonImage() {
		return buttonImage;
	}

	public String getDetail() {
		return detail;
	}

	public String getEnglishName() {
		return englishName;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public void setButtonImage(int buttonImage) {
		this.buttonImage = buttonImage;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
}
