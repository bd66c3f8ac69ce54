package app.sly;

/** Data a statistics client fetches for the app (its settings by type). */
public interface DataRequester {
    interface Callback {
        /** The data of the requested type; null when there is none. */
        void onData(int type, String data);
    }
}
