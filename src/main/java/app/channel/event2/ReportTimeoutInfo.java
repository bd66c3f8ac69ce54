package app.channel.event2;

/** A join answered by the session's report timeout; it carries no data. */
public class ReportTimeoutInfo {
    @Override
    public String toString() {
        return "ReportTimeoutInfo{}";
    }
}
