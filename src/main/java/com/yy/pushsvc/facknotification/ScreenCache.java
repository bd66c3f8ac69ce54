/*
 * Holds at most one pending NotificationEntity, both in memory and as a Java-serialized file in a
 * cache directory, so a banner deferred by FackManager can be fetched later. Saving replaces any
 * earlier entity. Reading consumes it: getEntity returns the entity and clears both copies. The
 * memory copy is preferred, and the file is read only when memory is empty, such as in a new
 * process. No method is synchronized.
 */
package com.yy.pushsvc.facknotification;

import android.content.Context;
import android.os.Environment;

import com.yy.pushsvc.util.PushLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 假弹窗缓存类
 */
public class ScreenCache implements IScreenCache {

    /**
     * In-memory copy of the pending entity; null after clearCache or a read.
     */
    private NotificationEntity mEntity;
    private static final String fileName = "NotificationEntity";
    private static volatile ScreenCache instance;
    private static final String TAG = "ScreenCache";

    private ScreenCache(){}

    /**
     * Returns the interface type, so callers see only IScreenCache methods.
     */
    public static IScreenCache getInstance(){
        if(instance == null){
            synchronized(ScreenCache.class){
                if(instance == null){
                    instance = new ScreenCache();
                }
            }
        }
        return instance;
    }

    @Override
    public NotificationEntity getEntity(Context context) {
        if(context == null){
            return null;
        }
        NotificationEntity  result = null;
        try {
            if(mEntity != null){
                result = mEntity;
            }else{
                result = getEntityFromDisk(context);
            }
            clearCache(context);
        } catch (Throwable throwable) {
            PushLog.log(TAG, ",getEntity()," + "erro=" + throwable.toString());
        }
        return result;
    }

    @Override
    public boolean saveEntity(NotificationEntity entity, Context context) {
        try {
            if(mEntity != null && entity != null){
                // Dedup compares only with the in-memory entity: saving msgId 7 twice in a row
                // keeps the first copy and writes nothing, but after getEntity clears memory,
                // msgId 7 is saved again.
                if(mEntity.msgId == entity.msgId){ //去重复
                    return true;
                }
            }
            // Checked after the dedup test, so a duplicate returns true even with a null context.
            if(context == null){
                return false;
            }
            // The old file is deleted before the new write, so a failed write leaves no file while
            // mEntity still holds the new entity; a null entity clears the cache and writes a
            // serialized null that reads back as null.
            clearCache(context);
            this.mEntity = entity;
            saveToDisk(entity,context);
            return true;
        } catch (Throwable e) {
            PushLog.log(TAG, ",saveEntity()," + "erro=" + e.toString());
        }
        return false;
    }

    private void clearCache(Context context){
        try {
            mEntity = null;
            // Both copies are dropped; a file that does not exist is not an error.
            File file = new File(getDiskCachePath(context));
            File parentFile = file.getParentFile();
            if(!parentFile.exists()){
                parentFile.createNewFile();
            }
            if(file.exists()){
                file.delete();
            }
        } catch (Throwable e) {
            PushLog.log(TAG, ",clearCache()," + e.toString());
        }
    }

    /**
     * Uses the external cache directory when external storage is mounted or not removable, else
     * the internal one; if building the path throws, the error is logged and later file opens fail
     * and log in their own catch blocks.
     */
    private String getDiskCachePath(Context context) {
        String result = "";
        try {
            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                result = context.getExternalCacheDir().getPath()+"/"+fileName;
            } else {
                result = context.getCacheDir().getPath()+"/"+fileName;
            }
        } catch (Throwable throwable) {
            PushLog.log(TAG, ",getDiskCachePath()," + throwable.toString());
        }
        return result;
    }

    /**
     * Any failure, such as a missing file or a class mismatch, is logged and yields null.
     */
    private NotificationEntity getEntityFromDisk(Context context) {
        NotificationEntity result = null;
        FileInputStream fi= null;
        ObjectInputStream ois= null;
        try{
            fi= new FileInputStream(getDiskCachePath(context));
            ois= new ObjectInputStream(fi);
            result = (NotificationEntity ) ois.readObject();
        }catch (Throwable e){
            PushLog.log(TAG, ",getEntityFromDisk(),"+e);
        }finally{
            try {
                if(fi != null){
                    fi.close();
                }
                if(ois != null){
                    ois. close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Overwrites the file with the whole entity; errors are only logged, so saveEntity still
     * returns true.
     */
    private void saveToDisk(NotificationEntity entity,Context context){
        FileOutputStream fo = null;
        ObjectOutputStream oos = null;
        try{
            fo = new FileOutputStream(getDiskCachePath(context));
            oos = new ObjectOutputStream(fo);
            oos.writeObject(entity);
            oos.flush();
            oos.close();
        } catch (Throwable e) {
            PushLog.log(TAG, ",saveToDisk(),"+e);
        } finally {
            try {
                if(fo != null){
                    fo.close();
                }

                if(oos != null){
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
