/*
 * Plain pair of a numeric VIP level and its display name; level is 0 and name is null until set.
 */
package com.garbelix.operations;

public class OperationsSDKVIPLevel {
    private int level;
    private String name;

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
