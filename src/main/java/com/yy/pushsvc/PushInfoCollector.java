/*
 * Records named events that are to be reported once, storing the time each first happened and
 * whether it has been reported. dbErrorHappened records the "DBFailed" event.
 * getAllUnreportedInfos returns the events still pending, and setAllInfosReported marks every
 * pending one as reported. Entries sit in a TreeMap, so they are returned in key order.
 */
package com.yy.pushsvc;

import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.PushTimeCalculator;
import com.yy.pushsvc.util.StringUtil;

import java.util.Map;
import java.util.TreeMap;

public class PushInfoCollector
{
    /**
     * Entries are never removed from this map, so each key keeps the happen time of its first
     * occurrence.
     */
    private Map<String, PushInfoOnceOnly> mReportInfosOnceOnly = null;

    private PushInfoCollector()
    {
        mReportInfosOnceOnly = new TreeMap<>( );
    }

    /**
     * Null or empty keys are ignored. A repeated key leaves the existing entry and its report flag
     * untouched, so an event that was already reported is not queued again.
     */
    private void insertInfoToReportOnceOnly( String infoKey )
    {
        if ( mReportInfosOnceOnly == null || StringUtil.isNullOrEmpty( infoKey ) ){
            return;
        }

        // Only the first occurrence of a key is recorded
        if ( !mReportInfosOnceOnly.containsKey( infoKey ) )
        {
            PushInfoCollector.PushInfoOnceOnly infos = new PushInfoCollector.PushInfoOnceOnly( );
            infos.mHappenTime = PushTimeCalculator.getCurrentTimeSecond( );
            mReportInfosOnceOnly.put( infoKey, infos );
        }
    }

    /**
     * Unknown keys are ignored. The put stores the same object that was just changed in place.
     */
    private void setInfoReported( String infoKey )
    {
        if ( mReportInfosOnceOnly == null || StringUtil.isNullOrEmpty( infoKey ) ){
            return;
        }

        PushInfoOnceOnly infos = mReportInfosOnceOnly.get( infoKey );
        if ( infos != null && !infos.mIsReported )
        {
            infos.mIsReported = true;
            mReportInfosOnceOnly.put( infoKey, infos );
        }
    }

    /**
     * Creates the instance on the first call, and later calls return that same object.
     */
    public static PushInfoCollector instance()
    {
        if ( mInstance == null )
        {
            mInstance = new PushInfoCollector( );
        }
        return mInstance;
    }

    public void dbErrorHappened()
    {
        PushLog.log("PushInfoCollector.dbErrorHappened enter");
        insertInfoToReportOnceOnly("DBFailed");
    }

    /**
     * Returns a new TreeMap that shares the stored PushInfoOnceOnly objects, or null when nothing
     * is pending, so callers must check for null rather than for an empty map. For example, after
     * dbErrorHappened it returns one "DBFailed" entry, and after setAllInfosReported it returns
     * null.
     */
    public Map<String, PushInfoOnceOnly> getAllUnreportedInfos()
    {
        if ( mReportInfosOnceOnly == null )
            return null;
        TreeMap<String, PushInfoOnceOnly> reportInfsRl = null;
        for ( Map.Entry<String, PushInfoOnceOnly> entry : mReportInfosOnceOnly.entrySet( ) )
        {
            if ( entry != null )
            {
                if ( entry.getValue( ) != null )
                {
                    String key = entry.getKey( );
                    // Autoboxes the primitive field, so this value is never null.
                    Boolean isReported = entry.getValue( ).mIsReported;
                    if ( key != null && isReported != null && !isReported )
                    {
                        if ( reportInfsRl == null )
                            reportInfsRl = new TreeMap<>( );
                        reportInfsRl.put( key, entry.getValue( ) );
                    }
                }
            }
        }
        if ( reportInfsRl != null && reportInfsRl.size( ) == 0 )
            reportInfsRl = null;
        return reportInfsRl;
    }

    public void setAllInfosReported()
    {
        if ( mReportInfosOnceOnly == null )
            return;
        for ( Map.Entry<String, PushInfoOnceOnly> entry : mReportInfosOnceOnly.entrySet( ) )
        {
            if ( entry != null )
            {
                if ( entry.getValue( ) != null )
                {
                    String key = entry.getKey( );
                    Boolean isReported = entry.getValue( ).mIsReported;
                    if ( key != null && isReported != null && !isReported )
                    {
                        // The value is changed in place. The put replaces the value of a key that
                        // already exists, which is not a structural change, so the ongoing
                        // iteration over the TreeMap continues.
                        entry.getValue( ).mIsReported = true;
                        mReportInfosOnceOnly.put( key, entry.getValue( ) );
                    }
                }
            }
        }
    }

    public static class PushInfoOnceOnly
    {
        /**
         * Time in seconds from PushTimeCalculator.getCurrentTimeSecond, set when the entry is
         * first inserted.
         */
        public long mHappenTime;
        public String mDetail;
        public boolean mIsReported = false;
    }

    private static PushInfoCollector mInstance = null;


}
