package memory.dump;

import com.yy.sdk.crashreport.hprof.javaoom.monitor.TriggerReason;

/**
 * Callbacks around a heap dump: trigger, dump start and dump finish.
 */
public interface HprofDumpListener {

    void onTriggered();

    void onDumpStarted(TriggerReason.DumpReason reason);

    void onDumpFinished(TriggerReason.DumpReason reason);
}
