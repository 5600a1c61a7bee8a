/*
 * Exposes the nafOrder field inherited from NafPayParams as the fusion order; FusionPay sets it
 * before the channel's pay step can read it.
 */
package fusion.mj.means.proxy;

import naf.sdk.naf.sdk.common.bean.IOrder;
import naf.sdk.shell.proxy.NafPayParams;

/**
 * The fusion name of NafPayParams. FusionCommonSdk sets the order it made before the channel pays.
 */
public class FusionPayParams extends NafPayParams {

    public IOrder getFusionOrder() {
        return nafOrder;
    }

    public void setFusionOrder(IOrder order) {
        this.nafOrder = order;
    }
}
