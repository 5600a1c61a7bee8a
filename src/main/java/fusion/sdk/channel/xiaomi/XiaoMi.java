/*
 * Adapts the Xiaomi game SDK to the shared channel base class. onCreate reads the Xiaomi app id
 * from manifest meta-data, and initChannel reports failure when that id is missing and keeps the
 * activity. Login, pay and exit each call MiCommplatform and translate its integer result codes
 * into the shared listener callbacks. The app id, the login listener and the init activity live in
 * fields, so onCreate must run before initChannel, initChannel before payChannel, and loginChannel
 * before logoutChannel can notify anyone.
 */
package fusion.sdk.channel.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import fusion.mj.communal.primary.PolymerChannelSdk;
import fusion.mj.communal.primary.listenercallbacks.RealNameCallback;
import fusion.mj.communal.primary.listenercallbacks.dialogListener;
import fusion.mj.communal.primary.listenercallbacks.initListener;
import fusion.mj.communal.primary.listenercallbacks.loginStateListener;
import fusion.mj.communal.primary.listenercallbacks.payListener;
import fusion.mj.means.callback.Appication;
import fusion.mj.means.proxy.FusionPayParams;
import fusion.mj.means.proxy.FusionUserExtraData;

import java.util.HashMap;

public class XiaoMi extends PolymerChannelSdk implements Appication {


    /**
     * Xiaomi app id from the meta-data key miGameAppId, set in onCreate; it stays null if the
     * meta-data bundle or key is absent or the package lookup fails, and then initChannel reports
     * failure.
     */
    private String xiaomi_appid;


    /**
     * Listener from the latest loginChannel call; logoutChannel reports only through it, so a
     * logout before any login does nothing.
     */
    private loginStateListener loginStateListener;
    /**
     * Activity kept from initChannel; payChannel launches payment on this one, not on its own
     * activity argument.
     */
    private Activity mActivity;

    @Override
    protected void initChannel(Activity activity, final initListener listener) {
        mActivity = activity;
        // Agreement is signalled to the Xiaomi SDK before the app id check, so it happens even
        // when init then fails.
        MiCommplatform.getInstance().onUserAgreed(activity);
        if (TextUtils.isEmpty(xiaomi_appid)){
            listener.initFailed("xiaomi appid is null");
            return;
        }
        listener.initSuc(null);
    }

    @Override
    protected void loginChannel(Activity activity, final loginStateListener listener) {

        // Saved before the login flow starts, so a later logout reaches this listener even if
        // login never finishes.
        this.loginStateListener = listener;
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                switch (code) {
                    // 登录成功，返回Uid和SessionId
                    case 0:
                        String uid = miAccountInfo.getUid();
                        String sessionId = miAccountInfo.getSessionId();
                        HashMap<String, String> loginData = new HashMap<>();
                        // Every "mi" substring is removed from the app id, so "mi12345" becomes
                        // "12345"; the field is read when the callback runs, not when login
                        // starts.
                        loginData.put("appid",xiaomi_appid.replace("mi",""));
                        loginData.put("session",sessionId);
                        loginData.put("uid",uid);
                        Log.e(TAG, "finishLoginProcess: uid=" + uid);
                        if (listener!=null){
                            // The second argument is always null; the map with appid, session and
                            // uid is the whole login payload.
                            listener.onLoginSuc(loginData,null);
                        }
                        break;
                    // 该返回码不做处理
                    case -18006:
                        break;
                    // 其他错误代码
                    default:
                        // Any code other than 0 and -18006 is reported as failure with a fixed
                        // message, and the numeric code is not passed on.
                        if (listener!=null){
                            listener.onLoginFailed("渠道sdk登录失败");
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void logoutChannel(Activity activity, boolean isLogout) {
        if (loginStateListener==null){
            return;
        }
        // Only the stored listener is notified; the Xiaomi SDK itself is not asked to sign out.
        loginStateListener.onLogout(isLogout);
    }

    @Override
    protected void submitChannelData(Activity activity, FusionUserExtraData data) {
        // Every data type, role creation and game entry included, falls into an empty branch, so
        // no role data is sent to the Xiaomi SDK.
        switch (data.getDataType()) {
            case FusionUserExtraData.TYPE_CREATE_ROLE:
                break;
            case FusionUserExtraData.TYPE_ENTER_GAME:
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Application application) {
        try {
            // GET_META_DATA is required here; without it the returned metaData bundle is null and
            // the app id could not be read.
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            xiaomi_appid = appInfo.metaData == null ? null : appInfo.metaData.getString("miGameAppId");
        } catch (PackageManager.NameNotFoundException e) {
            // On this failure the id stays null, so initChannel will later report failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getChannelId() {
        return 11;
    }

    @Override
    public String getChannelName( ) {
        return "mi";
    }

    @Override
    protected void payChannel(Activity activity, FusionPayParams params, final payListener listener) {

        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // The fusion order id serves both as the CP order id and as the pass-through user info set
        // below.
        miBuyInfo.setCpOrderId( params.getFusionOrder().getOrder_id()); //外部订单号
        // Dividing the total price by 100 turns it into the yuan amount, so a total price of 600
        // is sent as 6.
        miBuyInfo.setAmount( params.getTotalPrice()/100); //计费点金额（元）
        miBuyInfo.setPurchaseName(params.getProductName()); //计费点名称
        miBuyInfo.setCpUserInfo(params.getFusionOrder().getOrder_id());//透传信息
        // Uses mActivity from initChannel, so payChannel depends on init having run first.
        MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo,
                new OnPayProcessListener() {
                    @Override
                    public void finishPayProcess(int code) {
                        logd("code:"+code);
                        // Only code 0 counts as paid; every other code goes to onPayFail with a
                        // fixed message.
                        switch (code) {
                            // 订单支付成功
                            case 0:
                                if (listener!=null){
                                    listener.onPaySuc("支付成功");
                                }
                                break;
                            // 其他结果均按支付失败处理
                            default:
                                if (listener!=null){
                                    listener.onPayFail("支付失败");
                                }
                                break;
                        }
                    }
                });

    }


    @Override
    protected boolean exitChannel(Activity activity, final dialogListener listener) {
        // Returns true unconditionally; whether the player confirmed or cancelled is delivered
        // only through the listener.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                switch (code) {
                    case 10001://退出游戏
                        if (listener!=null){
                            listener.clickConfirm();
                        }
                        break;
                    default://用户取消
                        if (listener!=null){
                            listener.clickCancel();
                        }
                        break;
                }
            }
        });
        return true;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    @Override
    public String getChannelVersion() {
        return "3.4.3";
    }

    @Override
    public void onGetRealNameInfo(Activity activity, RealNameCallback realNameCallback) {
        // No Xiaomi-specific lookup is done; real-name requests are left to the base class.
        super.onGetRealNameInfo(activity, realNameCallback);
    }

    /**
     * This hook and the ones after it are empty, so these activity and application events have no
     * effect on this channel.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onAttachBaseContext(Application application, Context base) {

    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }
}
