/*
 * Stand-in for the vivo ad SDK's native express view, which no registry serves: a plain solid block
 * of the asked size with the word "Ad", and a close control in its corner. Tapping the block
 * reports a click, tapping the close control a close.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    private MediaListener mediaListener;

    VivoNativeExpressView(Context context, AdParams adParams, final UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        TextView block = new TextView(context);
        block.setText("Ad");
        block.setTextColor(Color.WHITE);
        block.setBackgroundColor(Color.rgb(30, 90, 170));
        block.setGravity(Gravity.CENTER);
        block.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(VivoNativeExpressView.this);
            }
        });
        addView(block, new LayoutParams(adParams.getNativeExpressWidth(), adParams.getNativeExpressHeight()));

        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClose(VivoNativeExpressView.this);
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
