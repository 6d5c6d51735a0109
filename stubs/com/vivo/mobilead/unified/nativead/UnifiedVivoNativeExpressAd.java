/*
 * Stand-in for the vivo ad SDK's native express ad, which no registry serves. A load answers later
 * on the main Looper, as the real SDK answers from the network: a non-empty position id gives a new
 * placeholder view, an empty one fails.
 */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adParams.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(402, "no position id"));
                } else {
                    listener.onAdReady(new VivoNativeExpressView(activity, adParams, listener));
                }
            }
        });
    }
}
