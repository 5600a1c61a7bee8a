/*
 * Stand-in for Xiaomi's game center SDK, which no registry serves: it lets XiaoMi run here and is
 * left out of the jar. Login signs in one local account with a fresh session; pay answers unpaid
 * and the exit dialog answers confirm (10001) unless a test's own call sets another code.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private int loginCode = 0;
    private int payCode = -1;
    private int exitCode = 10001;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
    }

    /**
     * Calls the listener at once, on the caller's thread, with uid 20000001, whereas Xiaomi's SDK
     * runs its own login flow and answers later.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = loginCode == 0 ? new MiAccountInfo("20000001", UUID.randomUUID().toString()) : null;
        listener.finishLoginProcess(loginCode, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }

    /** For tests: the codes that the next calls answer. */
    public void setResults(int loginCode, int payCode, int exitCode) {
        this.loginCode = loginCode;
        this.payCode = payCode;
        this.exitCode = exitCode;
    }
}
