/*
 * Abstract game-facing bridge: a concrete channel implements the game calls and the ILifeCycle
 * hooks, and reports its results back to the game through PelveNor events.
 */
package com.pelvenor.pro.channel;

import com.pelvenor.pro.PelveNor;
import com.pelvenor.pro.PelveNorData;
import com.pelvenor.pro.base.ILifeCycle;

import org.json.JSONException;

/**
 * What the game calls on a channel bridge, beside the lifecycle hooks.
 */
public abstract class ChannelApi implements ILifeCycle {

    public abstract void InitSDK();

    public abstract void Login();

    public abstract void Logout();

    public abstract void SwitchAccount();

    public abstract void PayItem(PelveNorData income);

    public abstract void SubmitGameData(PelveNorData data);

    public abstract void ShowToolBar(boolean show);

    public abstract void ExitGame();

    public abstract String DoAnyFunction(String func, String param);

    /**
     * Sends the game LoginHandler with result_code 100 and the login fields of loginData.
     */
    public void CheckLogin(String loginData) throws JSONException {
        // loginData must be the text of a JSON object; otherwise the JSONException reaches the
        // caller and no event is sent.
        PelveNorData data = new PelveNorData(loginData);
        // result_code is added after parsing, so it overrides any result_code already present in
        // loginData.
        data.SetInt("result_code", 100);
        PelveNor.inst().sendEvent("LoginHandler", data);
    }
}
