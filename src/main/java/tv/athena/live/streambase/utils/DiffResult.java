package tv.athena.live.streambase.utils;

import java.util.Set;

/**
 * Result of comparing an old set with a new one (Differences): the elements only in the old set,
 * those in both, and those only in the new set.
 */
public class DiffResult<T> {
    public final Set<T> removed;
    public final Set<T> updated;
    public final Set<T> added;

    public DiffResult(Set<T> removed, Set<T> updated, Set<T> added) {
        this.removed = removed;
        this.updated = updated;
        this.added = added;
    }

    @Override
    public String toString() {
        return "DiffResult{removed=" + removed + ", updated=" + updated + ", added=" + added + '}';
    }
}
