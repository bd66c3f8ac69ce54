/*
 * Lazily builds one MessageSenderImpl with true as its third argument, from the Module and
 * PageCache looked up for the first caller's config. It is held apart from the instance
 * MessageSenderProvider builds with false.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.core.MessageSenderImpl;
import app.sly.MessageSender;
import app.sly.Module;
import app.sly.PageCache;

import com.yy.hiidostatis.provider.GlobalProvider;

public class MessageSenderRetryProvider implements ComponentProvider<MessageSender> {

    public MessageSender cachedMessageSenderRetry;

    @Override
    public MessageSender provide(ModuleConfig moduleConfig) {
        if (cachedMessageSenderRetry != null) {
            return cachedMessageSenderRetry;
        }

        synchronized (this) {
            if (cachedMessageSenderRetry != null) {
                return cachedMessageSenderRetry;
            }

            // Both lookups run while this provider's lock is held, before the constructor call
            // that fills the cache field.
            Module module = GlobalProvider.instance.getByType(Module.class, moduleConfig);
            PageCache pageCache = GlobalProvider.instance.getByType(PageCache.class, moduleConfig);
            cachedMessageSenderRetry = new MessageSenderImpl(module, pageCache, true);
            return cachedMessageSenderRetry;
        }
    }
}
