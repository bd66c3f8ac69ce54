/*
 * Loads a fullscreen ad by walking the "fullscreen" priority groups from WaterfallConfig. It
 * requests every eligible slot of one group in parallel on the shared executor and puts each
 * non-null AdWrapper it gets into the owner's cache. A TemplateAdLoader, seeded from any cached
 * wrapper, tracks the next priority to try, and each pass moves it past the chosen group. The loop
 * stops after a group yields a result, when no group at or above the next priority remains, or
 * when that priority passes the loader's index. After that, watcher.finish() runs.
 */
package com.norvabex.sspsdk.internal;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FullscreenLoadTask implements Runnable {
    public final AdManager owner;
    public final AdTaskArgs loader;

    public FullscreenLoadTask(AdManager owner, AdTaskArgs loader) {
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public final void run() {
        TemplateAdLoader templateAdLoader;
        AdWrapper cached = this.owner.cache.getWrapper();
        if (cached == null) {
            templateAdLoader = new TemplateAdLoader(Integer.MAX_VALUE, 0);
        } else {
            templateAdLoader = new TemplateAdLoader(cached.step, (int) cached.callCount);
        }
        CompletionWatcher watcher = new CompletionWatcher(this);
        ExecutorCompletionService<AdWrapper> ecs = new ExecutorCompletionService<>(ExecutorHolder.executor);
        boolean found = false;
        while (templateAdLoader.lastErrorCode <= templateAdLoader.index) {
            boolean success = found;
            if (success) {
                break;
            }
            WaterfallConfig config = WaterfallConfig.getInstance();
            int nextPriority = templateAdLoader.lastErrorCode;
            PriorityGroup group = null;
            // Reads groupMap under the config's lock. The chosen group is the first one in list
            // order whose priority is at least nextPriority, which is the lowest such priority
            // only if the list is kept in ascending order.
            synchronized (config) {
                if (config.groupMap != null) {
                    List<PriorityGroup> groups = (List<PriorityGroup>) config.groupMap.get("fullscreen");
                    if (groups != null && !groups.isEmpty()) {
                        Iterator<PriorityGroup> iterator = groups.iterator();
                        while (true) {
                            if (iterator.hasNext()) {
                                PriorityGroup g = iterator.next();
                                if (g.priority >= nextPriority) {
                                    group = g;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
            if (group == null) {
                break;
            }
            // Moves the search past this group; e.g. a group of priority 3 sets the next priority
            // to 4, so the same group is never picked twice.
            templateAdLoader.lastErrorCode = group.priority + 1;
            // Counts the submitted slots so the collection loop below polls exactly that many
            // times.
            int active = 0;
            for (AdSlotConfig slot : (List<AdSlotConfig>) group.adConfigs) {
                // slots at or below the cached level of the cached priority are not requested again
                if (group.priority == templateAdLoader.index && slot.level <= templateAdLoader.total) {
                    // This is a break, not a skip, so once one such slot is met, no later slot in
                    // the group is submitted, whatever its level.
                    break;
                }
                active++;
                ecs.submit(new ReplenishTask(templateAdLoader, slot));
            }
            for (int i = 0; i < active; i++) {
                try {
                    // Each poll waits up to 5 seconds for any completed slot, and the result then
                    // gets up to 1 more second. A null poll, a null result, a timeout or any
                    // exception simply counts as a failed slot, and slots still running are not
                    // cancelled here.
                    Future<AdWrapper> future = ecs.poll(5, TimeUnit.SECONDS);
                    if (!(future == null || future.get(1, TimeUnit.SECONDS) == null)) {
                        AdWrapper resolved = (AdWrapper) future.get();
                        // watcher.task is this task, so this writes to this.owner.cache. With
                        // several successes in one group, each is put in completion order.
                        watcher.task.owner.cache.put("fullscreen", resolved);
                        success = true;
                    }
                } catch (Exception e) {
                }
            }
            // success started from found, which is false here, so it reflects only this group's
            // results.
            found = success;
        }
        watcher.finish();
    }
}
