/*
 * Callable that asks the template ad loader for one ad for a slot config, so replenishment can run
 * on an executor.
 */
package com.norvabex.sspsdk.internal;

import java.util.concurrent.Callable;

/**
 * Replenish task submitted to an executor.
 */
public final class ReplenishTask implements Callable<AdWrapper> {
    public final TemplateAdLoader owner;
    public final AdSlotConfig task;

    public ReplenishTask(TemplateAdLoader owner, AdSlotConfig task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final AdWrapper call() {
        try {
            return TemplateAdLoader.requestTemplateAd(owner, task);
        } catch (Exception e) {
            Logger2.e("ssp_water_fs", "replenish submit:", e);
            return null;
        }
    }
}
