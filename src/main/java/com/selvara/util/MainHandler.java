package com.selvara.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One handler on the main looper, for posting work to the UI thread.
 */
public class MainHandler extends Handler {

    /**
     * volatile, so the double-checked locking below never hands out a half-built instance.
     */
    private static volatile MainHandler instance;

    private MainHandler() {
        // Posts always run on the UI thread, whichever thread first created the instance.
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }
}
