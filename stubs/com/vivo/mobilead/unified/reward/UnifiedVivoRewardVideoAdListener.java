/*
 * Stand-in for the vivo ad SDK's rewarded video listener, which no registry serves.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.StandInVideoAdListener;

public interface UnifiedVivoRewardVideoAdListener extends StandInVideoAdListener {
    void onRewardVerify();
}
