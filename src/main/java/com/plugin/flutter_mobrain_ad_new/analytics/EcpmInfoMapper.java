/*
 * Converts SDK eCPM info into a string-keyed map. A missing eCPM becomes "0", and a missing
 * network rit id or platform name becomes "".
 */
package com.plugin.flutter_mobrain_ad_new.analytics;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.HashMap;
import java.util.Map;

public class EcpmInfoMapper {
    public static Map<String,Object> toMap(@NonNull GMAdEcpmInfo ecpmInfo) {

        Map<String,Object> result = new HashMap<>();
        if(ecpmInfo != null) {
            // Any exception from a getter is swallowed, so the map can come back partly filled or
            // empty. A null argument, despite @NonNull, also yields an empty map.
            try{
                result.put("ecpm",ecpmInfo.getPreEcpm()!=null?ecpmInfo.getPreEcpm():"0");
                result.put("NetworkRitId",ecpmInfo.getAdNetworkRitId()!=null?ecpmInfo.getAdNetworkRitId():"");
                result.put("getAdNetworkPlatformName",ecpmInfo.getAdNetworkPlatformName()!=null?ecpmInfo.getAdNetworkPlatformName():"");
                result.put("biddingType",ecpmInfo.getReqBiddingType());
            }catch (Exception err){

            }
        }

        return result;
    }
}
