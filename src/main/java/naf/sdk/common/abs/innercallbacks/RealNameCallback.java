/*
 * Receives a real-name lookup outcome as a success flag plus an age.
 */
package naf.sdk.common.abs.innercallbacks;

public interface RealNameCallback {
    public void onGetRealNameResult(boolean isSuccess, int age);
}
