/*
 * Adds java.util.Map views on top of the index-based i2_2 base: an entry set, a key set and a
 * values collection, each created on first request, cached in a field (e, g, h) and reading or
 * changing the map through a_2.this rather than copying it. The helpers p, r and s carry the key
 * set's containsAll, removeAll and retainAll. The entry iterator d_2 returns itself as the
 * Map.Entry, so an entry from it is valid only until the iterator moves or removes. The key and
 * value iterators b_2 and f_2 only supply the index hooks b and g that v_2 calls.
 */
package androidx.collection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import objects.Equality;

@SuppressWarnings("unchecked")
public class a_2<K, V> extends i2_2<K, V> implements Map<K, V> {

    /**
     * The three constructors pass nothing on, pass a capacity, or pass another i2_2 to the
     * matching super constructor.
     */
    public a_2(){}
    public a_2(int capacity){ super(capacity);}
    public a_2(@Nullable i2_2 map){ super(map);}

    /**
     * Return whether {@code object} and {@code set} contain equal elements. Equality is
     * determined using the contained elements' own equals method.
     * This generic implementation accepts {@code set} of any type implementing {@link Set}.
     *
     * @param set The set object.
     * @param object The object to check.
     * @return True if the contents of {@code set} and {@code object} are equal, false otherwise.
     */
    public static <T> boolean q(Set<T> set, Object object) {
        // Check if both object references are referring to the same object.
        if(set == object) {
            // Same reference means equal without looking at contents.
            return true;
        }
        // Checks if the object is in fact a Set.
        if(object instanceof Set) {
            // The cast is unchecked; element types are never verified here, so mismatched types
            // surface only through the calls below.
            Set<T> equatedSet = (Set<T>) object;
            try {
                // With equal sizes, set holding every element of the other means the two match:
                // {a,b} against {a,c} has sizes 2 and 2, but containsAll fails on c and gives
                // false.
                return set.size() == equatedSet.size() &&
                        set.containsAll(equatedSet);
            } catch(NullPointerException unused) {
                // A set that rejects null lookups may throw here; that counts as not equal instead
                // of escaping to the caller.
                return false;
            } catch(ClassCastException unused) {
                return false;
            }
        }
        // Anything that is not a Set, including null, is never equal.
        return false;
    }


    /**
     * Cached entry-set view, null until entrySet() first runs; later calls return the same
     * instance.
     */
    @Nullable a_2<K, V>.a_3 e;
    @Override
    @NonNull
    public Set<Map.Entry<K, V>> entrySet() {
        // Reuses the cached view when present, otherwise builds one and stores it in e.
        a_3 entrySet = e;
        if (entrySet == null) {
            entrySet = new a_3();
            e = entrySet;
        }
        return entrySet;
    }

    //----------------------------------------------------------------------------------------------
    // EntrySet
    //----------------------------------------------------------------------------------------------

    public final class a_3 extends AbstractSet<Map.Entry<K, V>> {
        /**
         * Each call builds a fresh d_2, so separate iterations keep separate positions.
         */
        @Override
        @NonNull
        public Iterator<Map.Entry<K, V>> iterator() {
            return new d_2();
        }

        /**
         * Reads the map's size on every call, so the view follows later puts and removes.
         */
        @Override
        public int size() {
            return a_2.this.size();
        }
    }

    /**
     * Cached key-set view, filled on the first keySet() call.
     */
    @Nullable a_2<K, V>.c_2 g;
    @Override
    @NonNull
    public Set<K> keySet() {
        c_2 keySet = g;
        if (keySet == null) {
            keySet = new c_2();
            g = keySet;
        }
        return keySet;
    }

