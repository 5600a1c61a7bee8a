/*
 * Declares the Activity lifecycle and system callbacks that a host forwards to a handler. SDKImpl
 * overrides methods with these signatures, and PluginManager calls the same set on its plugins.
 */
package com.pelvenor.pro.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ILifeCycle {

    void onCreate(Activity activity,Bundle bundle);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onRestart(Activity activity);
    void onStart(Activity activity);
    boolean onNewIntent(Activity activity, Intent intent);
    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
    boolean onConfigurationChanged(Activity activity, Configuration newConfig);
    /**
     * The last three methods carry no Activity, so a handler that needs one must keep the Activity
     * it received earlier, as SDKImpl does with the one from onCreate.
     */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    boolean onWindowFocusChanged(boolean hasFocus);
    boolean onBackPressed();
}
