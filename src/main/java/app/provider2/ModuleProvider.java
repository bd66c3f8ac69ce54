/*
 * Lazily creates a single ModuleImpl and returns it on every call; the config argument is never
 * read.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.core.ModuleImpl;
import app.sly.Module;

public class ModuleProvider implements ComponentProvider<Module> {

    public ModuleImpl cachedModuleImpl;

    @Override
    public Module provide(ModuleConfig moduleConfig) {
        if (cachedModuleImpl != null) {
            return cachedModuleImpl;
        }

        // The recheck under the lock makes concurrent first calls return one shared ModuleImpl.
        synchronized (this) {
            if (cachedModuleImpl != null) {
                return cachedModuleImpl;
            }

            cachedModuleImpl = new ModuleImpl();
            return cachedModuleImpl;
        }
    }
}
