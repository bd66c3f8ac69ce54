/*
 * Defines the numeric recording event codes a listener is told about.
 */
package com.yy.screenrecord;

public interface IRecordEventListener
{
    int EVENT_START_RECORD=0;
    int EVENT_STOP_RECORD=1;
    int EVENT_RECORD_SURCCESS=2;
    void onRecordEvent(int eventId);
}
