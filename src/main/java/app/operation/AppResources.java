/*
 * Holds one theme id, 0x7f150001, in a non-final field that can be reassigned.
 */
package app.operation;

public final class AppResources {
    public static final class Theme {
        public static int theme = 0x7f150001;
    }
}
