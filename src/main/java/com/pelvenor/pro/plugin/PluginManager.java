/*
 * Keeps one shared list of plugins created by reflection from names, and passes each host event,
 * named by a PluginNode, to every plugin in list order. Events indexed below ON_LIFECYCLE_END
 * expect an Activity in arr[0] and call lifecycle methods. Account, order, data and init events go
 * only to plugins that also implement PluginAnalyticsApi. init must run first, because the list
 * starts empty and callPlugin then reaches no plugin.
 */
package com.pelvenor.pro.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pelvenor.pro.PelveNorData;

import java.util.ArrayList;
import java.util.List;

public class PluginManager {
    /**
     * Created on the first inst() call and shared from then on.
     */
    private static PluginManager _inst;

    public static PluginManager inst() {
        if (_inst == null) {
            _inst = new PluginManager();
        }
        return _inst;
    }

    /**
     * Filled only by init, in the order the names are given; callPlugin walks it in that order.
     */
    private List<PluginApi> plugins = new ArrayList<PluginApi>();

    /**
     * Each name becomes a class by upper-casing its first letter: "track" loads
     * com.pelvenor.pro.plugin.TrackImpl. Plugins from an earlier init are dropped first, and a
     * class that fails to load or cast is printed and skipped.
     */
    public void init(String[] arr) {
        plugins.clear();
        if (arr != null && arr.length > 0) {
            for (String pluginName : arr) {
                // Each name must be non-empty, because substring(0, 1) runs before the try and its
                // exception would end init.
                String classStr = "com.pelvenor.pro.plugin." + pluginName.substring(0, 1).toUpperCase() + pluginName.substring(1) + "Impl";

                try {
                    // newInstance needs an accessible no-argument constructor; a class without one
                    // fails here and is skipped.
                    PluginApi plugin = (PluginApi) Class.forName(classStr).newInstance();
                    plugins.add(plugin);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void callPlugin(PluginNode node, Object[] arr) {
        if (plugins == null && plugins.size() == 0) {
            return;
        }

        // activity stays null for events at or after ON_LIFECYCLE_END, whose arguments start at
        // arr[0] instead.
        Activity activity = null;
        // Example: ON_RESUME has index 2, below 9, so arr[0] must be a non-null Activity, or the
        // whole call returns and no plugin hears the event. ON_PAY_RESULT, index 15, skips this
        // step and reads its PelveNorData from arr[0].
        if (node.getIndex() < PluginNode.ON_LIFECYCLE_END.getIndex()) {
            try {
                activity = (Activity) arr[0]; // [Activity param, ... ]
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
            if (activity == null) {
                return;
            }
        }


        // Each plugin first gets its lifecycle or general method, then its analytics method. Casts
        // on arr are not caught here, so arr must match the layout each branch reads;
        // ON_ACTIVITY_RESULT, for example, needs [Activity, Integer, Integer, Intent].
        for (PluginApi plugin : plugins) {
            if (node == PluginNode.ON_CREATE) {
                plugin.onCreate(activity, (Bundle) arr[1]);
            } else if (node == PluginNode.ON_RESUME) {
                plugin.onResume(activity);
            } else if (node == PluginNode.ON_START) {
                plugin.onStart(activity);
            } else if (node == PluginNode.ON_RESTART) {
                plugin.onRestart(activity);
            } else if (node == PluginNode.ON_PAUSE) {
                plugin.onPause(activity);
            } else if (node == PluginNode.ON_STOP) {
                plugin.onStop(activity);
            } else if (node == PluginNode.ON_DESTROY) {
                plugin.onDestroy(activity);
            } else if (node == PluginNode.ON_NEW_INTENT) {
                plugin.onNewIntent(activity, (Intent) arr[1]);
            } else if (node == PluginNode.ON_ACTIVITY_RESULT) {
                plugin.onActivityResult(activity, (Integer) arr[1], (Integer) arr[2], (Intent) arr[3]);
            } else if (node == PluginNode.ON_CONFIGURATION_CHANGED) {
                plugin.onConfigurationChanged(activity, (Configuration) arr[1]);
            } else if (node == PluginNode.ON_CALL_PLUGIN) {
                plugin.callPlugin(arr[0]); // [Object param, ... ]
            } else if (node == PluginNode.ON_REQUEST_PERMISSIONSRESULT) {
                // Index 21 is past the lifecycle range, so the request code sits at arr[0] rather
                // than an Activity.
                plugin.onRequestPermissionsResult((Integer) arr[0], (String[]) arr[1], (int[]) arr[2]);
            } else if (node == PluginNode.ON_BACK_PRESSED) {
                plugin.onBackPressed();
            }


            // Plugins without the analytics interface stop here and never see the events below.
            // Those events include ON_CALL_INIT, which sends each analytics plugin a fixed INITSDK
            // JSON string through callPlugin.
            if (!(plugin instanceof PluginAnalyticsApi)) {
                continue;
            }
            PluginAnalyticsApi ana = (PluginAnalyticsApi) plugin;
            if (node == PluginNode.ON_CALL_LOGIN) {
                ana.onLogin();
            } else if (node == PluginNode.ON_CALL_LOGOUT) {
                ana.onLogout();
            } else if (node == PluginNode.ON_LOGIN_RESULT) {
                ana.onLoginResult((PelveNorData) arr[0]);
            } else if (node == PluginNode.ON_LOGOUT_RESULT) {
                ana.onLogoutResult((PelveNorData) arr[0]);
            } else if (node == PluginNode.ON_CREATE_ORDER) {
                ana.onCreateOrder((PelveNorData) arr[0]);
            } else if (node == PluginNode.ON_PAY_RESULT) {
                ana.onPayResult((PelveNorData) arr[0]);
            } else if (node == PluginNode.ON_SUBMIT_DATA) {
                ana.onSubmitData((PelveNorData) arr[0]);
            } else if (node == PluginNode.ON_CALL_SWITCH) {
                ana.onSwitch();
            } else if (node == PluginNode.ON_SWITCH_RESULT) {
                ana.onSwitchResult((PelveNorData) arr[0]);
            } else if (node == PluginNode.ON_EXIT_RESULT) {
                ana.onExitResult((PelveNorData) arr[0]);
            } else if (node == PluginNode.ON_CALL_INIT) {
                // 插件统一初始化
                plugin.callPlugin("{\"pluginName\":\"OTHER\",\"actionName\":\"INITSDK\"}");
            }
        }
    }

}
