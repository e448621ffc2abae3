/*
 * Handler that forwards messages to an IHandler held through a WeakReference, so queued delayed
 * messages do not keep the owner alive; once the owner is collected, messages are dropped.
 */
package com.obnorex.merge.agent.csj.activityc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 通过弱引用持有IHandler的Handler
 */
public class WeakHandler extends Handler {
    private final WeakReference<IHandler> mRef;

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        mRef = new WeakReference<>(handler);
    }

    /**
     * Without a looper argument, Handler binds to the calling thread's looper.
     */
    public WeakHandler(IHandler handler) {
        mRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = mRef.get();
        if (handler != null && msg != null) {
            handler.handleMsg(msg);
        }
    }

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
