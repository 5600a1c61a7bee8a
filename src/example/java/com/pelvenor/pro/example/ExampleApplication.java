/*
 * Passes the four application hooks to the NafCommonSdk singleton, each after the platform's own
 * handling. attachBaseContext runs before onCreate, so the SDK gets the application from the
 * earliest hook.
 */
package com.pelvenor.pro.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import naf.sdk.shell.proxy.NafCommonSdk;

/**
 * The host game's Application: it passes its hooks to the SDK, which is how XiaoMi reads its app
 * id from the manifest.
 */
public class ExampleApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs after super.attachBaseContext, so the application already has its base context
        // when the SDK receives it.
        NafCommonSdk.getInstance().onApplicationAttachBaseContextInApplication(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NafCommonSdk.getInstance().onApplicationCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NafCommonSdk.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        NafCommonSdk.getInstance().onApplicationTerminate(this);
    }
}
