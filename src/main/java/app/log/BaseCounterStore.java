/*
 * Hands out per-key counters and a process id for this instance. Each key maps to a CounterEntry
 * that is created lazily and at most once, and that loads its counter from StorageManager under
 * key + "_auid". nextAuid increments that counter and writes the new value back to StorageManager.
 * nextSequence uses an in-memory count instead. apply() and commit() forward to StorageManager.
 */
package app.log;

import app.channel.ModuleConfig;
import app.storage.StorageManager;
import app.sly.CounterStore;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class BaseCounterStore implements CounterStore {

    public static final String PROCESS_ID_KEY = "wellato_process_id";

    public final ConcurrentHashMap<String, CounterEntry> entries;
    public ModuleConfig config;
    public int processId;

    public BaseCounterStore(ModuleConfig config) {
        this.config = config;
        this.entries = new ConcurrentHashMap<>();
        // Take the stored process id and store the next one for the following instance
        int storedProcessId = StorageManager.instance.getInt(PROCESS_ID_KEY, 1);
        this.processId = storedProcessId;
        StorageManager.instance.putInt(PROCESS_ID_KEY, storedProcessId + 1);
    }

    @Override
    public void init() {
    }

    @Override
    public void apply() {
        StorageManager.instance.apply();
    }

    @Override
    public long nextAuid(String key) {
        CounterEntry entry = getOrCreateEntry(key);
        // Example: if 41 was stored, this returns 42 and writes 42 under key_auid.
        long value = entry.incrementCounter();
        persistEntry(entry);
        return value;
    }

    @Override
    public void commit() {
        StorageManager.instance.commit();
    }

    @Override
    public int nextSequence(String key) {
        CounterEntry entry = getOrCreateEntry(key);
        // Not persisted: the first call for a key returns 1 in every new instance.
        return entry.incrementSequence();
    }

    @Override
    public int getProcessId() {
        return this.processId;
    }

    public final CounterEntry getOrCreateEntry(String key) {
        CounterEntry entry = entries.get(key);
        if (entry == null) {
            // Double-checked under the map's lock so that concurrent first calls share one entry,
            // rather than each creating its own and loading the counter separately.
            synchronized (entries) {
                entry = entries.get(key);
                if (entry == null) {
                    entry = new CounterEntry(key);
                    entries.put(key, entry);
                }
            }
        }
        return entry;
    }

    /**
     * Synchronized so reading the counter and storing it happen together; since the counter only
     * grows, the stored value never moves backward between calls.
     */
    public final synchronized void persistEntry(CounterEntry entry) {
        String auidKey = entry.getAuidKey();
        StorageManager.instance.putLong(auidKey, entry.getCounter());
    }

    /**
     * 计数器条目
     */
    public static class CounterEntry {
        public String key;
        public String auidKey;
        public AtomicLong counter;
        public AtomicInteger sequence;

        public CounterEntry(String key) {
            this.key = key;
            this.auidKey = key + "_auid";
            // Starts from whatever StorageManager holds for this key, so auids continue from the
            // last stored value.
            this.counter = new AtomicLong(StorageManager.instance.getLong(auidKey));
            this.sequence = new AtomicInteger();
        }

        public String getKey() {
            return key;
        }

        public long getCounter() {
            return counter.get();
        }

        public String getAuidKey() {
            return auidKey;
        }

        public long incrementCounter() {
            return counter.incrementAndGet();
        }

        public int incrementSequence() {
            return sequence.incrementAndGet();
        }
    }
}
