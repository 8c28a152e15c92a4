/*
 * Forwards each Flutter reply method to the wrapped result by posting it on the main looper.
 * Handlers can then answer from SDK callbacks on any thread. The reply always arrives later as a
 * queued main-thread task, even when the caller was already on the main thread.
 */
package com.plugin.flutter_watchman;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

public class WatchmanMainThreadResult implements MethodChannel.Result {
    private MethodChannel.Result result; // 真正的返回通道
    private Handler mainHandler; // 主线程handler

    public WatchmanMainThreadResult(MethodChannel.Result _result) {
        result = _result;
        // Taken from the main looper at construction, so the target thread does not depend on who
        // creates the wrapper.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                result.error(errorCode, errorMessage, errorDetails); // 切换到主线程通道返回
            }
        });
    }

    @Override
    public void success(final Object value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                result.success(value); // 切换到主线程通道返回
            }
        });
    }

    @Override
    public void notImplemented() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                result.notImplemented(); // 切换到主线程通道返回
            }
        });
    }
}
