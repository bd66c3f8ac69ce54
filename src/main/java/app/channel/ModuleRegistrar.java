/*
 * Wires implementation providers into the process-wide GlobalProvider, some keyed by an interface
 * class and some by a TaskNames string. The work runs under the class lock, and a flag stops it
 * from repeating. Callers may therefore invoke register from any thread, any number of times.
 */
package app.channel;

import com.yy.hiidostatis.provider.GlobalProvider;

import app.provider2.ConcurrentStreamProvider;
import app.provider2.DataCacheProvider;
import app.provider2.WellatoSessionProvider;
import app.provider2.MessageSenderProvider;
import app.provider2.MessageSenderRetryProvider;
import app.provider2.ModuleProvider;
import app.provider2.PageCacheProvider;
import app.provider2.ReporterCacheProvider;
import app.provider2.ReporterProvider;
import app.provider2.SessionTrackerProvider;
import app.provider2.StatsConfigProvider;
import app.provider2.TaskEngineProvider;
import app.provider2.TaskMonitorProvider;
import app.provider2.TaskProvider;
import app.provider2.ThunderDataCacheProvider;
import app.provider2.ThunderMonitorProvider;
import app.provider2.ThunderSessionProvider;
import app.provider2.ThunderTaskProvider;

import app.sly.CounterStore;
import app.sly.MessageSender;
import app.sly.Module;
import app.sly.PageCache;
import app.sly.Reporter;
import app.sly.ReporterCache;
import app.sly.Session;
import app.sly.Stream;
import app.sly.TaskMonitor;

import app.stats.StatsConfig;

public class ModuleRegistrar {
    /**
     * Public and static, so it is shared by every caller in the process; it becomes true only
     * after the last registration below completes.
     */
    public static boolean initialized = false;

    // Registers the module implementations with the global provider once.
    public static synchronized void register() {
        // Later calls return at once, so providers registered on the first run are not replaced
        // here.
        if (initialized) return;
        GlobalProvider provider = GlobalProvider.instance;
        
        // Ten registrations use registerByType with a class object as the key; for example,
        // Reporter.class maps to a ReporterProvider.
        provider.registerByType(Reporter.class, new ReporterProvider());
        provider.registerByType(MessageSender.class, new MessageSenderProvider());
        provider.registerByType(StatsConfig.class, new StatsConfigProvider());
        // This is the one name-keyed entry outside the THUNDER group.
        provider.registerByName(TaskNames.SEND_MODULE_TASK, new WellatoSessionProvider());
        provider.registerByType(Module.class, new ModuleProvider());
        provider.registerByType(TaskMonitor.class, new TaskMonitorProvider());
        provider.registerByType(Stream.class, new ConcurrentStreamProvider());
        provider.registerByType(CounterStore.class, new TaskProvider());
        provider.registerByType(Session.class, new SessionTrackerProvider());
        provider.registerByType(ReporterCache.class, new ReporterCacheProvider());
        provider.registerByType(PageCache.class, new PageCacheProvider());
        
        // The seven THUNDER names use registerByName with TaskNames constants as keys, each bound
        // to its own provider.
        provider.registerByName(TaskNames.THUNDER_MESSAGE_SUPPLIER, new ThunderTaskProvider());
        provider.registerByName(TaskNames.THUNDER_MESSAGE_SENDER, new MessageSenderRetryProvider());
        provider.registerByName(TaskNames.THUNDER_PIPELINE_PACKER, new ThunderMonitorProvider());
        provider.registerByName(TaskNames.THUNDER_PIPELINE_SEND_MODULE_TASK, new ThunderSessionProvider());
        provider.registerByName(TaskNames.THUNDER_TASK_DATA_CACHE_MANAGER, new DataCacheProvider());
        provider.registerByName(TaskNames.THUNDER_PIPELINE_MESSAGE_MONITOR, new TaskEngineProvider());
        provider.registerByName(TaskNames.THUNDER_PIPELINE_MESSAGE_STORE, new ThunderDataCacheProvider());
        
        // The flag is set last. If any registration throws, it stays false, and the next call
        // reruns every registration from the top, including those that already went through.
        initialized = true;
    }
}
