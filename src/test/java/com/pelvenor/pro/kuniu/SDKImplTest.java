/*
 * Drives SDKImpl end to end through FusionCommonSdk and MiCommplatform under Robolectric. Each
 * event the game receiver gets is collected as a "name json" string, and role reports are read
 * back from the platform log. setUp sets the MiCommplatform results, hands the fusion core the
 * application, registers the receiver, builds an activity and runs onCreate and InitSDK, so every
 * test starts after a successful init.
 */
package com.pelvenor.pro.kuniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.pelvenor.pro.PelveNor;
import com.pelvenor.pro.PelveNorData;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import fusion.mj.means.proxy.FusionCommonSdk;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The game's jobs through SDKImpl, the fusion core and XiaoMi on the Xiaomi stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKImplTest {
    private final List<String> events = new ArrayList<>();
    private Application app;
    private Activity activity;
    private SDKImpl sdk;

    @Before
    public void setUp() {
        // setUp runs before each test, so a test that changes these results gets them back before
        // the next test.
        MiCommplatform.getInstance().setResults(0, -1, 10001);
        app = RuntimeEnvironment.getApplication();
        // Sets the fusion core's context to the test application, which channel() and every
        // setting need; the first such call also creates the adapter.
        FusionCommonSdk.getInstance().onApplicationCreate(app);
        // Each event is kept as its name, a space and the JSON text, which is the form the
        // assertions compare.
        PelveNor.inst().setReceiver((event, data) -> events.add(event + " " + data));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new SDKImpl();
        sdk.onCreate(activity, null);
        sdk.InitSDK();
    }

    @Test
    public void initKeepsTheLinksThatDoAnyFunctionOpens() {
        assertEquals("[InitHandler {\"result_code\":100}]", events.toString());
        sdk.DoAnyFunction("showAgreement", "");
        assertEquals("https://example.com/agreement.html", shadowOf(activity).getNextStartedActivity().getDataString());
        sdk.DoAnyFunction("showPrivate", "");
        assertEquals("https://example.com/private.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void initFailsWithoutXiaomiAppId() {
        // Removing the app id from the installed package's meta-data and re-running the
        // application hook makes the next InitSDK fail, as the assertion below expects.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("miGameAppId");
        FusionCommonSdk.getInstance().onApplicationCreate(app);
        events.clear();
        sdk = new SDKImpl();
        sdk.onCreate(activity, null);
        sdk.InitSDK();
        assertEquals("[InitHandler {\"result_code\":-100,\"result_msg\":\"xiaomi appid is null\"}]", events.toString());
        sdk.DoAnyFunction("showAgreement", "");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginSendsTheSignedChannelAccount() throws Exception {
        events.clear();
        sdk.Login();
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("LoginHandler "));
        // The JSON after the event name is the login that the game sees. It uses the keys user_id
        // and time, not FusionLogin's userId and timestamp.
        JSONObject login = new JSONObject(events.get(0).substring("LoginHandler ".length()));
        assertEquals(100, login.getInt("result_code"));
        assertEquals("20000001", login.getString("user_id"));
        assertEquals("mi_20000001", login.getString("guid"));
        assertEquals("", login.getString("cp_ext"));
        // The expected sign is rebuilt the way FusionLogin builds it: MD5 of user id, returned
        // time and key with no separators, written as 32 zero-padded hex digits.
        byte[] sign = MessageDigest.getInstance("MD5").digest(("20000001" + login.getString("time") + "pelvenor_demo_key").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, sign)), login.getString("new_sign"));
    }

    @Test
    public void failedChannelLoginReachesTheGame() {
        // Only the first value changes from setUp's, and the test then expects a failed
        // LoginHandler instead of a login.
        MiCommplatform.getInstance().setResults(-1, -1, 10001);
        events.clear();
        sdk.Login();
        assertEquals("[LoginHandler {\"result_code\":-100,\"result_msg\":\"login faulure\"}]", events.toString());
    }

    @Test
    public void logoutAndSwitchAfterLogin() {
        sdk.Login();
        events.clear();
        sdk.Logout();
        sdk.SwitchAccount();
        assertEquals("[LogoutHandler {\"result_code\":100}, LogoutHandler {\"result_code\":100}]", events.toString());
    }

    @Test
    public void payIsUnpaidUnlessXiaomiSaysPaidAndBadParamsNeverReachIt() {
        events.clear();
        // Under setUp's results the first order is expected to come back unpaid. After the second
        // value changes to 0, the same order succeeds. The third order is refused by verify() and
        // fails with the core's own message.
        sdk.PayItem(order("元宝"));
        MiCommplatform.getInstance().setResults(0, 0, 10001);
        sdk.PayItem(order("元宝"));
        sdk.PayItem(order("60元宝"));
        assertEquals("[PayHandler {\"result_code\":-100,\"result_msg\":\"支付失败\"}, "
                + "PayHandler {\"result_code\":100}, "
                + "PayHandler {\"result_code\":-100,\"result_msg\":\"FusionPayParams verify failed\"}]", events.toString());
    }

    @Test
    public void roleReportsMapGameTypesAndDropOthers() {
        // Each pair is a game data_type and the dataType expected in the logged report, where 0
        // means no report is logged; for example, type 10 is reported as 1 and type 7 is dropped.
        int[][] types = {{1, 3}, {2, 2}, {3, 4}, {4, 5}, {10, 1}, {7, 0}};
        for (int[] type : types) {
            ShadowLog.reset();
            sdk.SubmitGameData(role(type[0]));
            assertEquals(type[1] == 0 ? "" : "dataType=" + type[1], lastReport());
        }
    }

    @Test
    public void exitAfterConfirmReportsFinishesAndKills() {
        sdk.SubmitGameData(role(1));
        // With only the third value changed, the exit is expected to be cancelled: no event is
        // sent and the activity stays open.
        MiCommplatform.getInstance().setResults(0, -1, 0);
        events.clear();
        sdk.ExitGame();
        assertEquals("[]", events.toString());
        assertFalse(activity.isFinishing());

        MiCommplatform.getInstance().setResults(0, -1, 10001);
        ShadowLog.reset();
        sdk.ExitGame();
        assertEquals("[result_msg {\"result_code\":401}]", events.toString());
        assertEquals("dataType=5", lastReport());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backPressExitsWithoutARoleReport() {
        events.clear();
        sdk.onBackPressed();
        assertEquals("[result_msg {\"result_code\":401}]", events.toString());
        assertEquals("", lastReport());
        assertTrue(activity.isFinishing());
    }

    private static PelveNorData order(String itemName) {
        // Only the item name differs between the order that passes and the one that is refused.
        PelveNorData data = role(1);
        data.SetData("bill_number", "b1");
        data.SetData("cp_callback_url", "https://game.example/pay");
        data.SetData("item_name", itemName);
        data.SetInt("real_price", 600);
        return data;
    }

    private static PelveNorData role(int dataType) {
        PelveNorData data = new PelveNorData();
        data.SetInt("data_type", dataType);
        data.SetData("role_id", "r1");
        data.SetData("role_name", "hero");
        data.SetData("server_id", "s1");
        data.SetData("server_name", "one");
        return data;
    }

    /** The data type of the last role report that SDKImpl logged, or "" when none. */
    private static String lastReport() {
        String type = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fusion_sdk")) {
            if (item.type == Log.DEBUG && item.msg.startsWith("上报参数:")) {
                // Keeps only the "dataType=N" part of the line, so text holding {dataType=3, ...}
                // gives "dataType=3". Because the loop keeps overwriting, the last matching line
                // wins.
                type = item.msg.replaceAll(".*\\{(dataType=\\d+).*", "$1");
            }
        }
        return type;
    }
}
