/*
 * Timestamped list of log fields, built through LogEntryBuilder; an unset timestamp is 0, and
 * fields stays null when nothing was set or added.
 */
package app.cache;

import java.util.ArrayList;
import java.util.List;

public class LogEntry {
    public long timestamp;
    public List<LogField> fields;

    public LogEntry(long timestamp, List<LogField> fields) {
        this.timestamp = timestamp;
        this.fields = fields;
    }

    public static class LogEntryBuilder {
        private long timestamp;
        private List<LogField> fields;

        /**
         * The list is created on the first add. After setFields, later adds append to the caller's
         * own list object.
         */
        public LogEntryBuilder addField(LogField field) {
            if (fields == null) {
                fields = new ArrayList<>();
            }
            fields.add(field);
            return this;
        }

        public LogEntry build() {
            return new LogEntry(timestamp, fields);
        }

        public LogEntryBuilder setFields(List<LogField> fields) {
            this.fields = fields;
            return this;
        }

        public LogEntryBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }

    public static LogEntryBuilder newBuilder() {
        return new LogEntryBuilder();
    }
}
