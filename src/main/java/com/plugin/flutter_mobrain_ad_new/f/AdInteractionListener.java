package com.plugin.flutter_mobrain_ad_new.f;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 广告交互事件监听
 *
 */
public interface AdInteractionListener {
    /**展示*/
    void onShow();
    /**跳转*/
    void onRedirect(@NonNull String deepLinkUrl);
    /**点击*/
    void onClick();
    /**视图就绪*/
    void onViewReady(View view);
    /**错误*/
    void onFailed(String message);
}
