/*
 * Value object with final fields that pairs a LayoutStyle with a list of Params, each tying a mic
 * number and uid to the integers h, w, x and y. Equality and hashing cover every field. clone
 * copies each Params into a new list while sharing the enum style.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class MixVideoLayout implements Serializable, Cloneable {


    public final LayoutStyle style;
    /**
     * Stored exactly as the constructor receives it; the list is not copied, so later changes to
     * it show through.
     */
    public final List<Params> params;


    public MixVideoLayout(LayoutStyle style, List<Params> params) {
        this.style = style;
        this.params = params;
    }


    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (style != null ? style.hashCode() : 0);
        result = 31 * result + (params != null ? params.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class. The enum style is compared by identity and params by
        // List.equals, so two layouts holding the same entries in a different order are unequal.
        if (obj == null || obj.getClass() != MixVideoLayout.class) {
            return false;
        }
        MixVideoLayout other = (MixVideoLayout) obj;

        return this.style == other.style && (this.params != null ? this.params.equals(other.params) : other.params == null);

    }


    @Override
    public String toString() {
        return "MixVideoLayout{style=" + style + ", params=" + params + '}';
    }


    @Override
    public MixVideoLayout clone() throws CloneNotSupportedException {
        // Deep copy: every Params is cloned into a new ArrayList, while the style enum constant is
        // shared.
        List<Params> p = new ArrayList<Params>();
        for (Params pp : params) {
            p.add(pp.clone());
        }
        return new MixVideoLayout(style, p);
    }

    public enum LayoutStyle {
        HP,
        PIP,
        NA
    }


    @Keep
    public static class Params implements Serializable, Cloneable {

        final public int h;
        final public int w;
        final public int x;
        final public int y;
        final public int mic;

        final public long uid;

        public Params(int h, int w, int x, int y, int mic, long uid) {
            this.h = h;
            this.w = w;
            this.x = x;
            this.y = y;
            this.mic = mic;
            this.uid = uid;
        }

        @Override
        public int hashCode() {
            int result = h;
            result = 31 * result + w;
            result = 31 * result + x;
            result = 31 * result + y;
            result = 31 * result + mic;
            // Folds the 64-bit uid into the 32-bit hash by xoring its upper and lower halves.
            result = 31 * result + (int) (uid ^ (uid >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "Params{" +
                    "h=" + h +
                    ", w=" + w +
                    ", x=" + x +
                    ", y=" + y +
                    ", mic=" + mic +
                    ", uid=" + uid +
                    '}';
        }

        @Override
        public Params clone() {
            return new Params(h, w, x, y, mic, uid);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Uses getClass, so an instance of a subclass never equals a plain Params.
            if (o == null || getClass() != o.getClass()) return false;

            Params params = (Params) o;

            if (h != params.h) return false;
            if (w != params.w) return false;
            if (x != params.x) return false;
            if (y != params.y) return false;
            if (mic != params.mic) return false;
            return uid == params.uid;

        }
    }
}
