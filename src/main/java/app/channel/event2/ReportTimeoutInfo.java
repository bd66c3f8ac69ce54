package app.channel.event2;

/**
 * Tells a join result that the join request timed out; it carries nothing else.
 */
public class ReportTimeoutInfo {
}
