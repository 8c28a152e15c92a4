/*
 * Wraps a Flutter MethodChannel.Result so that each of its three replies is posted to the Android
 * main looper and delivered to the wrapped result there. This lets callbacks on background threads
 * answer a method call. Replies are always posted rather than run inline, so delivery happens
 * later even when the caller is already on the main thread.
 */
package com.plugin.flutter_mobrain_ad_new.analytics;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

/**
 * 使得 result 回调在主线程中触发
 */
public class MainThreadResult implements MethodChannel.Result {
    /**
     * 实际回调代理
     */
    private MethodChannel.Result delegate;

    /**
     * 主线程 Handler，用于切换当前线程到主线程
     */
    private Handler mainHandler;

    public MainThreadResult(MethodChannel.Result delegate) {
        this.delegate = delegate;
        // The Handler is bound to the main looper once, at construction, so the wrapper can be
        // built on any thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void error(final String code, final String message, final Object details) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.error(code, message, details);
            }
        });
    }

    @Override
    public void success(final Object result) {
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
