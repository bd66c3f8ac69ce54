/*
 * Set comparison helpers that split two sets into elements only on the left, on both sides and
 * only on the right. Matching uses either the elements' equals and hashCode or a caller-supplied
 * DiffOption predicate. Another helper pairs up matching old and new instances. A null set counts
 * as empty throughout, and the input sets are only read, never changed.
 */
package tv.athena.live.streamaudience.audience;

import java.util.HashSet;
import java.util.Set;

import tv.athena.live.streambase.utils.DiffResult;
import tv.athena.live.streambase.utils.Tuple;

public final class Differences {

    public interface DiffOption<T> {
        boolean matches(T first, T second);
    }

    /**
     * Linear scan that calls option.matches(setElement, target) in that argument order, so a
     * non-symmetric option can give different results depending on which set is scanned.
     */
    private static <T> boolean containsMatch(Set<T> set, T target, DiffOption<T> option) {
        for (T each : set) {
            if (option.matches(each, target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires both equals and the option to agree, so the option narrows equality rather than
     * replacing it; returns null when nothing matches.
     */
    private static <T> T findMatch(Set<T> set, T target, DiffOption<T> option) {
        for (T each : set) {
            if (each.equals(target) && option.matches(each, target)) {
                return each;
            }
        }
        return null;
    }

    /**
     * Passes x (only in left), o (in both, taken from left) and n (only in right) to DiffResult in
     * that order; for example, left {1,2} and right {2,3} give x={1}, o={2}, n={3}.
     */
    public static <T> DiffResult<T> diff(Set<T> left, Set<T> right) {
        Set<T> l = left == null ? new HashSet<>() : left;
        Set<T> r = right == null ? new HashSet<>() : right;

        Set<T> o = new HashSet<>();
        Set<T> x = new HashSet<>();
        Set<T> n = new HashSet<>();

        for (T each : l) {
            if (r.contains(each)) {
                o.add(each);
            } else {
                x.add(each);
            }
        }

        for (T each : r) {
            if (!o.contains(each)) {
                n.add(each);
            }
        }

        return new DiffResult<>(x, o, n);
    }

    /**
     * range must be small....
     * scan
     */
    public static <T> DiffResult<T> diffWithOption(Set<T> left, Set<T> right, DiffOption<T> option) {
        Set<T> l = left == null ? new HashSet<>() : left;
        Set<T> r = right == null ? new HashSet<>() : right;

        Set<T> o = new HashSet<>();
        Set<T> x = new HashSet<>();
        Set<T> n = new HashSet<>();

        for (T each : l) {
            if (containsMatch(r, each, option)) {
                // 由于o需要用来差集
                o.add(each);
            } else {
                x.add(each);
            }
        }

        // Right elements are checked against o rather than the whole left set, and each check is a
        // full scan, so the call costs roughly left size times right size option calls.
        for (T each : r) {
            if (!containsMatch(o, each, option)) {
                n.add(each);
            }
        }

        return new DiffResult<>(x, o, n);
    }


    public static <T> Tuple<Set<T>, Set<T>> matchPairs(Set<T> l, Set<T> r, DiffOption<T> option) {
        Set<T> leftOldMatches = new HashSet<>();
        Set<T> rightNewMatches = new HashSet<>();

        Set<T> left = l == null ? new HashSet<>() : l;
        Set<T> right = r == null ? new HashSet<>() : r;

        // Each right element is paired with the first left element that is both equal and
        // matching, so the two result sets hold the old and new instances of the same items.
        for (T eachR : right) {
            T eachOldL = findMatch(left, eachR, option);
            if (eachOldL != null) {
                leftOldMatches.add(eachOldL);
                rightNewMatches.add(eachR);
            }
        }

        return new Tuple<>(leftOldMatches, rightNewMatches);
    }


}
