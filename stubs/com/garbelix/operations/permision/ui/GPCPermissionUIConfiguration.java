// Stand-in for the vendor's permission UI settings.
package com.garbelix.operations.permision.ui;

public class GPCPermissionUIConfiguration {
    public GPCPermissionUIMode mode = GPCPermissionUIMode.DEFAULT;
    public boolean noAskedNotificationUIEnable = true;

    public static class Builder {
        private final GPCPermissionUIConfiguration c = new GPCPermissionUIConfiguration();

        public Builder UIMode(GPCPermissionUIMode m) { c.mode = m; return this; }
        public Builder noAskedNotificationUIEnable(boolean v) { c.noAskedNotificationUIEnable = v; return this; }
        public GPCPermissionUIConfiguration build() { return c; }
    }
}
