/*
 * Product model for a traceability display, with Lombok generating a getter and setter for every
 * field. Besides text and display settings, it links to its TraceCompany, its
 * TraceProductBlockchain records and its TraceBatch list. The JSOG identity generator makes
 * Jackson write each object once and point back to it by id after that, so shared or cyclic links
 * among these objects serialize without endless nesting.
 */
package com.selvara.okhttp.trace.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.voodoodyne.jackson.jsog.JSOGGenerator;

import lombok.Getter;
import lombok.Setter;

import java.sql.Timestamp;
import java.util.List;

@Getter
@Setter
@JsonIdentityInfo(generator = JSOGGenerator.class)
public class TraceProduct extends BaseEntity {


	private String name;
	private Timestamp activationTime;
	private String title;
	private String themeColor;
	private String informationTitle;
	private String information;
	private String marketingTitle;
	private String marketingLink;
	// 工厂水印
	private String logoPath;

	private String s2iPdtSerialNo;
	/**
	 * The show flags are primitive booleans, so each reads false until it is set.
	 */
	private boolean showTitle;

	// 工厂水印
	private boolean showLogoPath;
	private boolean showCountMessage;
	// 物流单号
	private boolean showLogisticsNumber;

	// 验证码
	private boolean showCaptcha;

	// 标签防伪
	private boolean showProductSerialnumber;
	// 上链信息
	private String recordMessageJson;

	//备注
	private String remark;

	private String logo;
	private String searchPageKey;

	/**
	 * 跨区域采集
	 */
	private boolean showTransregional;

	/**
	 * 上链
	 */
	private boolean showBlockchain;
	/**
	 * 公司
	 */
	private TraceCompany company;
	/**
	 * 上链信息
	 */
	private List<TraceProductBlockchain> traceProductBlockchains;
	private List<TraceBatch> batches;

	/**
	 * 类型
	 */
	private int type;

}
