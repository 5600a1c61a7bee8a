/*
 * Hosts the game screen. onCreate registers a receiver on the PelveNor singleton that prints each
 * event with its JSON data, then hands the activity to the SDKImpl bridge. Every later lifecycle,
 * intent, activity result, permission and focus callback goes to that same bridge, each after the
 * platform's own handling has run. The sdk field has package visibility, so ExampleGame can drive
 * the bridge directly once Robolectric has built the activity.
 */
package com.pelvenor.pro.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pelvenor.pro.PelveNor;
import com.pelvenor.pro.kuniu.SDKImpl;

/**
 * The host game's Activity: it creates the bridge, forwards its lifecycle to it and prints every
 * event that reaches the game.
 */
public class ExampleActivity extends Activity {
    final SDKImpl sdk = new SDKImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before sdk.onCreate, so nothing the bridge sends from then on
        // is lost; PelveNor.sendEvent drops events while no receiver is set.
        PelveNor.inst().setReceiver((event, data) -> System.out.println("  game <- " + event + " " + data));
        sdk.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sdk.onWindowFocusChanged(hasFocus);
    }

    /**
     * Back asks the channel to exit instead of closing the activity.
     */
    @Override
    public void onBackPressed() {
        // Leaving out super.onBackPressed keeps the platform from finishing the activity.
        // SDKImplTest expects the exit event and a finished activity to come through the bridge's
        // own exit path instead.
        sdk.onBackPressed();
    }
}
