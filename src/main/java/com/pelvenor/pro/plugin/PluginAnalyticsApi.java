/*
 * Adds to PluginApi one callback for each account, order, payment, role report, switch and exit
 * step, with the step's PelveNorData wherever there is a result.
 */
package com.pelvenor.pro.plugin;

import com.pelvenor.pro.PelveNorData;

/**
 * A plugin that also hears the account, pay, report and exit events.
 */
public interface PluginAnalyticsApi extends PluginApi {
    void onLogin();

    void onLogout();

    void onLoginResult(PelveNorData data);

    void onLogoutResult(PelveNorData data);

    void onCreateOrder(PelveNorData data);

    void onPayResult(PelveNorData data);

    void onSubmitData(PelveNorData data);

    void onSwitch();

    void onSwitchResult(PelveNorData data);

    void onExitResult(PelveNorData data);
}
