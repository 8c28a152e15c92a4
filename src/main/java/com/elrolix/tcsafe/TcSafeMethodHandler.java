/*
 * Serves two Flutter calls, "initTy" and "getTyDeviceToken", and wraps each reply so it reaches
 * Flutter on the main thread. initTy builds an SDK configuration from the channel argument, device
 * callbacks and the installed-package names, then replies synchronously. getTyDeviceToken fetches
 * its value on a new background thread and replies from there.
 */
package com.elrolix.tcsafe;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.tencent.turingfd.sdk.base.h1;
import com.tencent.turingfd.sdk.base.p1;
import com.tencent.turingfd.sdk.base.q0;
import com.tencent.turingfd.sdk.base.q1;
import com.tencent.turingfd.sdk.base.t0;
import com.tencent.turingfd.sdk.base.u0;

import device.info.util.core.DeviceInfo;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.ArrayList;
import java.util.List;

public class TcSafeMethodHandler implements MethodChannel.MethodCallHandler,EventChannel.StreamHandler {


    public Activity activity;
    /**
     * Most recent token worker; only getTyDeviceToken reads or replaces it.
     */
    Thread tokenThread;
    //这个构造器是为了Plugin在绑定activity时创建实例对象的时候使用的
    public TcSafeMethodHandler(Activity _activity, FlutterPlugin.FlutterPluginBinding binding) {
        activity = _activity;
    }

    public void getTyDeviceToken(MethodCall call, final TcSafeMainThreadResult result){

        final Context context = activity.getApplicationContext();

        // An interrupt only sets a flag or breaks blocking waits, so an earlier worker may still
        // finish and answer its own call.
        if(tokenThread != null){
            tokenThread.interrupt();
            tokenThread = null;
        }
        tokenThread = new Thread(){
            @Override
            public void run(){
                h1 safeToken = p1.a(context);
                // A zero from a() sends b() to Flutter, and any other value sends an empty string,
                // so callers must test for empty rather than for an error.
                if(safeToken.a() == 0){
                    result.success(safeToken.b());
                }else{
                    result.success("");
                }
            }
        };
        tokenThread.start();
    }

    public void initTy(MethodCall call, final TcSafeMainThreadResult result){
        // Unboxed to int, so a call without "channel" throws here before any setup.
        int channel = call.<Integer>argument("channel");
        Context context = activity.getApplicationContext();
        q1.a builder = q1.b(context, new u0() {
            @Override
            public boolean a() {return true;}});

        builder.e(channel);// 渠道号
        builder.w(new q0() {
            @Override
            public String a() {
                return DeviceInfo.getIdentifier(activity);
            }

            @Override
            public String b() {
                return Build.MODEL;
            }

            @Override
            public String c() {
                return null;
            }

            @Override
            public String d() {
                return DeviceInfo.getSecondaryIdentifier(activity);
            }

        });
        builder.x(new t0() {
            @Override
            public List<String> a() {
                List<String> pkgs = new ArrayList<String>();
                try {
                    List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
                    for (PackageInfo packageInfo : packageInfos) {
                        pkgs.add(packageInfo.packageName);
                    }
                } catch (Throwable ignore) {
                }
                // A failure while listing packages keeps the names gathered so far, possibly none,
                // rather than failing the callback.
                return pkgs;
            }
        });
        // A status of 0 is reported as 1 and anything else as 0; for example, status 5 yields 0.
        if(builder.c().c()==0){
            result.success(1);
        }else{
            result.success(0);
        }
    }
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String method = call.method;
        final TcSafeMainThreadResult mainThreadResult = new TcSafeMainThreadResult(result);
        if (method.equals("initTy")){
            initTy(call,mainThreadResult);
        }else if (method.equals("getTyDeviceToken")){
            getTyDeviceToken(call,mainThreadResult);
        }else{
            // Unknown methods are answered directly, without posting.
            result.notImplemented();
        }
    }


    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {

    }

    @Override
    public void onCancel(Object arguments) {

    }
}
