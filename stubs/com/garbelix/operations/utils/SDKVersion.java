// Stand-in for the vendor's version holder.
package com.garbelix.operations.utils;

public class SDKVersion {
    private final String name;
    private final int code;

    public SDKVersion(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getCodebaseVersionName() {
        return name + "(" + code + ")";
    }

    public String getGeneralName() {
        return name;
    }
}
