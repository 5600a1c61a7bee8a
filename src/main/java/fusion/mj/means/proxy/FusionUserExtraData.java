package fusion.mj.means.proxy;

import naf.sdk.shell.proxy.NafUserExtraData;

/**
 * The fusion name of NafUserExtraData: the role report handed to the channel.
 */
public class FusionUserExtraData extends NafUserExtraData {
}
