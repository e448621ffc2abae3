// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The plain view behind express and splash ads: a title and a small corner label (close or
 * skip). The first time it is attached to a window it posts onShown to the ad's handler, so that
 * a listener set right after addView still hears of the show, and destroying the ad cancels it.
 */
class AdFrame extends FrameLayout {
    final TextView mCorner;
    private final Handler mHandler;
    private final Runnable mOnShown;
    private boolean mShown;

    AdFrame(Context context, String title, String corner, Handler handler, Runnable onShown) {
        super(context);
        mHandler = handler;
        mOnShown = onShown;
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
        mCorner = new TextView(context);
        mCorner.setText(corner);
        addView(mCorner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mShown) {
            mShown = true;
            mHandler.post(mOnShown);
        }
    }
}
