/*
 * Holds one permission setting row as three strings: the permission itself, a short name and a
 * longer explanation. Only the default constructor exists, so all three start null until their
 * setters are called.
 */
package com.selvara.adapterData;

/**
 * data of permission settings
 * 
 *
 */
public class S2iPermissionSettingData {
	private String permission;//权限
	private String permissionName;//权限简单描述
	private String permissionExplanation;//权限详细描述

	
	
	
	public String getPermission() {
		return permission;
	}

	public String getPermissionExplanation() {
		return permissionExplanation;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public void setPermissionExplanation(String permissionExplanation) {
		this.permissionExplanation = permissionExplanation;
	}

	public void setPermissionName(String permissionName) {
		this.permissionName = permissionName;
	}



}
