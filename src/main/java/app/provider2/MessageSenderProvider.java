/*
 * Lazily builds one MessageSenderImpl from the Module and PageCache looked up for the first
 * caller's config, passing false as the third argument, and reuses it afterwards.
 * MessageSenderRetryProvider keeps its own separate instance, built with true instead.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.core.MessageSenderImpl;
import app.sly.MessageSender;
import app.sly.Module;
import app.sly.PageCache;

import com.yy.hiidostatis.provider.GlobalProvider;

public class MessageSenderProvider implements ComponentProvider<MessageSender> {

    public MessageSender cachedMessageSender;

    @Override
    public MessageSender provide(ModuleConfig moduleConfig) {
        if (cachedMessageSender != null) {
            return cachedMessageSender;
        }

        // Only threads that found no instance reach this lock, and the recheck below keeps them
        // from building twice.
        synchronized (this) {
            if (cachedMessageSender != null) {
                return cachedMessageSender;
            }

            Module module = GlobalProvider.instance.getByType(Module.class, moduleConfig);
            PageCache pageCache = GlobalProvider.instance.getByType(PageCache.class, moduleConfig);
            cachedMessageSender = new MessageSenderImpl(module, pageCache, false);
            return cachedMessageSender;
        }
    }
}
