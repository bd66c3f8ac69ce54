/*
 * Trace span record holding start time, duration, tag and baggage lists and log entries, all
 * public and mutable. It is built through TraceSpanBuilder, where unset lists stay null and unset
 * times stay 0.
 */
package app.cache;

import java.util.ArrayList;
import java.util.List;

public class TraceSpan {
    public long startTime;
    public long duration;
    public List<Tag> tags;
    public List<Tag> baggage;
    public List<LogEntry> logs;

    /**
     * The parameter order is tags, startTime, baggage, logs, duration, which differs from the
     * field order; build passes the arguments in this order.
     */
    public TraceSpan(List<Tag> tags, long startTime, List<Tag> baggage, List<LogEntry> logs, long duration) {
        this.tags = tags;
        this.startTime = startTime;
        this.baggage = baggage;
        this.logs = logs;
        this.duration = duration;
    }

    public static TraceSpanBuilder newBuilder() {
        return new TraceSpanBuilder();
    }

    public static class TraceSpanBuilder {
        private List<Tag> tags;
        private long startTime;
        private List<Tag> baggage;
        private List<LogEntry> logs;
        private long duration;

        /**
         * Creates the tag list on first use. After setTags, tags are appended to the caller's list
         * object. baggage and logs can only be set as whole lists.
         */
        public TraceSpanBuilder addTag(Tag tag) {
            if (tags == null) {
                tags = new ArrayList<>();
            }
            tags.add(tag);
            return this;
        }

        public TraceSpan build() {
            return new TraceSpan(tags, startTime, baggage, logs, duration);
        }

        public TraceSpanBuilder setTags(List<Tag> tags) {
            this.tags = tags;
            return this;
        }

        public TraceSpanBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public TraceSpanBuilder setBaggage(List<Tag> baggage) {
            this.baggage = baggage;
            return this;
        }

        public TraceSpanBuilder setLogs(List<LogEntry> logs) {
            this.logs = logs;
            return this;
        }

        public TraceSpanBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }
    }
}
