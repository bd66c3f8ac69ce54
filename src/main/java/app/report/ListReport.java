package app.report;

/** A list of records reported in one go. */
public interface ListReport {
    interface Callback {
        /** Whether the list went out. */
        void onResult(boolean success);
    }
}
