/*
 * Base class of a channel adapter. FusionCommonSdk loads the subclass named in the manifest
 * through its no-argument constructor and calls the public wrappers, which pass straight to the
 * protected per-channel steps, so a subclass overrides initChannel and not init. Every step except
 * exitChannel answers through the listener it is given rather than through a return value.
 * Real-name data stays on the adapter: checkRealNameInfo stores it and onGetRealNameInfo later
 * derives an age from it, so both must reach the same adapter, in that order.
 */
package fusion.mj.communal.primary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import fusion.mj.communal.bean.CheckRealNameInfo;
import fusion.mj.communal.primary.listenercallbacks.RealNameCallback;
import fusion.mj.communal.primary.listenercallbacks.dialogListener;
import fusion.mj.communal.primary.listenercallbacks.initListener;
import fusion.mj.communal.primary.listenercallbacks.loginStateListener;
import fusion.mj.communal.primary.listenercallbacks.payListener;
import fusion.mj.means.proxy.FusionPayParams;
import fusion.mj.means.proxy.FusionUserExtraData;

import naf.sdk.common.ReleasePro;

/**
 * Base of a channel adapter. FusionCommonSdk creates the adapter that the manifest names and runs
 * every job through it. What each channel must do itself is abstract; features that a channel may
 * lack do nothing here.
 */
public abstract class PolymerChannelSdk {

    /**
     * getClass() returns the runtime subclass, so each adapter logs under its own simple class
     * name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Kept by checkRealNameInfo for onGetRealNameInfo; null until then.
     */
    private CheckRealNameInfo realNameInfo;

    /**
     * FusionInit reports the init result only when this listener is called, so an adapter that
     * never calls it leaves the game with no init result.
     */
    protected abstract void initChannel(Activity activity, initListener listener);

    /**
     * On success, loginData needs a "uid" entry, because FusionLogin builds the sign and the guid
     * from it.
     */
    protected abstract void loginChannel(Activity activity, loginStateListener listener);

    protected abstract void logoutChannel(Activity activity, boolean isLogout);

    protected abstract void submitChannelData(Activity activity, FusionUserExtraData data);

    /**
     * params already carry the order that FusionPay made, which the adapter can read through
     * getFusionOrder.
     */
    protected abstract void payChannel(Activity activity, FusionPayParams params, payListener listener);

    /**
     * Returns false when the channel shows no exit dialog, so the game exits at once.
     */
    protected abstract boolean exitChannel(Activity activity, dialogListener listener);

    /**
     * FusionCommonSdk lives in another package, so it reaches the protected steps above through
     * these.
     */
    public void init(Activity activity, initListener listener) {
        initChannel(activity, listener);
    }

    public void login(Activity activity, loginStateListener listener) {
        loginChannel(activity, listener);
    }

    public void logout(Activity activity, boolean isLogout) {
        logoutChannel(activity, isLogout);
    }

    public void submitData(Activity activity, FusionUserExtraData data) {
        submitChannelData(activity, data);
    }

    public void pay(Activity activity, FusionPayParams params, payListener listener) {
        payChannel(activity, params, listener);
    }

    public boolean exit(Activity activity, dialogListener listener) {
        return exitChannel(activity, listener);
    }

    public abstract int getChannelId();

    public abstract String getChannelName();

    public abstract String getChannelVersion();

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onWindowFocusChanged(Activity activity, boolean hasFocus);

    public abstract void onBackPressed(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public void onDestroy(Activity activity) {
    }

    public void checkRealNameInfo(Activity activity, CheckRealNameInfo info) {
        // This only stores the info. A later call replaces it, and onGetRealNameInfo reads
        // whichever info came last.
        realNameInfo = info;
    }

    /**
     * Answers from the info given to checkRealNameInfo: success with the age that the birth date
     * in the 18-digit ID number gives (digits 7 to 14, yyyyMMdd), else failure with age 0.
     */
    public void onGetRealNameInfo(Activity activity, RealNameCallback realNameCallback) {
        // A null info and a null code both lead to the failure answer at the end.
        String code = realNameInfo == null ? null : realNameInfo.getCode();
        if (code != null && code.length() == 18) {
            try {
                // Indexes 6 to 13 are parsed as yyyyMMdd; a non-digit or an impossible value, such
                // as month 13, throws.
                LocalDate birth = LocalDate.parse(code.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                // Period.between counts whole years only, so a birthday still to come this year is
                // not counted yet.
                realNameCallback.onGetRealNameResult(true, Period.between(birth, LocalDate.now()).getYears());
                // Returning here keeps the failure answer below from following a success.
                return;
            } catch (DateTimeParseException e) {
                logd("no birth date in the ID number");
            }
        }
        // Reached for missing info, a code of any length other than 18, or a birth date that does
        // not parse.
        realNameCallback.onGetRealNameResult(false, 0);
    }

    public void showFloatView(Activity activity) {
    }

    public void hideFloatView(Activity activity) {
    }

    public void uploadAccountTimes(Activity activity, long age) {
    }

    public void optcApi(String channelName, String optcContent) {
    }

    protected void logd(String msg) {
        if (ReleasePro.SHOW_LOG) {
            Log.d(TAG, msg);
        }
    }
}
