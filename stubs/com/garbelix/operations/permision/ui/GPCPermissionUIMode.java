// Stand-in for the vendor's permission UI mode.
package com.garbelix.operations.permision.ui;

public enum GPCPermissionUIMode {
    DEFAULT
}
