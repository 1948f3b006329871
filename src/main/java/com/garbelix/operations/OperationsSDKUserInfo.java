package com.garbelix.operations;

public class OperationsSDKUserInfo {
    private String customToken, pid, uid, displayName, department, vipDeptCode;
    private OperationsSDKVIPLevel vipLevel;

    public void setCustomToken(String v) { customToken = v; }
    public String getCustomToken() { return customToken; }
    public void setPid(String v) { pid = v; }
    public String getPid() { return pid; }
    public void setUid(String v) { uid = v; }
    public String getUid() { return uid; }
    public void setDisplayName(String v) { displayName = v; }
    public String getDisplayName() { return displayName; }
    public void setVipLevel(OperationsSDKVIPLevel v) { vipLevel = v; }
    public OperationsSDKVIPLevel getVipLevel() { return vipLevel; }
    public void setDepartment(String v) { department = v; }
    public String getDepartment() { return department; }
    public void setVipDeptCode(String v) { vipDeptCode = v; }
    public String getVipDeptCode() { return vipDeptCode; }
}
