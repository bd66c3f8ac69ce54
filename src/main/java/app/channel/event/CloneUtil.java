/*
 * Makes deep copies of objects by sending them through an Android Parcel or through Java object
 * serialization in memory. Both methods write the object, read it back as a new instance and then
 * release what they used in a finally block. On any failure they log the error and return the
 * source object itself.
 */
package app.channel.event;

import android.os.Parcel;
import android.os.Parcelable;

import logging.LogRegistry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象Clone工具
 *
 */
public class CloneUtil {
    private static final String TAG = "ch==ObjectCloneUtil";

    /**
     * Writes source into a pooled Parcel with flags 0, moves back to the start and reads it back
     * with source's own class loader, so the class's creator builds a separate instance.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T cloneParcelable(T source) {
        Parcel parcel = null;
        T result = null;

        try {
            parcel = Parcel.obtain();
            parcel.writeParcelable(source, 0);
            // Reading continues from where writing stopped unless the position is reset, so
            // without this the read would find no data.
            parcel.setDataPosition(0);
            result = parcel.readParcelable(source.getClass().getClassLoader());
        } catch (Throwable e) {
            // Any Throwable, errors included, is logged and swallowed, so a caller can tell a
            // failed copy only by getting the same instance back.
            LogRegistry.e(TAG, "obj: " + source.getClass(), e);
        } finally {
            if (parcel != null) {
                // Returns the Parcel to the pool, so it must not be touched after this point.
                parcel.recycle();

            }
        }


        // A null result, whether from a failure or from a null source, falls back to the original,
        // so the caller may get a shared object rather than a copy.
        return result == null ? source : result;
    }

    /**
     * Serializes source into a byte array and deserializes it again, which copies the whole object
     * graph it reaches.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T cloneSerializable(T source) {
        ByteArrayOutputStream memoryBuffer = null;
        ObjectOutputStream objectOut = null;
        ObjectInputStream objectIn = null;
        T result = null;
        try {
            memoryBuffer = new ByteArrayOutputStream();
            objectOut = new ObjectOutputStream(memoryBuffer);
            objectOut.writeObject(source);
            // ObjectOutputStream buffers block data, so flushing before toByteArray makes sure
            // every written byte is in memoryBuffer.
            objectOut.flush();
            ByteArrayInputStream bis = new ByteArrayInputStream(memoryBuffer.toByteArray());
            objectIn = new ObjectInputStream(bis);
            // Every object reachable from source must be Serializable, or the copy fails and
            // source itself is returned.
            result = (T) objectIn.readObject();
        } catch (Throwable e) {
            LogRegistry.e(TAG, "obj: " + source.getClass(), e);
        } finally {
            // Each stream is closed inside its own try, so a failure while closing one does not
            // skip closing the other.
            if (objectOut != null) {
                try {
                    objectOut.close();
                } catch (Throwable e) {
                    LogRegistry.e(TAG, "", e);
                }
            }
            if (objectIn != null) {
                try {
                    objectIn.close();
                } catch (Throwable e) {
                    LogRegistry.e(TAG, "", e);
                }
            }
        }


        return result == null ? source : result;
    }


}
