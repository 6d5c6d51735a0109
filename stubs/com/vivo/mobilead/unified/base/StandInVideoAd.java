/*
 * Part of the stand-in for the vivo ad SDK, which no registry serves: what its rewarded and
 * interstitial video ads share. It plays no video. A load answers later on the main Looper, as the
 * real SDK answers from the network: a non-empty position id loads while the device is connected;
 * an empty one, or no connection, fails. Showing a
 * loaded ad plays it through and closes it; showing one whose load has not answered, or failed,
 * reports a video error.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public abstract class StandInVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdParams adParams;
    private final StandInVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean loaded = false;

    protected StandInVideoAd(Context context, AdParams adParams, StandInVideoAdListener listener) {
        this.context = context;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Called when a loaded ad has played through, before it closes.
     */
    protected void played() {
    }

    protected void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adParams.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(402, "no position id"));
                    return;
                }
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if ((network == null) || !network.isConnected()) {
                    listener.onAdFailed(new VivoAdError(404, "no network"));
                    return;
                }
                loaded = true;
                listener.onAdReady();
                if (mediaListener != null) {
                    mediaListener.onVideoCached();
                }
            }
        });
    }

    protected void show() {
        final boolean playable = loaded;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playable) {
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(403, "no ad loaded"));
                    }
                    return;
                }
                listener.onAdShow();
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                    mediaListener.onVideoCompletion();
                }
                played();
                listener.onAdClose();
            }
        });
    }
}
