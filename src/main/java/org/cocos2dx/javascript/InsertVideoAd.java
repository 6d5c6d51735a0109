/*
 * Loads and shows one interstitial video ad at a time for an Activity. initAd builds the ad
 * parameters once and starts the first load. Each later load creates a fresh ad object and is
 * skipped while a load is in flight or a loaded ad is still waiting. The listener callbacks move
 * isCached and isLoading between these states. showInster either plays the waiting ad or starts a
 * load, and it reports "1" or "0" through insterLoadEnd, which only logs the value.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * Wraps one interstitial video ad. isCached means a loaded ad is waiting to be shown, and
 * isLoading means a load is in flight.
 */
public class InsertVideoAd {
    /**
     * Set by initAd. loadInterstitial and showInster both pass it to the ad SDK, so initAd must
     * run before either of them.
     */
    private Activity activity = null;
    private UnifiedVivoInterstitialAd vivoInterstitialAd;

    private boolean isCached = false;
    private boolean isLoading = false;
    private boolean isNeedLoad = false;

    private AdParams videoAdParams;

    /**
     * A ready ad sets isCached. A failure clears both flags so the next loadInterstitial call can
     * retry. A close only clears isCached and does not start a new load.
     */
    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {
            Log.d("===========", "==========视频插屏加载完成====");
            isCached = true;
            isLoading = false;
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            isCached = false;
            isLoading = false;
            Log.d("===========", "==========视频插屏加载错误====" + vivoAdError.toString());
        }

        @Override
        public void onAdClick() {
            Log.d("===========", "==========视频插屏被点击====");
        }

        @Override
        public void onAdShow() {
            Log.d("===========", "==========视频插屏展示====");
        }

        @Override
        public void onAdClose() {
            isCached = false;
            closeInster();
            Log.d("===========", "==========视频插屏关闭====");
        }
    };


    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.d("===========", "====视频插屏==Start==");
        }

        @Override
        public void onVideoPause() {
            Log.d("===========", "====视频插屏==Pause==");
        }

        @Override
        public void onVideoPlay() {
            Log.d("===========", "====视频插屏==Play==");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.d("===========", "====视频插屏==error==" + vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
            Log.d("===========", "====视频插屏==Completion==");
        }

        @Override
        public void onVideoCached() {
            Log.d("===========", "====视频插屏==Cached==");
        }
    };

    /**
     * Building the parameters again on a repeat call is harmless, because the load is still
     * skipped while a load is running or an ad is cached.
     */
    public void initAd(Activity activity) {
        this.activity = activity;
        AdParams.Builder builder = new AdParams.Builder(Constants.INSERT_VIDEO_ID);
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        builder.setBackUrlInfo(backUrlInfo);
        videoAdParams = builder.build();

        loadInterstitial();
    }

    private void loadInterstitial() {
        // This guard stops two loads from overlapping and stops a ready ad from being replaced by
        // a new ad object before it is shown.
        if (isLoading || isCached) {
            return;
        }
        Log.d("===========", "==========加载视频插屏====");
        // A new ad object is made for each load, and both listeners are attached to it before
        // loadVideoAd so that no callback is missed.
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(activity, videoAdParams, interstitialAdListener);
        vivoInterstitialAd.setMediaListener(mediaListener);
        vivoInterstitialAd.loadVideoAd();
        isLoading = true;
    }


    public void showInster() {
        Log.d("===========", "==========显示视频插屏====");
        // The ad shows only when isPalyInster would return true. Clearing isCached stops the same
        // ad being shown twice.
        if (isCached && (vivoInterstitialAd != null)) {
            vivoInterstitialAd.showVideoAd(activity);
            isCached = false;
            isNeedLoad = true;
            insterLoadEnd("1");
            isNeedLoad = false;
        } else {
            // With no ready ad, a load starts unless one is already running, and "0" is reported
            // at once rather than after that load finishes.
            loadInterstitial();
            insterLoadEnd("0");
        }
    }


    /**
     * This uses the same test as showInster, so a true result means the next showInster call will
     * play an ad.
     */
    public boolean isPalyInster() {
        if (isCached && (vivoInterstitialAd != null)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 插屏关闭
     */
    private void closeInster() {
        Log.d("===========", "==========关闭视频插屏====");

    }

    private void insterLoadEnd(final String value) {
        Log.i("==========", "===插屏加载结果====" + value);
    }

}
