// Stand-in for the vendor's permission UI settings.
package com.garbelix.operations.permision.ui;

public class GPCPermissionUIConfiguration {
    public GPCPermissionUIMode mode = GPCPermissionUIMode.DEFAULT;
    public boolean noAskedNotificationUIEnable = true;

    public static class Builder {
        private final GPCPermissionUIConfiguration configuration = new GPCPermissionUIConfiguration();

        public Builder UIMode(GPCPermissionUIMode mode) {
            configuration.mode = mode;
            return this;
        }

        public Builder noAskedNotificationUIEnable(boolean enable) {
            configuration.noAskedNotificationUIEnable = enable;
            return this;
        }

        public GPCPermissionUIConfiguration build() {
            return configuration;
        }
    }
}
