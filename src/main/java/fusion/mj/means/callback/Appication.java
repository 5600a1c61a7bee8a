package fusion.mj.means.callback;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application callbacks, passed by FusionCommonSdk to a channel adapter that implements this.
 */
public interface Appication {

    void onCreate(Application application);

    void onAttachBaseContext(Application application, Context base);

    void onConfigurationChanged(Application application, Configuration newConfig);

    void onTerminate(Application application);
}
