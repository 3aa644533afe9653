/*
 * Sets up the SelvaRa module once, when the app process starts and before any activity is created.
 */
package com.selvara.mirocode;

import android.app.Application;

import com.selvara.main.SelvaRaModule;

public class MiroCodeApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SelvaRaModule.init(this);
    }
}
