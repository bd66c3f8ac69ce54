/*
 * Contract for reporting a named event along with extra string properties.
 */
package app.payflow;

import java.util.Map;

public interface PayFlowEventContent {

    void report(String eventId, Map<String, String> property);
}
