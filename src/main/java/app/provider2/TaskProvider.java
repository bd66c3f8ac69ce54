/*
 * Lazily creates one PrimaryCounterStore from the first config seen and returns it as the
 * CounterStore for every later call.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.log.PrimaryCounterStore;
import app.sly.CounterStore;

public class TaskProvider implements ComponentProvider<CounterStore> {

    public CounterStore cachedTask;

    @Override
    public CounterStore provide(ModuleConfig config) {
        if (cachedTask != null) {
            return cachedTask;
        }

        // The recheck under the lock keeps concurrent first calls to one instance.
        synchronized (this) {
            if (cachedTask != null) {
                return cachedTask;
            }

            cachedTask = new PrimaryCounterStore(config);
            return cachedTask;
        }
    }
}
