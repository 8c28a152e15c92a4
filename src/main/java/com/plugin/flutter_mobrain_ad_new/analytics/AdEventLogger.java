/*
 * Turns an ad lifecycle event into a flat map and pushes it to Flutter through the shared
 * MobrainAdHandler instance's sendEvent. Callers pass one of the code constants, and report
 * derives a callType name from it via toCallType. Null optional arguments are replaced with empty
 * values, and the eCPM map is flattened to its toString text, so every value sent is a string.
 */
package com.plugin.flutter_mobrain_ad_new.analytics;

import androidx.annotation.Nullable;

import com.plugin.flutter_mobrain_ad_new.MobrainAdHandler;

import java.util.HashMap;
import java.util.Map;

public class AdEventLogger {

    // 广告加载成功
    public static String CODE_LOADED = "1";

    // 广告展示
    public static String CODE_SHOWN = "2";

    // 广告关闭
    public static String CODE_CLOSED = "3";

    // 广告点击
    public static String CODE_CLICK = "4";

    // 激励奖励验证
    public static String CODE_REWARD_VERIFY = "5";

    // 广告缓存成功
    public static String CODE_CACHED = "6";

    // 广告播放跳过
    public static String CODE_SKIP = "7";

    // 广告开始加载
    public static String CODE_LOADING = "8";

    // 广告打开
    public static String CODE_OPENED = "10";

    // 广告拉起第三方应用或页面
    public static String CODE_LEFT_APP = "11";

    // 广告加载失败
    public static String CODE_FAILED = "999";

    // 其他信息
    public static String CODE_INFO = "998";

    /**
     * code must not be null, because toCallType calls code.equals on it. A null rewardType or
     * nativeKey is sent as "", and a null preEcpmInfo is sent as "{}", the text of an empty
     * HashMap.
     */
    public static void report(String code,String msg,String type,@Nullable String rewardType,@Nullable String nativeKey,@Nullable Map<String,Object> preEcpmInfo) {

        Map<String,Object> result = new HashMap<>();

        // These defaults mean the Flutter side never receives null for the nativeKey, rewardType
        // or preEcpmInfo keys.
        rewardType = rewardType==null?"":rewardType;
        nativeKey = nativeKey==null?"":nativeKey;
        preEcpmInfo = preEcpmInfo == null?new HashMap<String,Object>():preEcpmInfo;


        // 广告类型
        result.put("type",type);
        result.put("callType",toCallType(code));
        result.put("code",code);
        result.put("msg",msg);
        result.put("nativeKey",nativeKey);
        result.put("rewardType",rewardType);
        // The eCPM details travel as text in the {key=value, ...} form, not as a nested map, so
        // the receiver gets a string.
        result.put("preEcpmInfo",preEcpmInfo.toString());

        MobrainAdHandler.getInstance().sendEvent(result);

    }

    /**
     * Maps a code to the callback name sent as callType, for example "999" to onAdFailed. Any
     * unmatched code, such as "9", yields "". Code "12" is matched by a literal because no
     * constant holds it, and it gives onRewardVideoCached.
     */
    private static String toCallType(String code) {
        String callType = "";
        if (code.equals(CODE_LOADED)) {
            callType = "onAdLoaded";
        }else if(code.equals(CODE_SHOWN)) {
            callType = "onAdShown";
        }else if(code.equals(CODE_CLOSED)) {
            callType = "onAdClosed";
        }else if(code.equals(CODE_CLICK)) {
            callType = "onAdClick";
        }else if(code.equals(CODE_FAILED)) {
            callType = "onAdFailed";
        }else if(code.equals(CODE_OPENED)) {
            callType = "onAdOpened";
        }else if(code.equals(CODE_LEFT_APP)) {
            callType = "onAdLeftApp";
        }else if(code.equals("12")) {
            callType = "onRewardVideoCached";
        }else if(code.equals(CODE_REWARD_VERIFY)) {
            callType = "onAdRewardVerify";
        }else if(code.equals(CODE_INFO)) {
            callType = "onAdInfo";
        }else if(code.equals(CODE_CACHED)) {
            callType = "onAdCached";
        }else if(code.equals(CODE_SKIP)) {
            callType = "onAdSkip";
        }else if(code.equals(CODE_LOADING)) {
            callType = "onAdLoading";
        }
        return callType;
    }

}
