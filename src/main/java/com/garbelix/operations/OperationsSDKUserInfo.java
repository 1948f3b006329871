/*
 * Mutable record of a player's token, ids, display name, department, VIP dept code and VIP level,
 * each with its own setter and getter and no checks, so any field can be null.
 */
package com.garbelix.operations;

public class OperationsSDKUserInfo {
    /**
     * Every field is null until its setter runs.
     */
    private String customToken;
    private String pid;
    private String uid;
    private String displayName;
    private String department;
    /**
     * Kept apart from department; nothing here ties the two together.
     */
    private String vipDeptCode;
    /**
     * Stored by reference, so later changes to the passed level object show through getVipLevel.
     */
    private OperationsSDKVIPLevel vipLevel;

    public void setCustomToken(String customToken) {
        this.customToken = customToken;
    }

    public String getCustomToken() {
        return customToken;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setVipLevel(OperationsSDKVIPLevel vipLevel) {
        this.vipLevel = vipLevel;
    }

    public OperationsSDKVIPLevel getVipLevel() {
        return vipLevel;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartment() {
        return department;
    }

    public void setVipDeptCode(String vipDeptCode) {
        this.vipDeptCode = vipDeptCode;
    }

    public String getVipDeptCode() {
        return vipDeptCode;
    }
}
