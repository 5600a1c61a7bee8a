package fusion.mj.communal.primary.listenercallbacks;

/**
 * The fusion name of the naf RealNameCallback.
 */
public interface RealNameCallback extends naf.sdk.common.abs.innercallbacks.RealNameCallback {
}
