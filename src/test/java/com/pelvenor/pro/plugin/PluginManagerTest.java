/*
 * Checks, under Robolectric, how PluginManager sends each PluginNode out by plugin kind. Lifecycle
 * nodes reach every loaded plugin in the order init named them, analytics nodes reach only
 * PluginAnalyticsApi plugins, and a lifecycle node whose argument is not an Activity reaches none.
 * PlainImpl and TrackImpl are the plugins loaded, and each logs its calls into the static calls
 * list that the assertions read. setUp must run init before any callPlugin and must clear the
 * list, which outlives each test. A last test checks how PelveNorData reads keys that were never
 * set and that it survives a round trip through its JSON string.
 */
package com.pelvenor.pro.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pelvenor.pro.PelveNorData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * PluginManager loads the game's plugins by name and passes each node to the plugins it is for;
 * PelveNorData is what they receive.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    /**
     * Static because PluginManager, not the test, creates the plugin objects, so a shared list is
     * how their calls reach the assertions; each entry reads SimpleClassName.method.
     */
    static final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        calls.clear();
        activity = Robolectric.buildActivity(Activity.class).get();
        // The expected lists hold nothing for "missing", so a name with no plugin behind it is
        // passed over without stopping "track" after it; the order here is the order in which
        // calls are recorded.
        PluginManager.inst().init(new String[]{"plain", "missing", "track"});
    }

    @Test
    public void lifecycleGoesToAllPluginsAndAnalyticsOnlyToAnalytics() {
        // Resume is a lifecycle node, so both plugins log it; pay result is an analytics node, so
        // only TrackImpl logs it; call-init reaches only TrackImpl.callPlugin, as a JSON string,
        // and PlainImpl logs nothing for it.
        PluginManager.inst().callPlugin(PluginNode.ON_RESUME, new Object[]{activity});
        PluginManager.inst().callPlugin(PluginNode.ON_PAY_RESULT, new Object[]{new PelveNorData()});
        PluginManager.inst().callPlugin(PluginNode.ON_CALL_INIT, new Object[]{});
        assertEquals("[PlainImpl.onResume, TrackImpl.onResume, TrackImpl.onPayResult, "
                + "TrackImpl.callPlugin {\"pluginName\":\"OTHER\",\"actionName\":\"INITSDK\"}]", calls.toString());
    }

    @Test
    public void lifecycleNodeWithoutActivityStopsDispatch() {
        // A String and a null both fail the Activity check, and the empty list shows that no
        // plugin is called for either.
        PluginManager.inst().callPlugin(PluginNode.ON_START, new Object[]{"not an activity"});
        PluginManager.inst().callPlugin(PluginNode.ON_STOP, new Object[]{null});
        assertEquals("[]", calls.toString());
    }

    @Test
    public void dataReadsMissingKeysAsEmptyAndSurvivesItsJson() throws Exception {
        PelveNorData data = new PelveNorData();
        // Unset keys give "" and 0 rather than throwing, and the copy built from DataToString
        // keeps both the string value and the int value.
        assertEquals("", data.GetData("role_id"));
        assertEquals(0, data.GetInt("real_price"));
        data.SetData("role_id", "r1");
        data.SetInt("real_price", 600);
        PelveNorData copy = new PelveNorData(data.DataToString());
        assertEquals("r1", copy.GetData("role_id"));
        assertEquals(600, copy.GetInt("real_price"));
    }
}

/** A plain plugin of the game: it records the calls it gets. */
class PlainImpl implements PluginApi {
    void record(String call) {
        // getSimpleName comes from the runtime class, so methods that TrackImpl inherits still log
        // as TrackImpl.method.
        PluginManagerTest.calls.add(getClass().getSimpleName() + "." + call);
    }

    /**
     * Logs param through its toString, which is how the JSON that the manager builds for call-init
     * appears in the expected text.
     */
    public void callPlugin(Object param) { record("callPlugin " + param); }
    public void onCreate(Activity activity, Bundle bundle) { record("onCreate"); }
    public void onResume(Activity activity) { record("onResume"); }
    public void onPause(Activity activity) { record("onPause"); }
    public void onStop(Activity activity) { record("onStop"); }
    public void onDestroy(Activity activity) { record("onDestroy"); }
    public void onRestart(Activity activity) { record("onRestart"); }
    public void onStart(Activity activity) { record("onStart"); }
    public boolean onNewIntent(Activity activity, Intent intent) { record("onNewIntent"); return false; }
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) { record("onActivityResult"); return false; }
    public boolean onConfigurationChanged(Activity activity, Configuration newConfig) { record("onConfigurationChanged"); return false; }
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { record("onRequestPermissionsResult"); return false; }
    public boolean onWindowFocusChanged(boolean hasFocus) { record("onWindowFocusChanged"); return false; }
    public boolean onBackPressed() { record("onBackPressed"); return false; }
}

/** An analytics plugin of the game. */
class TrackImpl extends PlainImpl implements PluginAnalyticsApi {
    /**
     * Inherits every lifecycle method from PlainImpl and adds the analytics ones, which makes it
     * the only plugin that analytics nodes reach in these tests.
     */
    public void onLogin() { record("onLogin"); }
    public void onLogout() { record("onLogout"); }
    public void onLoginResult(PelveNorData data) { record("onLoginResult"); }
    public void onLogoutResult(PelveNorData data) { record("onLogoutResult"); }
    public void onCreateOrder(PelveNorData data) { record("onCreateOrder"); }
    public void onPayResult(PelveNorData data) { record("onPayResult"); }
    public void onSubmitData(PelveNorData data) { record("onSubmitData"); }
    public void onSwitch() { record("onSwitch"); }
    public void onSwitchResult(PelveNorData data) { record("onSwitchResult"); }
    public void onExitResult(PelveNorData data) { record("onExitResult"); }
}
