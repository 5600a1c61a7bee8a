/*
 * Drives NafCommonSdk, the singleton the game calls, against the MiCommplatform stub, so that
 * login, pay and exit answer at once with the codes setUp gives. A dynamic proxy captures every
 * listener callback as its method name plus its argument list, so tests compare plain strings in
 * call order. onApplicationCreate must come before nafInit, and each test runs both again with its
 * own proxy. Other tests cover channel facts, the age taken from a real-name ID number and the
 * field checks of NafPayParams.
 */
package naf.sdk.shell.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import naf.sdk.common.bean.CheckRealNameInfo;
import naf.sdk.shell.callback.INafsdkListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game-facing shell over the fusion core and XiaoMi on the Xiaomi stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NafCommonSdkTest {
    private final List<String> events = new ArrayList<>();
    private final NafCommonSdk sdk = NafCommonSdk.getInstance();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        // Login code 0 yields an account, pay code -1 yields a failure, and exit code 10001 is the
        // stub's confirm.
        MiCommplatform.getInstance().setResults(0, -1, 10001);
        app = RuntimeEnvironment.getApplication();
        sdk.onApplicationCreate(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A callback with no arguments has null args, which is why an event such as "onExit"
        // carries no brackets.
        sdk.nafInit(activity, (INafsdkListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INafsdkListener.class},
                (proxy, method, args) -> events.add(method.getName() + (args == null ? "" : Arrays.toString(args)))));
    }

    @Test
    public void shellJobsReachTheListener() throws Exception {
        sdk.nafLogin(activity);
        NafUserExtraData role = new NafUserExtraData();
        role.setDataType(NafUserExtraData.TYPE_ENTER_GAME);
        sdk.nafSubmitData(activity, role);
        sdk.nafPay(activity, goodParams());
        sdk.nafLogout(activity, true);
        sdk.nafExit(activity);

        // Six calls give five events because nafSubmitData sends none. The init event comes first,
        // and the regex unwraps its single JSON argument from "initSuc[...]".
        assertEquals(5, events.size());
        JSONObject init = new JSONObject(events.get(0).replaceAll("^initSuc\\[(.*)\\]$", "$1"));
        assertEquals("https://example.com/agreement.html", init.getString("agreement_url"));
        assertEquals("https://example.com/private.html", init.getString("private_url"));
        assertTrue(events.get(1), events.get(1).startsWith("onLoginSuc[{"));
        // Pay fails because setUp made the stub answer -1; logout echoes its flag, and exit
        // follows the stub's 10001.
        assertEquals(Arrays.asList("onPayFail[支付失败]", "onLogout[true]", "onExit"), events.subList(2, 5));
    }

    @Test
    public void channelInfoAndSettingsAnswer() throws Exception {
        assertEquals(11, sdk.getChannelId());
        assertEquals("mi", sdk.getChannelName());
        assertEquals("3.4.3", sdk.getChannelVersion());
        assertEquals("pelvenor_demo", sdk.getPackageId());
        assertEquals("pelvenor_demo_key", NafCommonSdk.getKey());
        assertSame(app, sdk.getContext());
        // getUtma must return the same non-null value on a second call for the same Application.
        String utma = sdk.getUtma(app);
        assertNotNull(utma);
        assertEquals(utma, sdk.getUtma(app));
    }

    @Test
    public void realNameAgeComesFromTheIdNumber() {
        List<String> answers = new ArrayList<>();
        // Asked before any check, the answer is "false 0"; each turn of the loop then checks one
        // code and asks again.
        sdk.onGetRealNameInfo(activity, (isSuccess, age) -> answers.add(isSuccess + " " + age));
        String born = LocalDate.now().minusYears(20).format(DateTimeFormatter.BASIC_ISO_DATE);
        // The first code has 18 characters and a birth date exactly 20 years before today, so the
        // age is 20. The second code has month 13, the third is only the 8 date digits, and both
        // give "false 0".
        for (String code : new String[]{"110101" + born + "123X", "110101" + "20001301" + "1234", born}) {
            CheckRealNameInfo info = new CheckRealNameInfo();
            info.setName("name");
            info.setCode(code);
            info.setUserId("20000001");
            sdk.checkRealNameInfo(activity, info);
            sdk.onGetRealNameInfo(activity, (isSuccess, age) -> answers.add(isSuccess + " " + age));
        }
        assertEquals(Arrays.asList("false 0", "true 20", "false 0", "false 0"), answers);
    }

    @Test
    public void verifyRefusesEachBadField() {
        assertTrue(goodParams().verify());
        assertEquals("b1", goodParams().buildBundle().getString("orderId"));
        NafPayParams noServerId = goodParams();
        noServerId.setServerId("");
        // An empty serverId still passes verify, unlike an empty serverName.
        assertTrue(noServerId.verify());

        // Each fault is applied to a fresh copy of the good params, so every failing verify comes
        // from that one field alone. totalPrice 601 is refused when per_price is 600 and buyNum is
        // 1.
        List<Consumer<NafPayParams>> faults = Arrays.asList(
                p -> p.setBuyNum(0),
                p -> p.setCallBackUrl(""),
                p -> p.setOrderId(null),
                p -> p.setTotalPrice(601),
                p -> p.setProductName(null),
                p -> p.setProductName("60元宝"),
                p -> p.setRoleId(""),
                p -> p.setRoleName(""),
                p -> p.setServerName(""));
        for (Consumer<NafPayParams> fault : faults) {
            NafPayParams params = goodParams();
            fault.accept(params);
            assertFalse(params.toString(), params.verify());
        }
    }

    /**
     * A set that verify accepts, in which totalPrice 600 equals per_price 600 times buyNum 1.
     */
    private static NafPayParams goodParams() {
        NafPayParams params = new NafPayParams();
        params.setBuyNum(1);
        params.setPer_price(600);
        params.setTotalPrice(600);
        params.setCallBackUrl("https://game.example/pay");
        params.setOrderId("b1");
        params.setProductName("元宝");
        params.setRoleId("r1");
        params.setRoleName("hero");
        params.setServerId("s1");
        params.setServerName("one");
        return params;
    }
}
