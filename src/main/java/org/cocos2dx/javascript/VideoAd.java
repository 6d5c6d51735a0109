/*
 * Loads and shows a rewarded video ad and reports the outcome to the game's JavaScript through
 * Cocos2dxJavascriptJavaBridge on the GL thread. initAd builds parameters from Constants.VIDEO_ID
 * and starts a load. _isLoading prevents overlapping loads, and hasCache marks a ready ad.
 * showVideo plays a ready ad, or else starts a load and reports failure. On close, videoEnd
 * reports success or failure depending on whether onRewardVerify fired, and a new load begins.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class VideoAd {
    private Activity activity = null;
    private UnifiedVivoRewardVideoAd mRewardVideoAd;
    private boolean _isLoading = false;
    /**
     * Set only by onRewardVerify. It is reset at each load and each show so that an earlier ad's
     * reward cannot carry over to a later one.
     */
    private boolean _isRewarded = false;
    /**
     * Set when the ad is ready or its video is cached, and cleared when the ad is shown or closed.
     */
    private boolean hasCache = false;
    private AdParams adParams;

    public void initAd(Activity activity) {
        this.activity = activity;

        adParams = new AdParams.Builder(Constants.VIDEO_ID).build();
        loadAd();
    }

    private void loadAd() {
        if (_isLoading == false) {
            Log.d("=====VideoAd======", "===开始====加载视频======");
            _isLoading = true;
            // The reward flag is reset here as well, because onAdClose calls videoEnd before
            // calling this method.
            _isRewarded = false;
            mRewardVideoAd = new UnifiedVivoRewardVideoAd(activity, adParams, rewardVideoAdListener);
            mRewardVideoAd.setMediaListener(mediaListener);
            mRewardVideoAd.loadAd();
        } else {
            Log.d("=====VideoAd======", "=======视频正在加载中======");
        }
    }

    public void showVideo() {
        // Only a loaded ad is shown. One still loading, or whose load failed, is not.
        if (hasCache && (mRewardVideoAd != null)) {
            //播放
            Log.d("======VideoAd=====", "=======有视频缓存直接播放======");
            // hasCache is cleared before showing so a second showVideo call cannot replay the same
            // ad. _isLoading is cleared so that the loadAd call in onAdClose is not skipped.
            hasCache = false;
            _isRewarded = false;
            _isLoading = false;
            mRewardVideoAd.showAd(activity);
        } else {
            Log.d("======VideoAd=====", "=======没有视频缓存加载视频======");
            // With no loaded ad, a load starts (unless one is running) and failure is reported to
            // the script right away, 200 ms later.
            _isRewarded = false;
            loadAd();
            videoLoadFail();
        }
    }

    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            _isLoading = false;
            hasCache = true;
            Log.d("=====VideoAd======", "=======视频加载完成============");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // 广告加载失败后的回调
            _isLoading = false;
            Log.d("======VideoAd=====", "=======视频加载错误============" + vivoAdError.toString());
            // A load failure notifies the script even when no show was requested.
            videoLoadFail();
        }

        @Override
        public void onAdClick() {
            Log.d("=====VideoAd======", "=======视频被点击============");
        }

        @Override
        public void onAdShow() {
            Log.d("======VideoAd=====", "=======视频展示成功============");
        }

        @Override
        public void onAdClose() {
            Log.d("======VideoAd=====", "=======视频被关闭============");
            // videoEnd must run before loadAd. It reads _isRewarded first, and loadAd then resets
            // the flag to false; in the reverse order a reward would be reported as a failure.
            _isLoading = false;
            hasCache = false;
            videoEnd();
            loadAd();
        }

        @Override
        public void onRewardVerify() {
            Log.d("=====VideoAd======", "=======视频播放完成可以发放奖励============");
            _isRewarded = true;
        }
    };

    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.d("=====VideoAd======", "=======视频=====Start=======");
        }

        @Override
        public void onVideoPause() {
            Log.d("=====VideoAd======", "=======视频=====Pause=======");
        }

        @Override
        public void onVideoPlay() {
            Log.d("======VideoAd=====", "=======视频=====play=======");

        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.d("=====VideoAd======", "=======视频=====error=======" + vivoAdError.toString());
            // A playback error clears the loading flag so the next showVideo can start a load, and
            // it also reports failure.
            _isLoading = false;
            videoLoadFail();
        }

        @Override
        public void onVideoCompletion() {
            Log.d("===========", "=======视频=====播放完成======");
        }

        @Override
        public void onVideoCached() {
            Log.d("=====VideoAd======", "=======视频缓存======");
            // Once the video is cached, the script is told through VideoChangedCallback. The
            // "AndroidBridge &&" guard makes the call do nothing if the script has not defined
            // AndroidBridge.
            hasCache = true;
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge && AndroidBridge.VideoChangedCallback()");
                }
            });
        }
    };

    private void videoLoadFail() {
        // Handler() with no argument binds to the looper of the calling thread, so the caller
        // needs one, such as the UI thread. The callback runs 200 ms later and is then passed to
        // the GL thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge.VideoFailCallback();");
                    }
                });

            }
        }, 200);
    }

    private void videoEnd() {
        Log.d("======VideoAd=====", "===视频结束====_isRewarded======" + _isRewarded);
        // The flag is copied into a local so that the delayed callback reports its value at close
        // time, not the false value loadAd sets right after this call.
        final boolean rewarded = _isRewarded;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(rewarded ? "AndroidBridge.VideoSuccessCallback(\"true\");" : "AndroidBridge.VideoFailCallback();");
                    }
                });

            }
        }, 200);
    }

    /**
     * Whether a loaded rewarded video is waiting to be shown.
     */
    public boolean hasVideo() {
        return hasCache;
    }
}
