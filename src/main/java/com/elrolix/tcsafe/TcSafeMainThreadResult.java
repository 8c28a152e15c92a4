/*
 * Wraps a Flutter method-channel reply so that success, error and notImplemented are each posted
 * to the main looper and delivered there. This lets handlers answer from worker threads or SDK
 * callbacks. Each reply is queued, so it runs after the current main-thread task, even when called
 * from the main thread.
 */
package com.elrolix.tcsafe;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

public class TcSafeMainThreadResult  implements MethodChannel.Result {
    private MethodChannel.Result result; // 真正的返回通道
    private Handler handler; // 主线程handler

    public TcSafeMainThreadResult(MethodChannel.Result _result) {
        result = _result;
        // Bound to the main looper, so replies are posted to the main thread whichever thread
        // built the wrapper.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                result.error(errorCode, errorMessage, errorDetails); // 切换到主线程通道返回
            }
        });
    }

    @Override
    public void success(final Object value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                result.success(value); // 切换到主线程通道返回
            }
        });
    }

    @Override
    public void notImplemented() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                result.notImplemented();// 切换到主线程通道返回
            }
        });
    }
}
