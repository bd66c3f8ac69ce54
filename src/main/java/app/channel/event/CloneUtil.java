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

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T cloneParcelable(T t) {
        Parcel parcel = null;
        T result = null;

        try {
            parcel = Parcel.obtain();
            parcel.writeParcelable(t, 0);
            // Rewind first, because reading starts at the current position, which is just past the
            // written data.
            parcel.setDataPosition(0);
            // The object's own class loader is used so its class can be resolved when reading.
            result = parcel.readParcelable(t.getClass().getClassLoader());
        } catch (Throwable e) {
            LogRegistry.e(TAG, "obj: " + t.getClass(), e);
        } finally {
            if (parcel != null) {
                // After recycle the parcel goes back to the pool and must not be touched.
                parcel.recycle();

            }
        }


        // On any failure the original object is returned, so the caller may not get a distinct
        // instance.
        return result == null ? t : result;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T cloneSerializable(T t) {
        ByteArrayOutputStream memoryBuffer = null;
        ObjectOutputStream objectOut = null;
        ObjectInputStream objectIn = null;
        T result = null;
        try {
            memoryBuffer = new ByteArrayOutputStream();
            objectOut = new ObjectOutputStream(memoryBuffer);
            objectOut.writeObject(t);
            // Flush so that all buffered object data is in the byte array before it is copied.
            objectOut.flush();
            ByteArrayInputStream bis = new ByteArrayInputStream(memoryBuffer.toByteArray());
            objectIn = new ObjectInputStream(bis);
            // Every object reachable from t must be Serializable, or the copy fails and t itself
            // is returned.
            result = (T) objectIn.readObject();
        } catch (Throwable e) {
            LogRegistry.e(TAG, "obj: " + t.getClass(), e);
        } finally {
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


        return result == null ? t : result;
    }


}
