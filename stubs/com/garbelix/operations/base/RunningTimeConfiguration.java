// Stand-in for the vendor's runtime settings.
package com.garbelix.operations.base;

public class RunningTimeConfiguration {
    private static final RunningTimeConfiguration INSTANCE = new RunningTimeConfiguration();
    public boolean isIntentModel;

    public static RunningTimeConfiguration getInstance() {
        return INSTANCE;
    }
}
