/*
 * Wraps a MethodChannel.Result so that each reply is posted as a Runnable to a Handler on the main
 * looper and then forwarded to the wrapped result, which lets code on any thread answer a Flutter
 * call. Each method only posts and returns at once, so the reply reaches the wrapped result after
 * the main thread's current work finishes.
 */
package com.plugin.flutter_keeplive.util;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

/**
 * 主线程返回
 */
public class MainThreadResult implements MethodChannel.Result {
    private MethodChannel.Result delegate;
    private Handler mainHandler;

    public MainThreadResult(MethodChannel.Result delegate) {
        this.delegate = delegate;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.error(errorCode, errorMessage, errorDetails);
            }
        });
    }

    @Override
    public void success(Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.success(result);
            }
        });
    }

    @Override
    public void notImplemented() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.notImplemented();
            }
        });
    }
}
