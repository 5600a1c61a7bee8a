package fusion.mj.means.callback;

import naf.sdk.shell.callback.INafsdkListener;

/**
 * The fusion name of INafsdkListener: FusionCommonSdk reports every event of FusionInit and the
 * later calls to it.
 */
public interface FusionsdkListener extends INafsdkListener {
}