    /**
     * Key-set containsAll: true for an empty collection, and false at the first key that
     * containsKey rejects, with no further keys checked.
     */
    public boolean p(@NonNull Collection<?> collection) {
        for (Object key : collection) {
            if (!containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void putAll(@NonNull Map<? extends K, ? extends V> map) {
        // Size is read before any insertion so that c receives current plus incoming count; with
        // keys already present that sum is larger than the final size, for example 3 plus 2 where
        // one key repeats gives 5 against a final size of 4.
        int l = size();
        c(l + map.size());
        // Each entry goes through put, so an incoming key already present keeps only the later
        // value.
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Remove each element in the given collection from the map, if preset.
     * @param collection The collection of items to remove from the map.
     * @return {@code true} if any element was removed.
     */
    public boolean r(@NonNull Collection<?> collection) {
        // The result comes from comparing sizes, so absent keys and repeats in the collection
        // change nothing: a three-entry map given {x, x, y} with only x present drops to 2 and
        // returns true.
        int l = size();
        for (Object key : collection) {
            remove(key);
        }
        return l != size();
    }

    /**
     * Remove each element from this map that is not in the given collection.
     * @param collection The collection of items retain in the map.
     * @return {@code true} if any element was removed.
     */
    public boolean s(@NonNull Collection<?> collection) {
        // As in r, only the change in size decides the result.
        int l = size();
        // Counting down means each index tested lies below every index already handed to l.
        for (int i = size() - 1; i >= 0; i--) {
            K key = i(i);
            if (!collection.contains(key)) {
                l(i);
            }
        }
        return l != size();
    }

    /**
     * Cached values view, filled on the first values() call.
     */
    @Nullable a_2<K, V>.e_2 h;
    @Override
    @NonNull public Collection<V> values() {
        e_2 collection = h;
        if (collection == null) {
            collection = new e_2();
            h = collection;
        }
        return collection;
    }

    @Override
    public boolean containsKey(@Nullable Object key) {
        // The cast to K is erased at run time, so any Object reaches super.containsKey without a
        // ClassCastException here; the same holds for the three overrides below.
        return super.containsKey((K) key);
    }

    @Override
    public boolean containsValue(@Nullable Object value) {
        return super.containsValue((V) value);
    }

    @Override
    public V get(@Nullable Object key) {
        return super.get((K) key);
    }

    @Override
    public V remove(@Nullable Object key) {
        return super.remove((K) key);
    }


    /**
     * Key-set view: it cannot add, but clear and remove go straight to the map.
     */
    public final class c_2 implements Set<K> {

        //------------------------------------------------------------------------------------------
        // set
        //------------------------------------------------------------------------------------------

        @Override
        public boolean add(K k) {
            // Keys come only from the map, so adding through the view is refused.
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(@NonNull Collection<? extends K> c) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            a_2.this.clear();
        }

        @Override
        public boolean contains(Object o) {
            return containsKey(o);
        }

        @Override
        public boolean containsAll(@NonNull Collection<?> c) {
            return p(c);
        }

        @Override
        public boolean equals(Object object) {
            // Equality is decided by q, comparing this view's size and containment with the other
            // set.
            return q(this, object);
        }

        //------------------------------------------------------------------------------------------

        @Override
        public boolean isEmpty() {
            return a_2.this.isEmpty();
        }

        @Override
        @NonNull
        public Iterator<K> iterator(){
            return new b_2();
        }

        @Override
        public boolean remove(Object o) {
            // A negative result from f is treated as absent, and nothing is removed.
            int index = a_2.this.f((K) o);
            if (index >= 0) {
                a_2.this.l(index);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(@NonNull Collection<?> c) {
            return a_2.this.r(c);
        }

        @Override
        public boolean retainAll(@NonNull Collection<?> c) {
            return a_2.this.s(c);
        }

        @Override
        public int size() {
            return a_2.this.size();
        }

        @Override
        @NonNull
        public Object[] toArray() {
            // Copies into a new array sized from the map at this moment; later changes to the map
            // do not reach it.
            int l = a_2.this.size();
            Object[] keys = new Object[l];
            for (int i = 0; i < l; i++) {
                keys[i] = i(i);
            }
            return keys;
        }

        @SuppressWarnings("hiding")
        @Override
        @NonNull
        public <T> T[] toArray(@NonNull T[] a) {
            // Follows the Collection.toArray contract: a too-short array is replaced by a new one
            // of the same component type and exactly l slots, and a longer one gets null just
            // after the copied keys.
            int l = size();
            if (a.length < l) {
                a = (T[]) Array.newInstance(a.getClass().getComponentType(), l);
            }
            for (int i = 0; i < l; i++) {
                a[i] = (T) i(i);
            }
            // With a of length 5 and l of 3, slot 3 becomes null and slot 4 keeps its old content.
            if (a.length > l) {
                a[l] = null;
            }
            return a;
        }

    }

    /**
     * Values view over the map: add is refused, while clear and remove act on the map itself.
     */
    public final class e_2 implements Collection<V> {

        @Override
        public boolean add(V object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(@NonNull Collection<? extends V> c) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            a_2.this.clear();
        }

        @Override
        public boolean contains(Object o) {
            // Like the key lookups, a negative result from b means the value is absent.
            return b((V) o) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> c) {
            for (Object value : c) {
                if (!contains(value)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean isEmpty() {
            return a_2.this.isEmpty();
        }

        @Override
        @NonNull
        public Iterator<V> iterator() {
            return new f_2();
        }

        @Override
        public boolean remove(Object o) {
            // Only the first index that b reports is removed, so one call takes out one mapping
            // even when several keys share the value.
            int index = a_2.this.b((V) o);
            if (index >= 0) {
                a_2.this.l(index);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(@NonNull Collection<?> c) {
            // Scans upward by index; after a removal the same i is tested again and n drops by
            // one, so the loop stops at the new size.
            boolean changed = false;
            int n = size();
            for (int i = 0; i < n; i++) {
                // For values [x, y, z] with c = {x}: index 0 is removed, i goes back to 0 and n to
                // 2, and the next pass tests position 0 again.
                Object value = o(i);
                if (c.contains(value)) {
                    l(i);
                    i--; // don't advance the iterator
                    n--;
                    changed = true;
                }
            }
            return changed;
        }

        @Override
        public boolean retainAll(@NonNull Collection<?> c) {
            // Same upward scan as removeAll with the test inverted: values not in c are removed,
            // and i is held in place after each removal.
            boolean changed = false;
            int n = size();
            for (int i = 0; i < n; i++) {
                Object value = o(i);
                if (!c.contains(value)) {
                    l(i);
                    i--; // don't advance the iterator
                    n--;
                    changed = true;
                }
            }
            return changed;
        }

        @Override
        public int size() {
            return a_2.this.size();
        }

        @Override
        @NonNull
        public Object[] toArray() {
            // Copies values in index order into a new array of the current size.
            int l = a_2.this.size();
            Object[] map = new Object[l];
            for (int i = 0; i < l; i++) {
                map[i] = o(i);
            }
            return map;
        }

        @SuppressWarnings("hiding")
        @Override
        @NonNull
        public <T> T[] toArray(@NonNull T[] a) {
            // Same sizing and trailing-null rule as the key set's toArray, filled through o.
            int l = size();
            if (a.length < l) {
                a = (T[]) Array.newInstance(a.getClass().getComponentType(), l);
            }
            for (int i = 0; i < l; i++) {
                a[i] = (T) o(i);
            }
            if (a.length > l) {
                a[l] = null;
            }
            return a;
        }

    }

    //----------------------------------------------------------------------------------------------
    // Iterators
    //----------------------------------------------------------------------------------------------

    public final class b_2 extends v_2<K> {
        /**
         * Hands the map's size at creation time to v_2.
         */
        public b_2() {
            super(a_2.this.size());
        }

        /**
         * v_2 asks for an element through b and removes one through g; here they forward to i and
         * l on the map.
         */
        @Override
        public K b(int k){
            return a_2.this.i(k);
        }

        @Override
        public void g(int k){
            a_2.this.l(k);
        }
    }

    /**
     * Value iterator: the same pattern as b_2, with b forwarding to o instead of i.
     */
    public final class f_2 extends v_2<V> {
        public f_2() {
            super(a_2.this.size());
        }

        @Override
        public V b(int k){
            return a_2.this.o(k);
        }

        @Override
        public void g(int k){
            a_2.this.l(k);
        }
    }

    /**
     * Iterator and Map.Entry in one object: c is the current index and starts at -1, a is the last
     * index and starts at size - 1, and d records whether next has run since the last remove.
     */
    public final class d_2 implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {
        public int c;
        public int a;
        public boolean d;

        public d_2() {
            // For an empty map a and c are both -1, so hasNext is false from the start.
            a = a_2.this.size() - 1;
            c = -1;
        }

        @Override
        public boolean hasNext(){
            return (c < a);
        }

        @Override
        public Map.Entry<K, V> next(){
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // c advances before the entry is returned, so getKey and getValue read the position
            // just reached.
            c++;
            d = true;
            return this;
        }

        /**
         * Allowed once per next: a second remove finds d false and throws IllegalStateException.
         */
        @Override
        public void remove(){
            if (!d) {
                throw new IllegalStateException();
            }
            // After the removal, c moves back one so the following next lands on the same index
            // again, and a drops by one because one fewer entry remains.
            l(c);
            c--;
            a--;
            d = false;
        }

        @Override
        public boolean equals(Object object) {
            // Every Map.Entry method here requires a current position, which only next sets.
            if (!d) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            if (!(object instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
            // Matches another entry when both key and value agree under Equality.areEqual with
            // what i and o give at position c.
            return Equality.areEqual(entry.getKey(), i(c))
                    && Equality.areEqual(entry.getValue(), o(c));
        }

        @Override
        public K getKey() {
            if (!d) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            return i(c);
        }

        @Override
        public V getValue() {
            if (!d) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            return o(c);
        }

        @Override
        public int hashCode() {
            if (!d) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            // Follows the Map.Entry hash rule: key hash XOR value hash, with null counting as 0; a
            // key hash of 6 and a value hash of 3 give 5.
            K k = i(c);
            V v = o(c);
            return ((k == null) ? 0 : k.hashCode()) ^
                    ((v == null) ? 0 : v.hashCode());
        }

        @Override
        public V setValue(V object) {
            if (!d) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            // Writes through to the map at position c and returns whatever m returns.
            return m(c, object);
        }

        @Override
        public String toString() {
            // Calls getKey and getValue, so it also throws IllegalStateException when there is no
            // current position.
            return getKey() + "=" + getValue();
        }
    }

}
