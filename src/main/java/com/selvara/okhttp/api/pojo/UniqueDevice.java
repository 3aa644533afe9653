/*
 * Holds a udid string with a name, remark, inspection flag, a software id and software name, one
 * Device, and lists of NanogridDecoder, QRCodeDecode and UniqueDeviceInspection objects. Each
 * field has a plain getter and setter that store and return the given reference without checks.
 */
package com.selvara.okhttp.api.pojo;

import java.util.List;

/**
 * udid 唯一识别码
 */
public class UniqueDevice extends BasePojo {

	private String udid;
	private String name;
    private boolean inspection;
	/**
	 * Boxed Long, so it is null until set, and unboxing an unset value throws
	 * NullPointerException.
	 */
	private Long softwareId;
	
	/**
	 * Set separately from softwareId and never derived from it, so the two can disagree unless
	 * callers set both.
	 */
	private String softwareName;
	private String remark;
	
	private Device device;
	
	/**
	 * Like the other lists, this starts null and is stored by reference, so callers must
	 * null-check it, and later changes to a passed-in list show up here.
	 */
	private List<NanogridDecoder> nanogridDecoders;
	
	private List<QRCodeDecode> qrCodeDecodes;
	
	private List<UniqueDeviceInspection> uniqueDeviceInspections;

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isInspection() {
		return inspection;
	}

	public void setInspection(boolean inspection) {
		this.inspection = inspection;
	}

	public Long getSoftwareId() {
		return softwareId;
	}

	public void setSoftwareId(Long softwareId) {
		this.softwareId = softwareId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public List<NanogridDecoder> getNanogridDecoders() {
		return nanogridDecoders;
	}

	public void setNanogridDecoders(List<NanogridDecoder> nanogridDecoders) {
		this.nanogridDecoders = nanogridDecoders;
	}

	public List<QRCodeDecode> getQrCodeDecodes() {
		return qrCodeDecodes;
	}

	public void setQrCodeDecodes(List<QRCodeDecode> qrCodeDecodes) {
		this.qrCodeDecodes = qrCodeDecodes;
	}

	public List<UniqueDeviceInspection> getUniqueDeviceInspections() {
		return uniqueDeviceInspections;
	}

	public void setUniqueDeviceInspections(List<UniqueDeviceInspection> uniqueDeviceInspections) {
		this.uniqueDeviceInspections = uniqueDeviceInspections;
	}

	public String getSoftwareName() {
		return softwareName;
	}

	public void setSoftwareName(String softwareName) {
		this.softwareName = softwareName;
	}

}
