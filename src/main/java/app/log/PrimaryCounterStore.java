/*
 * Counter store that adds nothing to BaseCounterStore's behaviour.
 */
package app.log;

import app.channel.ModuleConfig;

public class PrimaryCounterStore extends BaseCounterStore {

    public PrimaryCounterStore(ModuleConfig config) {
        super(config);
    }

}
