/*
 * Adds nothing to BaseCounterStore; each construction still takes a process id.
 */
package app.log;

import app.channel.ModuleConfig;

public class SecondaryCounterStore extends BaseCounterStore {

    public SecondaryCounterStore(ModuleConfig config) {
        super(config);
    }
}
