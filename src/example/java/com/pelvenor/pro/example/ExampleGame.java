/*
 * Builds ExampleActivity under Robolectric with ExampleApplication as the application and sends
 * the platform log to standard output. It then calls the activity's own SDKImpl one step at a
 * time: init, login, a role report, two payments, the agreement link and exit. A header is printed
 * before each call, so the receiver lines and SDK log lines that follow belong to that step. The
 * two helpers build the role and order data that the bridge reads.
 */
package com.pelvenor.pro.example;

import static org.robolectric.Shadows.shadowOf;

import com.pelvenor.pro.PelveNorData;
import com.pelvenor.pro.kuniu.SDKImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host game under Robolectric, one SDK call a step, and prints what the game gets back.
 * Not a test: it asserts nothing and runs only by its README command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleGame {

    @Test
    public void play() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        ShadowLog.stream = System.out; // the SDK's own log lines show what each step did
        SDKImpl sdk = activity.sdk;

        System.out.println("InitSDK");
        sdk.InitSDK();
        System.out.println("Login");
        sdk.Login();
        System.out.println("SubmitGameData: enter game (no event; the report goes to the channel)");
        sdk.SubmitGameData(game(1));
        System.out.println("PayItem: 元宝 for 600");
        sdk.PayItem(order("元宝"));
        System.out.println("PayItem: 60元宝, which verify() refuses");
        sdk.PayItem(order("60元宝"));
        System.out.println("DoAnyFunction showAgreement");
        sdk.DoAnyFunction("showAgreement", null);
        // The link is read from the next intent the activity started, which Robolectric records
        // instead of launching.
        System.out.println("  opened " + shadowOf(activity).getNextStartedActivity().getDataString());
        System.out.println("ExitGame");
        sdk.ExitGame();
        System.out.println("  activity finished: " + activity.isFinishing());
    }

    private static PelveNorData game(int dataType) {
        PelveNorData data = new PelveNorData();
        data.SetInt("data_type", dataType);
        data.SetData("role_id", "r1");
        data.SetData("role_name", "hero");
        data.SetData("server_id", "s1");
        data.SetData("server_name", "one");
        data.SetInt("role_level", 12);
        return data;
    }

    private static PelveNorData order(String itemName) {
        // An order reuses the role fields of a data_type 1 report and adds the bill, the callback,
        // the item name and a real_price of 600.
        PelveNorData data = game(1);
        data.SetData("bill_number", "b1");
        data.SetData("cp_callback_url", "https://game.example/pay");
        data.SetData("item_name", itemName);
        data.SetInt("real_price", 600);
        return data;
    }
}
