/*
 * Links one Software to one ShootingMode, optionally with a Company, as a plain holder whose
 * setters store the given references. getCompanyName reads the name from the linked Company on
 * each call, so it follows later changes to that Company.
 */
package com.selvara.okhttp.nanogrid.model;

public class SoftwareShootingMode extends BaseEntity{

    private Software software;

    private ShootingMode shootingMode;

    private Company company;

    public Software getSoftware() {
        return software;
    }

    public void setSoftware(Software software) {
        try{
            this.software = software;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public ShootingMode getShootingMode() {
        return shootingMode;
    }

    public void setShootingMode(ShootingMode shootingMode) {
        try {
            this.shootingMode = shootingMode;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private String companyName;

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    /**
     * With company null it returns an empty string rather than null.
     */
    public String getCompanyName() {
        if(company!=null){
           return company.getName();
        }else {
           return "";
        }
    }

}
