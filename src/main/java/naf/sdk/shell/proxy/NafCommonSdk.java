/*
 * Gives callers a facade that turns its own data types into the fusion types and forwards each
 * call to the FusionCommonSdk singleton, with no logic beyond copying. nafInit registers the only
 * listener this class passes on, adapting INafsdkListener to FusionsdkListener; the login, logout,
 * pay and exit calls carry no listener of their own. Submit, pay and real-name calls copy their
 * arguments field by field into new fusion objects. The remaining methods are one-line
 * pass-throughs for channel info, lifecycle events and the float view, and the only state the
 * class holds is its singleton instance.
 */
package naf.sdk.shell.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import fusion.mj.means.callback.FusionsdkListener;
import fusion.mj.means.proxy.FusionCommonSdk;
import fusion.mj.means.proxy.FusionPayParams;
import fusion.mj.means.proxy.FusionUserExtraData;

import naf.sdk.common.abs.innercallbacks.RealNameCallback;
import naf.sdk.common.bean.CheckRealNameInfo;
import naf.sdk.shell.callback.INafsdkListener;

public class NafCommonSdk {


    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile NafCommonSdk instance = null;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner one, under the lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public static NafCommonSdk getInstance() {
        if (null == instance) {
            synchronized (NafCommonSdk.class) {
                if (null == instance) {
                    instance = new NafCommonSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private NafCommonSdk() {

    }

    /**
     * The given listener is called without a null check, so it must be non-null; each of the nine
     * fusion callbacks forwards its arguments unchanged to the same-named naf method.
     */
    public void nafInit(Activity activity, INafsdkListener listener) {
        FusionCommonSdk.getInstance().FusionInit(activity, new FusionsdkListener() {
            @Override
            public void initSuc(String data) {
                listener.initSuc(data);
            }

            @Override
            public void initFailed(String msg) {
                listener.initFailed(msg);
            }

            @Override
            public void onLoginSuc(String data) {
                listener.onLoginSuc(data);
            }

            @Override
            public void onLoginFailed(String msg) {
                listener.onLoginFailed(msg);
            }

            @Override
            public void onLogout(boolean isLogout) {
                // The fusion parameter is named isLogout while INafsdkListener calls it
                // isListener; the boolean is passed through as is.
                listener.onLogout(isLogout);
            }

            @Override
            public void onPaySuc(String msg) {
                listener.onPaySuc(msg);
            }

            @Override
            public void onPayFail(String msg) {
                listener.onPayFail(msg);
            }

            @Override
            public void onExit() {
                listener.onExit();
            }

            @Override
            public void onResult(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    /**
     * No listener is passed to these calls; the INafsdkListener given to nafInit is the only
     * callback this class ever hands to FusionCommonSdk.
     */
    public void nafExit(Activity activity) {
        FusionCommonSdk.getInstance().FusionExit(activity);
    }

    public void nafLogin(Activity activity) {
        FusionCommonSdk.getInstance().FusionLogin(activity);
    }

    public void nafLogout(Activity activity, boolean isLogout) {
        FusionCommonSdk.getInstance().FusionLogout(activity, isLogout);
    }

    /**
     * Copies each NafUserExtraData field into a fresh FusionUserExtraData through matching getters
     * and setters, with no checks. A field added to the naf type is dropped unless a copy line is
     * added here.
     */
    public void nafSubmitData(Activity activity, NafUserExtraData data) {
        FusionUserExtraData userExtraData = new FusionUserExtraData();
        userExtraData.setDataType(data.getDataType());
        userExtraData.setServerId(data.getServerId());
        userExtraData.setServerName(data.getServerName());
        userExtraData.setRoleId(data.getRoleId());
        userExtraData.setRoleName(data.getRoleName());
        userExtraData.setRoleLevel(data.getRoleLevel());
        userExtraData.setProfessionId(data.getProfessionId());
        userExtraData.setProfession(data.getProfession());
        userExtraData.setRoleGender(data.getRoleGender());
        userExtraData.setPower(data.getPower());
        userExtraData.setVip(data.getVip());
        userExtraData.setPayTotal(data.getPayTotal());
        userExtraData.setRemainCoinNum(data.getRemainCoinNum());
        userExtraData.setBanlance(data.getBanlance());
        userExtraData.setPartyId(data.getPartyId());
        userExtraData.setPartyName(data.getPartyName());
        userExtraData.setPartyRoleId(data.getPartyRoleId());
        userExtraData.setPartyRoleName(data.getPartyRoleName());
        userExtraData.setFriendShip(data.getFriendShip());
        userExtraData.setRoleCreateTime(data.getRoleCreateTime());
        userExtraData.setRoleLevelUpTime(data.getRoleLevelUpTime());
        userExtraData.setTask_id(data.getTask_id());
        userExtraData.setTask_name(data.getTask_name());
        userExtraData.setTask_status(data.getTask_status());
        userExtraData.setHonor_id(data.getHonor_id());
        userExtraData.setHonor_name(data.getHonor_name());
        userExtraData.setSpare(data.getSpare());
        // Submission happens only after every field has been set on the new object.
        FusionCommonSdk.getInstance().FusionSubmitData(activity, userExtraData);
    }

    /**
     * Same one-to-one copy for payment; no unit conversion happens here, and the division of the
     * total price by 100 takes place in XiaoMi.payChannel.
     */
    public void nafPay(Activity activity, NafPayParams params) {
        FusionPayParams payParams = new FusionPayParams();
        payParams.setProductId(params.getProductId());
        payParams.setProductName(params.getProductName());
        payParams.setProductDesc(params.getProductDesc());
        payParams.setTotalPrice(params.getTotalPrice());
        payParams.setPer_price(params.getPer_price());
        payParams.setRatio(params.getRatio());
        payParams.setBuyNum(params.getBuyNum());
        payParams.setRemainCoinNum(params.getRemainCoinNum());
        payParams.setServerId(params.getServerId());
        payParams.setServerName(params.getServerName());
        payParams.setRoleId(params.getRoleId());
        payParams.setRoleName(params.getRoleName());
        payParams.setRoleLevel(params.getRoleLevel());
        payParams.setVip(params.getVip());
        payParams.setExtension(params.getExtension());
        payParams.setOrderId(params.getOrderId());
        payParams.setPartyName(params.getPartyName());
        payParams.setTime(params.getTime());
        payParams.setCallBackUrl(params.getCallBackUrl());
        payParams.setH5PayUrl(params.getH5PayUrl());
        payParams.setSpare(params.getSpare());
        FusionCommonSdk.getInstance().FusionPay(activity, payParams);
    }

    /**
     * The channel getters return whatever FusionCommonSdk reports; nothing is cached in this
     * class.
     */
    public int getChannelId() {
        return FusionCommonSdk.getInstance().getChannelId();
    }

    public String getChannelName() {
        return FusionCommonSdk.getInstance().getChannelName();
    }

    public String getChannelVersion() {
        return FusionCommonSdk.getInstance().getChannelVersion();
    }

    public String getPackageId() {
        return FusionCommonSdk.getInstance().getPackageId();
    }

    /**
     * Exceptions from the fusion call propagate unchanged, so callers must catch Exception.
     */
    public String getUtma(Context context) throws Exception {
        return FusionCommonSdk.getInstance().getUtma(context);
    }

    public void checkRealNameInfo(Activity activity, CheckRealNameInfo info) {
        // Written fully qualified because the imported CheckRealNameInfo is the naf bean and both
        // classes share a simple name; name, code and userId are copied across.
        fusion.mj.communal.bean.CheckRealNameInfo checkRealNameInfo = new fusion.mj.communal.bean.CheckRealNameInfo();
        checkRealNameInfo.setName(info.getName());
        checkRealNameInfo.setCode(info.getCode());
        checkRealNameInfo.setUserId(info.getUserId());
        FusionCommonSdk.getInstance().checkRealNameInfo(activity, checkRealNameInfo);
    }

    public void uploadAccountTimes(Activity activity, long age) {
        FusionCommonSdk.getInstance().uploadAccountTimes(activity, age);
    }

    /**
     * Wraps the naf callback in a fusion RealNameCallback so the success flag and age flow back
     * unchanged; realNameCallback is not null-checked and is invoked whenever the fusion side
     * reports.
     */
    public void onGetRealNameInfo(Activity activity, RealNameCallback realNameCallback) {
        fusion.mj.communal.primary.listenercallbacks.RealNameCallback realName = new fusion.mj.communal.primary.listenercallbacks.RealNameCallback() {
            @Override
            public void onGetRealNameResult(boolean isSuccess, int age) {
                realNameCallback.onGetRealNameResult(isSuccess, age);
            }
        };
        FusionCommonSdk.getInstance().onGetRealNameInfo(activity, realName);
    }

    /**
     * Application hooks forward as is; since this class registers for no events itself, nothing
     * reaches FusionCommonSdk unless the caller invokes these from its own Application callbacks.
     */
    public void onApplicationAttachBaseContextInApplication(Application application, Context base) {
        FusionCommonSdk.getInstance().onApplicationAttachBaseContextInApplication(application, base);
    }

    public void onApplicationCreate(Application application) {
        FusionCommonSdk.getInstance().onApplicationCreate(application);
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        FusionCommonSdk.getInstance().onApplicationConfigurationChanged(application, newConfig);
    }

    public void onApplicationTerminate(Application application) {
        FusionCommonSdk.getInstance().onApplicationTerminate(application);
    }

    /**
     * Activity hooks, each a single forward; they must be called from the matching Activity
     * methods for the fusion layer to see these events.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        FusionCommonSdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed(Activity activity) {
        FusionCommonSdk.getInstance().onBackPressed(activity);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        FusionCommonSdk.getInstance().onConfigurationChanged(activity, newConfig);
    }

    public void onStart(Activity activity) {
        FusionCommonSdk.getInstance().onStart(activity);
    }

    public void onPause(Activity activity) {
        FusionCommonSdk.getInstance().onPause(activity);
    }

    public void onResume(Activity activity) {
        FusionCommonSdk.getInstance().onResume(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        FusionCommonSdk.getInstance().onNewIntent(activity, intent);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        FusionCommonSdk.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onStop(Activity activity) {
        FusionCommonSdk.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        FusionCommonSdk.getInstance().onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        FusionCommonSdk.getInstance().onRestart(activity);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        FusionCommonSdk.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    /**
     * Show and hide forward with the activity; this class keeps no record of whether the float
     * view is visible.
     */
    public void showFloatView(Activity activity) {
        FusionCommonSdk.getInstance().showFloatView(activity);
    }

    public void hideFloatView(Activity activity) {
        FusionCommonSdk.getInstance().hideFloatView(activity);
    }

    /**
     * Returns whatever context FusionCommonSdk holds; this class stores none of its own.
     */
    public Context getContext() {
        return FusionCommonSdk.getInstance().getContext();
    }

    /**
     * Channel name and content pass through unchanged.
     */
    public void optcApi(String channelName, String optcContent) {
        FusionCommonSdk.getInstance().optcApi(channelName, optcContent);
    }

    /**
     * Static, unlike the other members, so it works without getInstance, and delegates to the
     * static FusionCommonSdk.getKey.
     */
    public static String getKey() {
        return FusionCommonSdk.getKey();
    }
}
