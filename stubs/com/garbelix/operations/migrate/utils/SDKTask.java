// Stand-in for the vendor's background task runner.
package com.garbelix.operations.migrate.utils;

import android.os.Handler;
import android.os.Looper;
import com.garbelix.operations.migrate.error.GPCException;

public class SDKTask {
    public <T> void excuteForTimeConsuming(SDKTaskRunnable<T> task, SDKTaskResultListener<T> listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                T result = task.run();
                mainHandler.post(() -> listener.onResult(GPCException.none(), result));
            } catch (Throwable throwable) {
                mainHandler.post(() -> listener.onResult(new GPCException(throwable), null));
            }
        }).start();
    }

    public interface SDKTaskRunnable<T> {
        T run() throws Exception;
    }

    public interface SDKTaskResultListener<T> {
        void onResult(GPCException e, T result);
    }
}
