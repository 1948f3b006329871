package com.garbelix.operations;

public class OperationsSDKNotificationConfig {
    private int smallIcon;
    private int largeIcon;

    public void setSmallIcon(int id) { smallIcon = id; }
    public int getSmallIcon() { return smallIcon; }
    public void setLargeIcon(int id) { largeIcon = id; }
    public int getLargeIcon() { return largeIcon; }
}
