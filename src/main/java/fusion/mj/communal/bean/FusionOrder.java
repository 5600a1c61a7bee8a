/*
 * Plain holder for the IOrder fields. FusionCommonSdk.FusionPay fills in the id and the sign
 * before the order reaches the channel through FusionPayParams. chapy starts false, and nothing in
 * FusionCommonSdk changes it.
 */
package fusion.mj.communal.bean;

import naf.sdk.naf.sdk.common.bean.IOrder;

/**
 * The order that FusionCommonSdk makes for each payment: its id and sign.
 */
public class FusionOrder implements IOrder {
    private String order_id;
    private String order_sign;
    private boolean chapy;

    @Override
    public String getOrder_id() {
        return order_id;
    }

    @Override
    public String getOrder_sign() {
        return order_sign;
    }

    @Override
    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }

    @Override
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public boolean isChapy() {
        return chapy;
    }

    @Override
    public void setChapy(boolean chapy) {
        this.chapy = chapy;
    }
}
