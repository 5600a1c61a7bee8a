package fusion.mj.communal.primary.listenercallbacks;

/**
 * The player's answer to a channel's exit dialog.
 */
public interface dialogListener {
    void clickConfirm();

    void clickCancel();
}
