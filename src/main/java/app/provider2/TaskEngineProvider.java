/*
 * Lazily creates a single SecondaryCounterStore from the first config and returns it as the
 * CounterStore on every call.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.log.SecondaryCounterStore;
import app.sly.CounterStore;

public class TaskEngineProvider implements ComponentProvider<CounterStore> {

    public CounterStore cachedTaskEngine;

    @Override
    public CounterStore provide(ModuleConfig config) {
        if (cachedTaskEngine != null) {
            return cachedTaskEngine;
        }

        synchronized (this) {
            if (cachedTaskEngine != null) {
                return cachedTaskEngine;
            }

            // TaskProvider builds the PrimaryCounterStore counterpart, and the two cached
            // instances are separate.
            cachedTaskEngine = new SecondaryCounterStore(config);
            return cachedTaskEngine;
        }
    }
}
