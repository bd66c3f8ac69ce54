package com.renvaza._internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A serial queue: work runs in order on one background thread. */
public class DispatchQueue {
    public static final DispatchQueue work = new DispatchQueue("hydra-work");

    private final ExecutorService executor;

    private DispatchQueue(final String name) {
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    public void async(Runnable runnable) {
        executor.execute(runnable);
    }
}
