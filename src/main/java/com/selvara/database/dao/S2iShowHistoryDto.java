/*
 * ORMLite entity for the HistoryRecoder table, with one row per stored history record: a date kept
 * as text, a status code, a name, a NanoGrid id, a detection result, a group string and a path. It
 * implements Serializable, so whole records can go through Java serialization.
 */
package com.selvara.database.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "HistoryRecoder")
public class S2iShowHistoryDto implements Serializable {

    public String getBrandOwnerName() {
        return BrandOwnerName;
    }

    public String getDate() {
        return date;
    }

    public String getDetectResult() {
        return detectResult;
    }

    public String getEpicGroup() {
        return epicGroup;
    }

    public int getId() {
        return id;
    }

    public int getNanoGridId() {
        return NanoGridId;
    }

    public String getPath() {
        return path;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setBrandOwnerName(String brandOwnerName) {
        BrandOwnerName = brandOwnerName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetectResult(String detectResult) {
        this.detectResult = detectResult;
    }

    public void setEpicGroup(String epicGroup) {
        this.epicGroup = epicGroup;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNanoGridId(int nanoGridId) {
        NanoGridId = nanoGridId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * The id is generated by the database on insert, so an unsaved instance keeps the default 0.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "date")
    private String date;
    /**
     * The field resultCode maps to the column status, so raw queries must use the column name.
     */
    @DatabaseField(columnName = "status")
    private int resultCode;
    /**
     * BrandOwnerName is stored in the column name, so query builders filter on name and not on the
     * field name.
     */
    @DatabaseField(columnName = "name")
    private String BrandOwnerName;
    /**
     * An int column defaults to 0 when it is never set.
     */
    @DatabaseField(columnName = "NanoGridId")
    private int NanoGridId;
    @DatabaseField(columnName = "detectResult")
    private String detectResult;

    @DatabaseField(columnName = "epicGroup")
    private String epicGroup;
    @DatabaseField(columnName = "path")
    private String path;
}
