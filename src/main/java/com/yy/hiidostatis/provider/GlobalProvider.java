package com.yy.hiidostatis.provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;

/**
 * The one registry of the statistics modules: providers are registered under a type or a task
 * name; getByType and getByName ask the registered provider for the module of a config, or give
 * null when nothing is registered under that key.
 */
public class GlobalProvider {
    public static final GlobalProvider instance = new GlobalProvider();

    private final Map<Class<?>, ComponentProvider<?>> byType = new ConcurrentHashMap<>();
    private final Map<String, ComponentProvider<?>> byName = new ConcurrentHashMap<>();

    public <T> void registerByType(Class<T> type, ComponentProvider<?> provider) {
        byType.put(type, provider);
    }

    public void registerByName(String name, ComponentProvider<?> provider) {
        byName.put(name, provider);
    }

    @SuppressWarnings("unchecked")
    public <T> T getByType(Class<T> type, ModuleConfig config) {
        ComponentProvider<?> provider = byType.get(type);
        return provider == null ? null : (T) provider.provide(config);
    }

    @SuppressWarnings("unchecked")
    public <T> T getByName(String name, ModuleConfig config) {
        ComponentProvider<?> provider = byName.get(name);
        return provider == null ? null : (T) provider.provide(config);
    }
}
