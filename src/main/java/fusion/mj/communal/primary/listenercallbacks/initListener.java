package fusion.mj.communal.primary.listenercallbacks;

/**
 * Result of a channel's init.
 */
public interface initListener {
    void initSuc(String data);

    void initFailed(String msg);
}
