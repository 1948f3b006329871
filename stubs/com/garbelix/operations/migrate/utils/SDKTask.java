// Stand-in for the vendor's background task runner.
package com.garbelix.operations.migrate.utils;

import android.os.Handler;
import android.os.Looper;
import com.garbelix.operations.migrate.error.GPCException;

public class SDKTask {
    public <T> void excuteForTimeConsuming(SDKTaskRunnable<T> task, SDKTaskResultListener<T> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                T r = task.run();
                main.post(() -> listener.onResult(GPCException.none(), r));
            } catch (Throwable t) {
                main.post(() -> listener.onResult(new GPCException(t), null));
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
