package fusion.mj.communal.primary.listenercallbacks;

/**
 * Result of a channel's payment.
 */
public interface payListener {
    void onPaySuc(String msg);

    void onPayFail(String msg);
}
