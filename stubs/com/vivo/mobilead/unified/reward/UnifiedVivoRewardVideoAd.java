/*
 * Stand-in for the vivo ad SDK's rewarded video ad, which no registry serves: it loads and plays as
 * StandInVideoAd says, and a video played through verifies the reward before the ad closes.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInVideoAd;

public class UnifiedVivoRewardVideoAd extends StandInVideoAd {
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, adParams, listener);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    public void showAd(Activity activity) {
        show();
    }

    @Override
    protected void played() {
        listener.onRewardVerify();
    }
}
