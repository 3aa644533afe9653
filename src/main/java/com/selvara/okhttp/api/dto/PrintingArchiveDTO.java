/*
 * Turns one raw query row into a printing archive record made of strings. getDTO reads columns by
 * fixed position, 0 to 13. It blanks out nulls first, builds a serial number from three columns,
 * and passes the last column through CommonUtils.date2TimeStamp. The getters and setters just hold
 * the values.
 */
package com.selvara.okhttp.api.dto;

import com.selvara.okhttp.utils.CommonUtils;

import java.math.BigInteger;

public class PrintingArchiveDTO extends BaseDTO {

    private String nanogridSerialNumber;
    private String inspector;
    private String customer;
    private String contact;
    private String printingFileName;
    private String printingCompany;
    private String printingMachineType;
    private String printingPlateType;
    private String inkType;
    private String printingMaterial;
    private String checkDate;

    public String getNanogridSerialNumber() {
        return nanogridSerialNumber;
    }

    public void setNanogridSerialNumber(String nanogridSerialNumber) {
        this.nanogridSerialNumber = nanogridSerialNumber;
    }

    public String getInspector() {
        return inspector;
    }

    public void setInspector(String inspector) {
        this.inspector = inspector;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPrintingFileName() {
        return printingFileName;
    }

    public void setPrintingFileName(String printingFileName) {
        this.printingFileName = printingFileName;
    }

    public String getPrintingCompany() {
        return printingCompany;
    }

    public void setPrintingCompany(String printingCompany) {
        this.printingCompany = printingCompany;
    }

    public String getPrintingMachineType() {
        return printingMachineType;
    }

    public void setPrintingMachineType(String printingMachineType) {
        this.printingMachineType = printingMachineType;
    }

    public String getPrintingPlateType() {
        return printingPlateType;
    }

    public void setPrintingPlateType(String printingPlateType) {
        this.printingPlateType = printingPlateType;
    }

    public String getInkType() {
        return inkType;
    }

    public void setInkType(String inkType) {
        this.inkType = inkType;
    }

    public String getPrintingMaterial() {
        return printingMaterial;
    }

    public void setPrintingMaterial(String printingMaterial) {
        this.printingMaterial = printingMaterial;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    /**
     * Builds and returns a new instance without reading or changing the receiver's fields, so any
     * instance can serve as the factory. The row needs at least 14 entries. The cast to T is
     * unchecked, so a caller that asks for another type fails only where it uses the result.
     */
    @Override
    public <T> T getDTO(Object[] row) {
        PrintingArchiveDTO dto = new PrintingArchiveDTO();
        // Replaces each null in the caller's own array with an empty string, so the caller's row
        // is changed. Because of this, the toString calls below give empty text for missing
        // columns instead of throwing.
        for (int i=0;i<row.length;i++)
           if (row[i]==null)
               row[i]="";

        // Column 0 must be a BigInteger. A null there has already become an empty string, so the
        // cast throws ClassCastException. For example, BigInteger 42 gives id 42L.
        dto.setId(((BigInteger)row[0]).longValue());
        try {
            // Joins columns 1, 2 and 3 after formatting them with the inherited fourLength,
            // eightLength and fourLength formatters, in that order. Any exception while formatting
            // sets the serial number to an empty string instead of failing the whole row.
            dto.setNanogridSerialNumber(fourLength.format(row[1]) +
                    eightLength.format(row[2]) + fourLength.format(row[3]));
        }catch (Exception e){
            dto.setNanogridSerialNumber("");
        }
        dto.setInspector(row[4].toString());
        dto.setCustomer(row[5].toString());
        dto.setContact(row[6].toString());
        dto.setPrintingFileName(row[7].toString());
        dto.setPrintingCompany(row[8].toString());
        dto.setPrintingMachineType(row[9].toString());
        dto.setPrintingPlateType(row[10].toString());
        dto.setInkType(row[11].toString());
        dto.setPrintingMaterial(row[12].toString());
        dto.setCheckDate(CommonUtils.date2TimeStamp(row[13].toString(),null));

        return (T) dto;
    }
}
