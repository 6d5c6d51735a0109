/*
 * Shows one native express ad inside a FrameLayout that is attached to the activity's content the
 * first time an ad becomes ready. initAd stores the id and type, builds parameters at a fixed 300
 * by 240 size, creates the container and starts a load. showNativeExpress adds one to a show count
 * kept in SharedPreferences. On the UI thread it reloads when the count is a multiple of 4;
 * otherwise it shows the view it already holds, or loads one if it holds none. The listener places
 * each ready view and empties the container on failure or close; after a close it checks again 30
 * seconds later and reloads if the container is still empty. isShow records whether a view that
 * arrives later should be made visible.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.Timer;
import java.util.TimerTask;

public class NativeAd {
    private Activity activity = null;
    private FrameLayout adContainer = null;
    private AdParams adParams = null;
    private VivoNativeExpressView nativeExpressView;

    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private String nativeId = "";
    /**
     * This flag follows the video's play and pause events from mediaListener.
     */
    private boolean isPlaying = false;
    /**
     * Set by showNativeExpress and cleared by hideNativeExpress and by a close. onAdReady makes
     * the container visible only while this is true, so an ad that loads after a hide stays
     * hidden.
     */
    private boolean isShow = false;
    /**
     * Types 1 and 2 centre the container on screen, and every other value pins it to the bottom
     * centre. The value also appears in the log lines.
     */
    private int nativeType = 1;
    /**
     * Both sizes are above zero, so initAdParams always passes 300 and 240 to the builder.
     */
    private int nativeWidth = 300;
    private int nativeHeight = 240;
    private int cocosWidth = 720;
    /**
     * Set by showNativeExpress and cleared once that show is settled by the held view, a ready ad
     * or a failure. onAdFailed reports "0" only while the flag is set, so a failed background
     * reload reports nothing.
     */
    private boolean isNeedLoad = false;
    private UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView view) {
            Log.i("======", "======原生广告准备完成................");
            FrameLayout.LayoutParams layoutParams;
            // The container has no parent only before its first addContentView, so it is attached
            // once and reused for every later ad.
            if (adContainer.getParent() == null) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if ((nativeType == 1) || (nativeType == 2)) {
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                } else {
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
                activity.addContentView(adContainer, layoutParams);
            }
            // removeAd empties the container and hides it, so only the new view is placed inside.
            // The container stays invisible unless a show is pending.
            removeAd();
            if (view != null) {
                nativeExpressView = view;
                nativeExpressView.setMediaListener(mediaListener);
                adContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (isShow) {
                    adContainer.setVisibility(View.VISIBLE);
                    nativeLoadEnd("1");
                }
            }

            if (isNeedLoad) {
                isNeedLoad = false;
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.i("======", "=====nativeType===" + nativeType + "==原生错误==" + vivoAdError.toString());
            // A failure leaves the container empty and invisible, which is exactly the state
            // checkAdShow treats as needing a reload.
            removeAd();
            if (isNeedLoad) {
                isNeedLoad = false;
                nativeLoadEnd("0");
            }
        }

        @Override
        public void onAdClick(VivoNativeExpressView view) {
            Log.i("======", "=======原生被点击====");
        }

        @Override
        public void onAdShow(VivoNativeExpressView view) {
            Log.i("======", "=======原生显示===nativeType===" + nativeType);
        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
            Log.i("======", "=======原生关闭===nativeType===" + nativeType);
            isShow = false;
            closeNative();
            removeAd();
            // Thirty seconds (30000 ms) after a close, checkAdShow reloads, but only if the
            // container is still empty. Timer runs on its own thread, which is why checkAdShow
            // posts the load to the UI thread, and the timer is cancelled after its one task.
            final Timer timer = new Timer();
            // The timer thread only runs checkAdShow, and checkAdShow posts any reload to the UI
            // thread. The timer is cancelled after its single run so that its thread ends.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkAdShow();
                    timer.cancel();
                }
            }, 30000);
        }
    };

    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.i("======", "=======原生Start===nativeType===" + nativeType);
        }

        @Override
        public void onVideoPause() {
            Log.i("======", "======原生Pause===nativeType===" + nativeType);
            isPlaying = false;
        }

        @Override
        public void onVideoPlay() {
            Log.i("======", "======原生Playe===nativeType===" + nativeType);
            isPlaying = true;
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.i("======", "=====nativeType===" + nativeType + "==原生error==" + vivoAdError.toString() + "==code==" + vivoAdError.getCode());
        }

        @Override
        public void onVideoCompletion() {
        }

        @Override
        public void onVideoCached() {
            Log.i("======", "=======原生Cached===nativeType===" + nativeType);
        }
    };

    /**
     * The order matters: initAdParams needs nativeId, and initView must come before loadAd because
     * the listener callbacks use adContainer. The px_width and px_height arguments are not read
     * here.
     */
    public void initAd(Activity activity, String nativeId, int px_width, int px_height, int type) {
        this.nativeId = nativeId;
        this.activity = activity;

        nativeType = type;

        initAdParams();
        initView();
        loadAd();
    }


    /**
     * 主布局
     */
    private void initView() {
        adContainer = new FrameLayout(activity);
    }

    /**
     * 初始化广告参数
     */
    private void initAdParams() {
        AdParams.Builder builder = new AdParams.Builder(nativeId);
        builder.setVideoPolicy(2);
        if (nativeWidth > 0) {
            builder.setNativeExpressWidth(nativeWidth);
        }
        if (nativeHeight > 0) {
            builder.setNativeExpressHegiht(nativeHeight);
        }
        adParams = builder.build();
    }

    /**
     * Each load builds a new ad object. The previously held view is destroyed first, although it
     * stays in the container until removeAd runs.
     */
    private void loadAd() {
        Log.i("======", "======加载原生广告===nativeType==" + nativeType);
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
        }
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, adParams, expressListener);
        nativeExpressAd.loadAd();
    }

    private void removeAd() {
        Log.i("==========", "===移除原生广告==nativeType==" + nativeType);
        adContainer.removeAllViews();
        adContainer.setVisibility(View.INVISIBLE);
    }

    private void checkAdShow() {
        // The reload happens only if the container is both invisible and empty. If a new ad was
        // placed during the 30 seconds, the child count is above zero and nothing is loaded.
        if ((adContainer.getVisibility() == View.INVISIBLE) && (adContainer.getChildCount() == 0)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            });
        }
    }

    /**
     * 原生广告显示
     */
    public void showNativeExpress() {
        Log.i("==========", "===显示原生广告==nativeType==" + nativeType);
        isShow = true;
        isNeedLoad = true;

        // The count is increased before the check below. For example, after 3 earlier shows this
        // one stores 4, and 4 % 4 == 0 forces a fresh load.
        upShowNativeValue();

        // This work touches views, so it is posted to the UI thread; the caller may be on another
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checkIsUpNative()) {
                    Log.i("==========", "===到了4次开始刷新原生数据====");
                    removeAd();
                    loadAd();
                } else {
                    // A held view is shown again and "1" is reported at once, with no new request.
                    if (adContainer.getChildCount() > 0) {
                        adContainer.setVisibility(View.VISIBLE);
                        isNeedLoad = false;
                        nativeLoadEnd("1");
                        Log.i("==========", "===没到4的倍数不刷新原生数据===有缓存直接显示=");
                    } else {
                        Log.i("==========", "===没到4的倍数不刷新原生数据===没缓存开始加载=");
                        loadAd();
                    }
                }
            }
        });
    }

    public void hideNativeExpress() {
        Log.i("==========", "===隐藏原生广告==nativeType==" + nativeType);
        isShow = false;
        // adContainer exists only after initAd has run. Hiding keeps the view inside the
        // container, so the next show can reuse it.
        if (adContainer != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adContainer.setVisibility(View.INVISIBLE);
                }
            });
        }
    }


    /**
     * 有缓存的回调
     *
     * @param value 1为有缓存显示
     */
    private void nativeLoadEnd(final String value) {
    }


    private void closeNative() {
    }

    //进行原生次数更新

    /**
     * 获取原生显示次数
     */
    private int getShowNativeValue() {
        // The count is kept under "NativeValue" in "user_info" and starts from 0. It is shared by
        // every NativeAd instance of any type, and it persists across app runs.
        String showName = "NativeValue";
        SharedPreferences sp = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        return sp.getInt(showName, 0);
    }

    /**
     * 更新原生广告显示次数
     */
    private void upShowNativeValue() {
        String showName = "NativeValue";
        int values = getShowNativeValue();
        values++;
        SharedPreferences sp = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // commit writes to storage synchronously, so the check that follows reads the updated
        // value.
        editor.putInt(showName, values).commit();
        Log.i("==========", "===更新原生刷新次数==values==" + values);
    }

    /**
     * 检测是否有原生广告刷新
     */
    private boolean checkIsUpNative() {
        // Counts 4, 8 and 12 trigger a refresh, while 1, 2, 3 and 5 reuse the held view. The first
        // show of a fresh install stores 1, so it does not refresh.
        return getShowNativeValue() % 4 == 0;
    }
}
