/*
 * Keeps the running Application in a static field, which is set in onCreate and is null before
 * then.
 */
package com.garbelix.operations;

import android.app.Application;

public class OperationsSDKApplication extends Application {
    public static Application sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }
}
