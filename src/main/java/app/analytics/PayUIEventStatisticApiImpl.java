/*
 * Turns UI events into statistics reports. Each call builds an EventRequest from the shared base
 * Payload and the event name, plus an amount for the valued variant. It then asks the request for
 * a content type and returns quietly when that is null. Otherwise every request parameter is
 * copied as a string into a StatisContent, logged, and passed to StatisReporter under that content
 * type. The two methods follow the same path and keep no state beyond the base payload.
 */
package app.analytics;

import com.yy.hiidostatis.api.StatisContent;

import logging.LogRegistry;
import app.report.StatisReporter;
import payload.Payload;

import java.util.Map;

public class PayUIEventStatisticApiImpl implements PayUIEventReporter {

        private final String TAG = "PayUIEventStatisticApiImpl";
          /**
           * Base payload applied to every request built here; the constructor keeps the reference
           * it is given.
           */
          private Payload builder;
public PayUIEventStatisticApiImpl(Payload baseBuilder) {
                  this.builder = baseBuilder;
                 }
                  @Override
 public void reportEvent(String eventName) {
                        EventRequest request =
                               new EventRequest.EventBuilder().setBase(builder).setEventName(eventName).build();
                         String contentType = request.getContentType();
                                 Map<String, String> map = request.getParams();

                                        // A null content type ends the call, and nothing is logged
                                        // or reported.
                                        if (contentType == null) {
                         return;
                                }

                                       StatisContent content = new StatisContent();
                                               // Copies every request parameter as a string field,
                                               // one field per map key.
                                               for (Map.Entry<String, String> entry : map.entrySet()) {
                                                           content.putString(entry.getKey(), entry.getValue());
                                              }
                                                LogRegistry.info(TAG, "reportPayUIEvent: " + content);
                                                        StatisReporter.report(contentType, content);
                 }
                  @Override
public void reportEventWithValue(String eventName, String value) {
                        EventRequest request =
                               new EventRequest.EventBuilder()
                                              .setBase(builder)
                                           .setEventName(eventName)
                               .setAmountValue(value)
                                                .build();
                                          String contentType = request.getContentType();

                                                 // Same early exit as reportEvent, but here it comes
                                                 // before the params are read.
                                                 if (contentType == null) {
                                        return;
                                                }

                             Map<String, String> map = request.getParams();

                                                        StatisContent content = new StatisContent();
                                                               for (Map.Entry<String, String> entry : map.entrySet()) {
                                                                        content.putString(entry.getKey(), entry.getValue());
                                                               }

            LogRegistry.info(TAG,"reportPayUIEvent: " + content);
                                                                        StatisReporter.report(contentType, content);
                                                 }
}
