package com.lanrania.lib_base_ad;

// 开屏广告需要用到的
public interface SplashAdListener{
    /**
     * 跳转到主页
     */
    void jumpToMain();

    /**
     * 进度条暂停
     */
    void pauseLoadingProgress();

    /**
     * 进度条取消暂停
     */
    void resumeLoadingProgress();

    /**
     * 进度条取消
     */
    void cancelLoadingProgress();
}
