package com.garbelix.operations;

public class OperationsSDKVIPLevel {
    private int level;
    private String name;

    public void setLevel(int v) { level = v; }
    public int getLevel() { return level; }
    public void setName(String v) { name = v; }
    public String getName() { return name; }
}
