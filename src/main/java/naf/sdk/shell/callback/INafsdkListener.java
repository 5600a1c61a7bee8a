/*
 * Caller-facing callbacks for init, login, logout, pay, exit and generic results;
 * NafCommonSdk.nafInit forwards each fusion callback to the same-named method here.
 */
package naf.sdk.shell.callback;

public interface INafsdkListener {

       void initSuc(String data);

       void initFailed(String msg);

       void onLoginSuc(String data);

       void onLoginFailed(String msg);

       void onLogout(boolean isListener);

       void onPaySuc(String msg);

       void onPayFail(String msg);

       void onExit();

       void onResult(int code, String msg);
}
