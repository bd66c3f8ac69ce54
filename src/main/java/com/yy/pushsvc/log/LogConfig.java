/*
 * Holds logging settings and can be passed across processes as a Parcelable. It stores a tag, a
 * per-file size limit, a total cache size limit, a log directory and an encryption switch.
 * getDefault builds the usual settings under the app's cache directory. The CREATOR, the Parcel
 * constructor and writeToParcel must handle the fields in the same order, or values will be read
 * into the wrong fields.
 */
package com.yy.pushsvc.log;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.yy.pushsvc.CommonHelper;

import java.io.File;

public class LogConfig implements Parcelable {
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes. It is computed in int, which fits below 2^31, and
     * then widened to long.
     */
    public static final long DEFAULT_CACHE_MAXSIZE = 100 * 1024 * 1024;// 日志总容量
    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes per log file.
     */
    public static final int DEFAULT_SINGLE_MAXSIZE = 4* 1024 * 1024;// 单个文件大小

    private String  processTag;
    private int singleMaxSize;
    private long cacheMaxSize;
    private String logpath;
    private boolean isNeedEncrypt;

    /**
     * Used by Parcel to rebuild instances. createFromParcel goes through the Parcel constructor
     * below.
     */
    public static final Parcelable.Creator<LogConfig> CREATOR = new Creator<LogConfig>() {
        public LogConfig createFromParcel(Parcel source) {
            return new LogConfig(source);
        }

        public LogConfig[] newArray(int size) {
            return new LogConfig[size];
        }
    };

    /**
     * Tag-only constructor: both sizes are zero, the path is empty and encryption is off.
     */
    public LogConfig(String tag){
        this(tag,0,0,"",false);
    }

    public static LogConfig getDefault(Context context) {

        // The path is the cache directory, then the push identification, then the package name,
        // joined with the platform separator. Encryption is on.
        LogConfig config = new LogConfig("PushLog", DEFAULT_SINGLE_MAXSIZE, DEFAULT_CACHE_MAXSIZE,
                 context.getCacheDir().getAbsolutePath()+File.separator+CommonHelper.getPushIdentification()
                +File.separator+context.getPackageName(),true);
        return config;
    }

    @Override
    public String toString() {
        return "LogConfig{" +
                "processTag=" + processTag +
                ", singleMaxSize=" + singleMaxSize +
                ", cacheMaxSize=" + cacheMaxSize +
                ", logpath=" + logpath +
                ", isNeedEncrypt=" + isNeedEncrypt +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the order LogConfig(Parcel) reads: string, int, long, string, int.
        dest.writeString(processTag);
        dest.writeInt(singleMaxSize);
        dest.writeLong(cacheMaxSize);
        dest.writeString(logpath);
        // A boolean is written as 1 for true and 0 for false.
        dest.writeInt(isNeedEncrypt ? 1 : 0);
    }

    public LogConfig(String tag,int singleMaxSize, long cacheMaxSize,String path,boolean isNeedEncrypt){
        this.processTag=tag;
        this.singleMaxSize=singleMaxSize;
        this.cacheMaxSize=cacheMaxSize;
        this.logpath=path;
        this.isNeedEncrypt=isNeedEncrypt;
    }

    public LogConfig(Parcel parcel){
        processTag=parcel.readString();
        singleMaxSize=parcel.readInt();
        cacheMaxSize=parcel.readLong();
        logpath=parcel.readString();
        // Any nonzero value reads as true, matching the 1/0 written above.
        isNeedEncrypt=parcel.readInt() != 0;
    }


    @Override
    public int describeContents() {
        // 0 means no file descriptors are included in the parcel.
        return 0;
    }

    public long getCacheMaxSize() {
        return cacheMaxSize;
    }

    public String getLogpath() {
        return logpath;
    }

    public String getProcessTag() {
        return processTag;
    }

    public int getSingleMaxSize() {
        return singleMaxSize;
    }

    public boolean isNeedEncrypt() {
        return isNeedEncrypt;
    }

    public void setCacheMaxSize(long cacheMaxSize) {
        this.cacheMaxSize = cacheMaxSize;
    }

    public void setLogpath(String logpath) {
        this.logpath = logpath;
    }

    public void setNeedEncrypt(boolean needEncrypt) {
        isNeedEncrypt = needEncrypt;
    }

    public void setProcessTag(String processTag) {
        this.processTag = processTag;
    }

    public void setSingleMaxSize(int singleMaxSize) {
        this.singleMaxSize = singleMaxSize;
    }
}
