/*
 * One lazily made instance keeps the receiver. setReceiver replaces any earlier receiver, so only
 * the last one registered gets events. sendEvent converts the data to JSON text only when a
 * receiver is present.
 */
package com.pelvenor.pro;

/**
 * The way back to the game: every result goes to the one receiver that the game registered, as
 * an event name and the data's JSON text.
 */
public class PelveNor {
    private static PelveNor _inst;

    /**
     * Created lazily on the first call, without locking.
     */
    public static PelveNor inst() {
        if (_inst == null) {
            _inst = new PelveNor();
        }
        return _inst;
    }

    /**
     * The game's side, such as InitHandler, LoginHandler or PayHandler with their data.
     */
    public interface Receiver {
        void onEvent(String event, String data);
    }

    private Receiver receiver;

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Dropped while the game has registered no receiver.
     */
    public void sendEvent(String event, PelveNorData data) {
        if (receiver != null) {
            // data must be non-null here, because its JSON text is taken before the receiver runs.
            receiver.onEvent(event, data.DataToString());
        }
    }
}
