/*
 * ORMLite entity for the PermissionTime table, with one row per record holding a permission name
 * and a long time value, keyed by a generated integer id.
 */
package com.selvara.database.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PermissionTime")
public class PermissionTimeDto {

    public int getId() {
        return id;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public long getTime() {
        return time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * With generatedId, the database assigns the id when a row is created, so callers should not
     * set it for new rows.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "permissionName")
    private String permissionName;

    @DatabaseField(columnName = "time")
    private long time;

}
