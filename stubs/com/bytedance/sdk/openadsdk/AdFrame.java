// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The plain view behind express and splash ads: a title and a small corner label (close or
 * skip). It runs onAttach whenever it is attached to a window; the ad posts its show from there.
 */
class AdFrame extends FrameLayout {
    final TextView mCorner;
    private final Runnable mOnAttach;

    AdFrame(Context context, String title, String corner, Runnable onAttach) {
        super(context);
        mOnAttach = onAttach;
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
        mOnAttach.run();
    }
}
