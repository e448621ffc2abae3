// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the pretend download of a download ad and reports it to the ad's TTAppDownloadListener.
 * A running download gains a quarter of its size every second until it is finished.
 */
public class DownloadStatusController {
    private static final long STEP_MILLIS = 1000;
    private static final int IDLE = 0;
    private static final int RUNNING = 1;
    private static final int PAUSED = 2;
    private static final int FINISHED = 3;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mStep = this::step;
    private final TTNativeAd mAd;
    private final long mTotal;
    private long mCurr;
    private int mState = IDLE;

    DownloadStatusController(TTNativeAd ad, long total) {
        mAd = ad;
        mTotal = total;
    }

    /** Starts an idle download, pauses a running one and resumes a paused one. */
    public void changeDownloadStatus() {
        if (mState == IDLE) {
            mCurr = 0;
            resume();
        } else if (mState == RUNNING) {
            mHandler.removeCallbacks(mStep);
            mState = PAUSED;
            TTAppDownloadListener listener = mAd.getDownloadListener();
            if (listener != null) {
                listener.onDownloadPaused(mTotal, mCurr, fileName(), appName());
            }
        } else if (mState == PAUSED) {
            resume();
        }
    }

    /** Stops the download and puts it back to idle. */
    public void cancelDownload() {
        mHandler.removeCallbacks(mStep);
        mState = IDLE;
        mCurr = 0;
        TTAppDownloadListener listener = mAd.getDownloadListener();
        if (listener != null) {
            listener.onIdle();
        }
    }

    /** Posts the download's present state to the ad's listener. */
    void reportState() {
        mHandler.post(() -> {
            TTAppDownloadListener listener = mAd.getDownloadListener();
            if (listener == null) {
                return;
            }
            if (mState == IDLE) {
                listener.onIdle();
            } else if (mState == RUNNING) {
                listener.onDownloadActive(mTotal, mCurr, fileName(), appName());
            } else if (mState == PAUSED) {
                listener.onDownloadPaused(mTotal, mCurr, fileName(), appName());
            } else {
                listener.onDownloadFinished(mTotal, fileName(), appName());
            }
        });
    }

    private void resume() {
        mState = RUNNING;
        mHandler.postDelayed(mStep, STEP_MILLIS);
        TTAppDownloadListener listener = mAd.getDownloadListener();
        if (listener != null) {
            listener.onDownloadActive(mTotal, mCurr, fileName(), appName());
        }
    }

    private void step() {
        mCurr = Math.min(mTotal, mCurr + Math.max(1, (mTotal + 3) / 4));
        boolean finished = mCurr >= mTotal;
        if (finished) {
            mState = FINISHED;
        } else {
            mHandler.postDelayed(mStep, STEP_MILLIS);
        }
        TTAppDownloadListener listener = mAd.getDownloadListener();
        if (listener == null) {
            return;
        }
        listener.onDownloadActive(mTotal, mCurr, fileName(), appName());
        if (finished) {
            listener.onDownloadFinished(mTotal, fileName(), appName());
        }
    }

    private String fileName() {
        return mAd.getTitle() + ".apk";
    }

    private String appName() {
        return mAd.getTitle();
    }
}
