/*
 * Starts the mediation ad SDK from an AdConfig at most once. init delegates to initSdk, which
 * checks the static initialized flag, builds a GMAdConfig from the caller's settings plus fixed
 * choices, and calls GMMediationAdSdk.initialize. Later calls are ignored, even when they pass a
 * different config. The android_id read from system settings is passed as the publisher device id.
 */
package com.plugin.flutter_mobrain_ad_new.d;

import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

/**
 * Pangle（穿山甲）SDK 初始化工具
 *
 * 提供广告SDK初始化能力，SDK 仅初始化一次
 */
public class AdSdkInitializer {
    /**
     * 返回SDK初始化配置
     * @see GMAdConfig
     */
    private static GMAdConfig buildConfig(Context context, AdConfig config) {
        GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();
        // Custom segment infos are copied only when the map exists and has at least one entry.
        // Otherwise an empty GMConfigUserInfoForSegment is still passed to the builder.
        if (config.getSegmentInfo()!=null && config.getSegmentInfo().getCustomInfos()!=null && config.getSegmentInfo().getCustomInfos().size()>0) {
            userInfo.setCustomInfos(config.getSegmentInfo().getCustomInfos());
        }
        GMPangleOption pangleOption = new GMPangleOption.Builder()
                /**
                 * 付费标识，取自配置
                 */
                .setIsPaid(config.getPaid())
                /**
                 * 设置视频是否使用TextureView
                 */
                .setIsUseTextureView(config.getUseTextureView())
                /**
                 * 落地页标题栏主题
                 */
                .setTitleBarTheme(1)
                /**
                 * 是否允许SDK展示通知栏提示
                 */
                .setAllowShowNotify(config.getAllowShowNotify())
                /**
                 * 锁屏后是否允许展示页面
                 */
                .setAllowShowPageWhenScreenLock(true)
                /**
                 * 允许直接下载的网络类型
                 */
                .setDirectDownloadNetworkType(4, 3)
                .setNeedClearTaskReset()
                .build();
        return new GMAdConfig.Builder()
                .setAppId(config.getAdId())// 穿山甲媒体ID
                .setAppName(config.getAppName()) // 穿山甲媒体名称
                .setOpenAdnTest(false) // 是否开启adn test模式
                .setPangleOption(pangleOption) // 穿山甲SDK初始化配置
                .setConfigUserInfoForSegment(userInfo) // 用户个性化定向设置
                .setPublisherDid(getAndroidId(context)) // 以 android_id 作为 PublisherDid
                .setDebug(config.getDebug()) // 是否开启 debug 模式
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }
                })
                .build();
    }

    private static void initSdk(Context context, AdConfig config) {
        // The flag is set only after initialize returns, so an exception from initialize leaves it
        // false and a later init tries again.
        if(!initialized) {
            GMMediationAdSdk.initialize(context, buildConfig(context, config));
            initialized = true;
        }
    }

    private static boolean initialized = false;

    /**
     * Reads the "android_id" key through Settings.System. On any exception it prints the stack
     * trace and returns null, and that null is then handed to setPublisherDid.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }
    /**
     * 初始化广告SDK的对外 API
     * @param context 上下文
     * @param config 初始化配置
     */
    public static void init(Context context, AdConfig config) {
        initSdk(context, config);
    }
}
