package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity. It sets up the three ads, and its static methods are what the game's script
 * calls through the engine's reflection bridge. Script calls arrive on the GL thread.
 */
public class AppActivity extends Activity {
    private static AppActivity app = null;
    private static VideoAd videoAd = null;
    private static InsertVideoAd insertVideoAd = null;
    private static NativeAd nativeAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        videoAd = new VideoAd();
        videoAd.initAd(this);
        insertVideoAd = new InsertVideoAd();
        insertVideoAd.initAd(this);
        nativeAd = new NativeAd();
        nativeAd.initAd(this, Constants.NATIVE_ID, 300, 240, 1);
    }

    public static void showVideo() {
        // VideoAd's new Handler() needs the UI thread's Looper.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoAd.showVideo();
            }
        });
    }

    public static boolean hasVideo() {
        return videoAd.hasVideo();
    }

    public static void showInster() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                insertVideoAd.showInster();
            }
        });
    }

    public static boolean isPalyInster() {
        return insertVideoAd.isPalyInster();
    }

    public static void showNativeExpress() {
        nativeAd.showNativeExpress();
    }

    public static void hideNativeExpress() {
        nativeAd.hideNativeExpress();
    }
}
