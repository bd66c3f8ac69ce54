/* Stand-in for Chromium base's JNI test hook (Chromium base is not served): installs a mock for a class's natives. */
package org.chromium.base;

public interface JniStaticTestMocker<T> {
    void setInstanceForTesting(T instance);
}
