/*
 * Bridges the game's channel calls to the FusionCommonSdk singleton. Login, pay, role reports and
 * exit go out through it, and the one listener registered in InitSDK turns each SDK callback into
 * a PelveNorData event. That event is sent through PelveNor.inst().sendEvent under a handler name,
 * with result_code 100 or -100. The Activity saved in onCreate is used by every SDK call that
 * lacks an Activity argument, so onCreate must run before InitSDK and the others. Role data from
 * SubmitGameData is kept for a last report at exit, and the URLs parsed at init feed
 * DoAnyFunction.
 */
package com.pelvenor.pro.kuniu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.pelvenor.pro.PelveNor;
import com.pelvenor.pro.PelveNorData;
import com.pelvenor.pro.channel.ChannelApi;

import fusion.mj.means.callback.FusionsdkListener;
import fusion.mj.means.proxy.FusionCommonSdk;
import fusion.mj.means.proxy.FusionPayParams;
import fusion.mj.means.proxy.FusionUserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKImpl extends ChannelApi {
    /**
     * Holds the last data passed to SubmitGameData and starts empty; onExit reads its role_id to
     * decide on a final exit report and builds that report from it.
     */
    private PelveNorData gameData = new PelveNorData();
    private Activity appActivity;

    /**
     * Both stay null until the init callback parses them; DoAnyFunction checks each for null
     * before opening it.
     */
    private String agreement_url, private_url;

    @Override
    public void InitSDK() {
        FusionCommonSdk.getInstance().FusionInit(appActivity, new FusionsdkListener() {
            @Override
            public void initSuc(String data) {
                try {
                    // 初始化数据中包含 agreement_url 与 private_url
                    JSONObject jsonObject = new JSONObject(data);

                    // getString throws when a key is missing, so init data lacking either URL is
                    // reported to InitHandler as a failure; if only private_url is missing,
                    // agreement_url has already been set.
                    agreement_url = jsonObject.getString("agreement_url");
                    private_url = jsonObject.getString("private_url");

                    // On success sendResult drops the message, so the raw init data does not reach
                    // the event.
                    sendResult("InitHandler", true, data);
                } catch (JSONException e) {
                    sendResult("InitHandler", false, "初始化数据异常:" + data);

                    Log.i("初始化数据异常", data);
                }
            }

            @Override
            public void initFailed(String msg) {
                sendResult("InitHandler", false, msg);
            }

            @Override
            public void onLoginSuc(String data) {
                Log.e("fusion_sdk", "收到回调登录成功 " + data);
                try {
                    JSONObject object = new JSONObject(data);
                    // If any of these five keys is missing, the catch below sends a LoginHandler
                    // failure. Some keys are renamed for the check, for example userId becomes
                    // user_id and timestamp becomes time.
                    String userId = object.getString("userId");
                    String newSign = object.getString("new_sign");
                    String timestamp = object.getString("timestamp");
                    String cpExt = object.getString("cp_ext");
                    String guid = object.getString("guid");
                    PelveNorData login_data = new PelveNorData();
                    login_data.SetData("new_sign", newSign);
                    login_data.SetData("user_id", userId);
                    login_data.SetData("time", timestamp);
                    login_data.SetData("guid", guid);
                    login_data.SetData("cp_ext", cpExt);

                    // No LoginHandler success event is sent from this method; the built string
                    // goes to the inherited CheckLogin.
                    CheckLogin(login_data.DataToString());
                } catch (Exception e) {
                    e.printStackTrace();

                    sendResult("LoginHandler", false, "login faulure");
                }
            }

            @Override
            public void onLoginFailed(String msg) {
                sendResult("LoginHandler", false, "login faulure");
            }

            @Override
            public void onLogout(boolean isSuc) {
                // Success is reported whatever value isSuc holds.
                sendResult("LogoutHandler", true, "logout success");
            }

            @Override
            public void onPaySuc(String data) {
                sendResult("PayHandler", true, data);
            }

            @Override
            public void onPayFail(String data) {
                sendResult("PayHandler", false, data);
            }

            @Override
            public void onExit() {
                // 渠道点击退出界面了
                PelveNorData throughData = new PelveNorData();
                // Code 401 tells the game through the result_msg event that the channel exit
                // happened; it must go out before the process is killed below.
                throughData.SetInt("result_code", 401);
                PelveNor.inst().sendEvent("result_msg", throughData);

                // Only a role that was reported gets a final report, using TYPE_EXIT_GAME, the same
                // type SubmitGameData sends for game type 4.
                if (!gameData.GetData("role_id").equals(""))
                    FusionCommonSdk.getInstance().FusionSubmitData(appActivity, createUserParams(FusionUserExtraData.TYPE_EXIT_GAME, gameData));
                // The Activity and its task are closed before killProcess, and nothing after
                // killProcess runs, so every report has to come before it.
                appActivity.finish();
                appActivity.finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onResult(int code, String msg) {
                Log.e("fusion_sdk", "收到回调其他 code=" + code + " msg=" + msg);
            }
        });
    }

    /**
     * Builds the event for the handler name in result. Success carries only result_code 100, and
     * failure carries -100 plus msg as result_msg. Example: sendResult("PayHandler", false, data)
     * sends result_code -100 with result_msg set to data.
     */
    private void sendResult(String result, boolean isSucc, String msg) {
        PelveNorData data = new PelveNorData();
        if (isSucc) {
            data.SetInt("result_code", 100);
        } else {
            data.SetInt("result_code", -100);
            data.SetData("result_msg", msg);
        }
        PelveNor.inst().sendEvent(result, data);
    }

    @Override
    public void Login() {
        FusionCommonSdk.getInstance().FusionLogin(appActivity);
    }

    @Override
    public void Logout() {
        FusionCommonSdk.getInstance().FusionLogout(appActivity, true);
    }

    @Override
    public void SwitchAccount() {
        // Switching account makes the same SDK logout call as Logout, with the same flag.
        FusionCommonSdk.getInstance().FusionLogout(appActivity, true);
    }

    @Override
    public void PayItem(PelveNorData income) {

        Log.i("Bridge==>>", income.DataToString());

        // Exactly one unit is bought, and real_price fills both the unit price and the total, so
        // for real_price 600 both fields hold 600. bill_number serves as both the extension and
        // the order id, and the time is System.currentTimeMillis in milliseconds.
        FusionPayParams params = new FusionPayParams();
        // 购买数量1个
        params.setBuyNum(1);

        // 回调地址
        params.setCallBackUrl(income.GetData("cp_callback_url"));

        // 扩展字段
        params.setExtension(income.GetData("bill_number"));

        // cp方支付订单号
        params.setOrderId(income.GetData("bill_number"));

        // 合作商派系名称
        params.setPartyName(income.GetData("party_name"));

        // 单价
        params.setPer_price(income.GetInt("real_price"));


        // cp订单商品描述
        params.setProductDesc(income.GetData("item_desc"));

        // cp商品id
        params.setProductId(income.GetData("item_id"));

        // cp购买商品
        params.setProductName(income.GetData("item_name"));

        // 游戏内充值比例 填1：1 则传1
        params.setRatio(income.GetInt("ratio"));

        // 充值后余额
        params.setRemainCoinNum(income.GetInt("saved_balance"));

        // 请求时间戳
        params.setTime(System.currentTimeMillis());

        // 总金额
        params.setTotalPrice(income.GetInt("real_price"));

        // cp玩家vip等级
        params.setVip(income.GetData("vip_level"));

        // 合作商 角色等级
        params.setRoleLevel(income.GetInt("role_level"));

        // 合作商角色id
        params.setRoleId(income.GetData("role_id"));

        // 合作商角色名称
        params.setRoleName(income.GetData("role_name"));

        // 合作商区服id
        params.setServerId(income.GetData("server_id"));

        // 合作商区服名称
        params.setServerName(income.GetData("server_name"));


        Log.d("fusion_sdk", "支付参数:" + params.toString());

        // The result reaches the game only through the listener's onPaySuc and onPayFail, which
        // send PayHandler events.
        FusionCommonSdk.getInstance().FusionPay(appActivity, params);
    }

    @Override
    public void SubmitGameData(PelveNorData data) {
        Log.i("Bridge==>>", data.DataToString());
        // The data is stored before the type check, so even an unmapped data_type such as 5
        // replaces the role data that onExit reports, though nothing is submitted for it.
        gameData = data;
        // 登录后角色数据回传
        int sdkType = 10000;
        // Example: data_type 3 maps to TYPE_LEVEL_UP, which also makes createUserParams add
        // role_levelup_time.
        int gameType = data.GetInt("data_type");
        // 将 data_type 转换为 sdk 的上报类型，未知类型不上报
        if(gameType == 1){
            sdkType = FusionUserExtraData.TYPE_ENTER_GAME;
        }else if(gameType ==2){
            sdkType = FusionUserExtraData.TYPE_CREATE_ROLE;
        }else if(gameType ==3){
            sdkType = FusionUserExtraData.TYPE_LEVEL_UP;
        }else if(gameType ==4){
            sdkType = FusionUserExtraData.TYPE_EXIT_GAME;
        }else if(gameType == 10){
            sdkType = FusionUserExtraData.TYPE_SELECT_SERVER;
        }else{
            return;
        }

        if(sdkType!=10000){
            FusionCommonSdk.getInstance().FusionSubmitData(appActivity, createUserParams(
                    sdkType, // 上报类型
                    gameData));
        }
    }

    @Override
    public void ShowToolBar(boolean show) {

    }

    @Override
    public void ExitGame() {
        FusionCommonSdk.getInstance().FusionExit(appActivity);
    }

    @Override
    public String DoAnyFunction(String func, String param) {
        // Opens the URLs received at init in a viewer. Unknown names, and both names before a
        // successful init, do nothing, and the result is always null.
        if (func.equals("showAgreement") && agreement_url != null) {
            Uri uri = Uri.parse(agreement_url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            appActivity.startActivity(intent);
        } else if (func.equals("showPrivate") && private_url != null) {
            Uri uri = Uri.parse(private_url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            appActivity.startActivity(intent);
        }
        return null;
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        // SDK calls in this class that take no Activity argument use this saved one, so it must be
        // set before InitSDK, Login, PayItem or ExitGame run.
        appActivity = activity;
    }

    @Override
    public void onResume(Activity activity) {
        FusionCommonSdk.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        FusionCommonSdk.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        FusionCommonSdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        FusionCommonSdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        FusionCommonSdk.getInstance().onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        FusionCommonSdk.getInstance().onStart(activity);
    }

    @Override
    public boolean onNewIntent(Activity activity, Intent intent) {
        FusionCommonSdk.getInstance().onNewIntent(activity, intent);
        // The SDK's handling is not passed back; this hook and the other boolean hooks here return
        // false in every case.
        return false;
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        FusionCommonSdk.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
        return false;
    }

    @Override
    public boolean onConfigurationChanged(Activity activity, Configuration configuration) {
        FusionCommonSdk.getInstance().onConfigurationChanged(activity, configuration);
        return false;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission, focus and back callbacks carry no Activity, so the one saved in onCreate
        // is passed instead.
        FusionCommonSdk.getInstance().onRequestPermissionsResult(appActivity, requestCode, permissions, grantResults);

        return false;
    }

    @Override
    public boolean onWindowFocusChanged(boolean hasFocus) {
        FusionCommonSdk.getInstance().onWindowFocusChanged(appActivity, hasFocus);

        return false;
    }

    @Override
    public boolean onBackPressed() {
        FusionCommonSdk.getInstance().onBackPressed(appActivity);
        // After the SDK sees the back press, FusionExit is called, so pressing back starts the
        // same exit call that ExitGame makes.
        FusionCommonSdk.getInstance().FusionExit(appActivity);
        return false;
    }

    private FusionUserExtraData createUserParams(int dataType, PelveNorData data) {
        // Fills the role report from the keys server_id, server_name, role_id, role_name,
        // role_level, role_power, vip_level, saved_balance, party_name and role_create_time.
        // Profession, gender, party id, party role, friendship, pay total and balance get fixed
        // values.
        FusionUserExtraData userParams = new FusionUserExtraData();
        userParams.setDataType(dataType);
        userParams.setServerId(data.GetData("server_id"));
        userParams.setServerName(data.GetData("server_name"));
        userParams.setRoleId(data.GetData("role_id"));
        userParams.setRoleName(data.GetData("role_name"));
        userParams.setRoleLevel(data.GetInt("role_level"));
        userParams.setProfessionId(0);
        userParams.setProfession("无");
        userParams.setPower(data.GetInt("role_power"));
        userParams.setVip(data.GetInt("vip_level"));
        userParams.setRoleGender("无");

        // 历史总充值
        userParams.setPayTotal(0);
        // 余额
        userParams.setRemainCoinNum(data.GetInt("saved_balance"));

        // 合作商角色无派系 传0
        userParams.setPartyId(0);
        userParams.setPartyName(data.GetData("party_name"));

        // 合作商角色无派系角色id 传0
        userParams.setPartyRoleId(0);
        // 合作商角色无派系角色name 传"无"
        userParams.setPartyRoleName("无");

        // 角色创建时间
        userParams.setRoleCreateTime(data.GetInt("role_create_time"));

        // Balance goes as the fixed string "0", while the remaining coin count comes from
        // saved_balance.
        userParams.setBanlance("0");

        // 友情系统
        userParams.setFriendShip("无");

        // dataType == TYPE_LEVEL_UP 情况传入
        if(dataType == FusionUserExtraData.TYPE_LEVEL_UP){
            // Level-up time is sent only for TYPE_LEVEL_UP, which SubmitGameData produces from game
            // type 3.
            userParams.setRoleLevelUpTime(data.GetInt("role_levelup_time"));
        }

        Log.d("fusion_sdk", "上报参数:" + userParams);
        return userParams;
    }
}
