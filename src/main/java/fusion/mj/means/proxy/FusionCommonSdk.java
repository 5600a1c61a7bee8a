/*
 * Routes the game's calls to one channel adapter. The first call that needs the adapter reads the
 * fusion_channel manifest setting, instantiates that class and keeps it. Settings come from the
 * application's meta-data, so the context must be set first, by an application hook or by
 * FusionInit. FusionInit also stores the listener that login, pay and exit results go to, so it
 * has to run before those calls. Logins and orders are signed with MD5 over their fields followed
 * by the fusion_key setting.
 */
package fusion.mj.means.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import fusion.mj.communal.bean.CheckRealNameInfo;
import fusion.mj.communal.bean.FusionOrder;
import fusion.mj.communal.primary.PolymerChannelSdk;
import fusion.mj.communal.primary.listenercallbacks.RealNameCallback;
import fusion.mj.communal.primary.listenercallbacks.dialogListener;
import fusion.mj.communal.primary.listenercallbacks.initListener;
import fusion.mj.communal.primary.listenercallbacks.loginStateListener;
import fusion.mj.communal.primary.listenercallbacks.payListener;
import fusion.mj.means.callback.Appication;
import fusion.mj.means.callback.FusionsdkListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fusion core. Its settings are the app's manifest meta-data: fusion_channel (the class of the
 * channel adapter), agreement_url, private_url, fusion_package_id and fusion_key. Every job runs
 * through the channel adapter, and its result goes to the listener given to FusionInit.
 */
public class FusionCommonSdk {

    /**
     * volatile plus the second null check under the class lock ensure that only one instance is
     * built and that other threads see it fully constructed.
     */
    private static volatile FusionCommonSdk instance = null;

    public static FusionCommonSdk getInstance() {
        if (null == instance) {
            synchronized (FusionCommonSdk.class) {
                if (null == instance) {
                    instance = new FusionCommonSdk();
                }
            }
        }
        return instance;
    }

    private FusionCommonSdk() {

    }

    /**
     * The application, set by the application hooks and by FusionInit.
     */
    private Context context;

    /**
     * Created from the fusion_channel setting when first needed.
     */
    private PolymerChannelSdk channel;

    /**
     * Given to FusionInit; it receives every later event too.
     */
    private FusionsdkListener listener;

