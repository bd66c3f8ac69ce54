/*
 * Contract for sending named UI events, with or without a value.
 */
package app.analytics;

public interface PayUIEventReporter {

  void reportEvent(String eventName);

  void reportEventWithValue(String eventName, String value);
}
