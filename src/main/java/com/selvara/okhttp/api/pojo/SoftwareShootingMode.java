/*
 * Links one Software to one ShootingMode and an optional Company, storing each reference as given,
 * and reports the company's name through a null-tolerant getter.
 */
package com.selvara.okhttp.api.pojo;

public class SoftwareShootingMode extends BasePojo {
	
	private Software software;
	
	private ShootingMode shootingMode;
	
	private Company company;
 
	private String companyName;
	public Software getSoftware() {
		return software;
	}
	public void setSoftware(Software software) {
		try {
			this.software = software;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public ShootingMode getShootingMode() {
		return shootingMode;
	}
	public void setShootingMode(ShootingMode shootingMode) {
		try {
			this.shootingMode = shootingMode;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public Company getCompany() {
		return company;
	}
	public void setCompany(Company company) {
		this.company = company;
	}
	/**
	 * Derived from the linked Company on each call, so it follows later name changes; with no
	 * company it returns "" instead of null.
	 */
	public String getCompanyName() {
		if(company!=null){
			return company.getName();
		}
		return "";
	}
	
}
