package fusion.mj.communal.primary.listenercallbacks;

import java.util.HashMap;

/**
 * Login and logout results of a channel. loginData holds the channel's "uid"; ext is the channel's
 * extra text, or null.
 */
public interface loginStateListener {
    void onLoginSuc(HashMap<String, String> loginData, String ext);

    void onLoginFailed(String msg);

    void onLogout(boolean isLogout);
}