    private String getSetting(String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Objects.toString turns a numeric meta-data value into text, so a setting written as
            // a number still reads as a string. A missing key or missing meta-data gives null.
            return metaData == null ? null : Objects.toString(metaData.get(name), null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private PolymerChannelSdk channel() {
        if (channel == null) {
            String className = getSetting("fusion_channel");
            try {
                // The class needs an accessible no-argument constructor. A null setting, a class
                // that cannot be found, a failing constructor or a class that is not a
                // PolymerChannelSdk all end in the IllegalStateException. In that case channel
                // stays null, so the next call tries again.
                channel = (PolymerChannelSdk) Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("fusion_channel " + className + " is no channel adapter", e);
            }
        }
        return channel;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, and %032x pads with leading zeros, so the result
            // is always 32 lowercase hex digits, even when the digest starts with zero bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * On success the listener gets a JSON text with agreement_url and private_url.
     */
    public void FusionInit(Activity activity, FusionsdkListener listener) {
        // Both fields are set before channel() runs: channel() reads the manifest through context,
        // and every later login, pay and exit result goes to listener.
        this.listener = listener;
        context = activity.getApplicationContext();
        channel().init(activity, new initListener() {
            @Override
            public void initSuc(String data) {
                JSONObject urls = new JSONObject();
                try {
                    // A missing setting gives null, and JSONObject.put with a null value removes
                    // the key, so the JSON then lacks that link rather than holding null.
                    urls.put("agreement_url", getSetting("agreement_url"));
                    urls.put("private_url", getSetting("private_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The channel's own init data is dropped; the game receives only the two links.
                listener.initSuc(urls.toString());
            }

            @Override
            public void initFailed(String msg) {
                listener.initFailed(msg);
            }
        });
    }

    /**
     * On success the listener gets a JSON text with userId (the channel's uid), timestamp (seconds),
     * new_sign (MD5 of user id, timestamp and key), guid (channel name and uid) and cp_ext.
     */
    public void FusionLogin(Activity activity) {
        channel().login(activity, new loginStateListener() {
            @Override
            public void onLoginSuc(HashMap<String, String> loginData, String ext) {
                // The adapter must supply "uid", which is used unchanged in userId, in the sign
                // and in the guid.
                String userId = loginData.get("uid");
                // Whole seconds: 12345678 ms becomes "12345", and that same text goes into both
                // timestamp and the sign.
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                JSONObject login = new JSONObject();
                try {
                    login.put("userId", userId);
                    login.put("timestamp", timestamp);
                    // Plain concatenation with no separator: uid "7", timestamp "12345" and key k
                    // sign the text "712345k".
                    login.put("new_sign", md5(userId + timestamp + getKey()));
                    // For channel name "mi" and uid "7", the guid is "mi_7"; getChannelName asks
                    // the adapter.
                    login.put("guid", getChannelName() + "_" + userId);
                    // A null ext becomes an empty string, so cp_ext is always present.
                    login.put("cp_ext", ext == null ? "" : ext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onLoginSuc(login.toString());
            }

            @Override
            public void onLoginFailed(String msg) {
                listener.onLoginFailed(msg);
            }

            @Override
            public void onLogout(boolean isLogout) {
                listener.onLogout(isLogout);
            }
        });
    }

    public void FusionLogout(Activity activity, boolean isLogout) {
        // No result listener is passed here. A logout reaches the game only if the adapter calls
        // onLogout on the listener it was given at login.
        channel().logout(activity, isLogout);
    }

    public void FusionSubmitData(Activity activity, FusionUserExtraData data) {
        channel().submitData(activity, data);
    }

    /**
     * Params that fail verify() never reach the channel. Otherwise they get a new order, signed
     * with MD5 of order id, total price and key.
     */
    public void FusionPay(Activity activity, FusionPayParams params) {
        if (!params.verify()) {
            // A refusal is reported through the same onPayFail as a channel failure, carrying this
            // fixed message.
            listener.onPayFail("FusionPayParams verify failed");
            return;
        }
        FusionOrder order = new FusionOrder();
        // A random UUID without its hyphens gives a 32-character hex order id that is new for
        // every payment.
        order.setOrder_id(UUID.randomUUID().toString().replace("-", ""));
        // The id has to be set first because the sign reads it back through getOrder_id. For id
        // "a1", a total price whose text is 600 and key k, the signed text is "a1600k".
        order.setOrder_sign(md5(order.getOrder_id() + params.getTotalPrice() + getKey()));
        // The order is attached before pay, so the adapter can read it through getFusionOrder.
        params.setFusionOrder(order);
        channel().pay(activity, params, new payListener() {
            @Override
            public void onPaySuc(String msg) {
                listener.onPaySuc(msg);
            }

            @Override
            public void onPayFail(String msg) {
                listener.onPayFail(msg);
            }
        });
    }

    /**
     * The game exits when the player confirms the channel's dialog, or at once when the channel
     * shows none; a cancel leaves it running.
     */
    public void FusionExit(Activity activity) {
        // exit returns whether the adapter shows a dialog. When it does, onExit waits for
        // clickConfirm.
        boolean dialog = channel().exit(activity, new dialogListener() {
            @Override
            public void clickConfirm() {
                listener.onExit();
            }

            @Override
            public void clickCancel() {

            }
        });
        // Without a dialog no confirmation will come, so the game is told to exit right away.
        if (!dialog) {
            listener.onExit();
        }
    }

    public int getChannelId() {
        return channel().getChannelId();
    }

    public String getChannelName() {
        return channel().getChannelName();
    }

    public String getChannelVersion() {
        return channel().getChannelVersion();
    }

    public String getPackageId() {
        return getSetting("fusion_package_id");
    }

    /**
     * Although static, it reads through the singleton's context, so it gives the setting only once
     * that context is set.
     */
    public static String getKey() {
        return getInstance().getSetting("fusion_key");
    }

    public Context getContext() {
        return context;
    }

    /**
     * Made once per install and kept in SharedPreferences.
     */
    public String getUtma(Context context) {
        // Uses the context passed in, not the stored one, and the "fusion_sdk" preferences file;
        // the id lasts until the app's data is cleared.
        SharedPreferences preferences = context.getSharedPreferences("fusion_sdk", Context.MODE_PRIVATE);
        String utma = preferences.getString("utma", null);
        if (utma == null) {
            utma = UUID.randomUUID().toString();
            preferences.edit().putString("utma", utma).apply();
        }
        return utma;
    }

    public void checkRealNameInfo(Activity activity, CheckRealNameInfo info) {
        channel().checkRealNameInfo(activity, info);
    }

    public void onGetRealNameInfo(Activity activity, RealNameCallback realNameCallback) {
        channel().onGetRealNameInfo(activity, realNameCallback);
    }

    public void uploadAccountTimes(Activity activity, long age) {
        channel().uploadAccountTimes(activity, age);
    }

    public void showFloatView(Activity activity) {
        channel().showFloatView(activity);
    }

    public void hideFloatView(Activity activity) {
        channel().hideFloatView(activity);
    }

    public void optcApi(String channelName, String optcContent) {
        channel().optcApi(channelName, optcContent);
    }

    /**
     * Application hooks reach a channel adapter that is an Appication.
     */
    public void onApplicationAttachBaseContextInApplication(Application application, Context base) {
        // The context is set before channel() because creating the adapter reads fusion_channel
        // through it. The cast then uses the field that channel() has just filled.
        context = application;
        if (channel() instanceof Appication) {
            ((Appication) channel).onAttachBaseContext(application, base);
        }
    }

    public void onApplicationCreate(Application application) {
        context = application;
        if (channel() instanceof Appication) {
            ((Appication) channel).onCreate(application);
        }
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        context = application;
        if (channel() instanceof Appication) {
            ((Appication) channel).onConfigurationChanged(application, newConfig);
        }
    }

    public void onApplicationTerminate(Application application) {
        context = application;
        if (channel() instanceof Appication) {
            ((Appication) channel).onTerminate(application);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each Activity hook from here on passes straight to the adapter. Whichever call runs
        // first creates the adapter if no earlier call has.
        channel().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed(Activity activity) {
        channel().onBackPressed(activity);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        channel().onConfigurationChanged(activity, newConfig);
    }

    public void onStart(Activity activity) {
        channel().onStart(activity);
    }

    public void onPause(Activity activity) {
        channel().onPause(activity);
    }

    public void onResume(Activity activity) {
        channel().onResume(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        channel().onNewIntent(activity, intent);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        channel().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onStop(Activity activity) {
        channel().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        channel().onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        channel().onRestart(activity);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        channel().onWindowFocusChanged(activity, hasFocus);
    }
}
