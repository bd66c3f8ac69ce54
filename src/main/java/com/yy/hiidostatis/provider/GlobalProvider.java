package com.yy.hiidostatis.provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;

/**
 * The one registry of the statistics modules: providers are registered under a type (c) or a
 * task name (d); a (by type) and b (by name) ask the registered provider for the module of a
 * config, or give null when nothing is registered under that key.
 */
public class GlobalProvider {
    public static final GlobalProvider instance = new GlobalProvider();

    private final Map<Class<?>, ComponentProvider<?>> byType = new ConcurrentHashMap<>();
    private final Map<String, ComponentProvider<?>> byName = new ConcurrentHashMap<>();

    public <T> void c(Class<T> type, ComponentProvider<?> provider) {
        byType.put(type, provider);
    }

    public void d(String name, ComponentProvider<?> provider) {
        byName.put(name, provider);
    }

    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> type, ModuleConfig config) {
        ComponentProvider<?> provider = byType.get(type);
        return provider == null ? null : (T) provider.provide(config);
    }

    @SuppressWarnings("unchecked")
    public <T> T b(String name, ModuleConfig config) {
        ComponentProvider<?> provider = byName.get(name);
        return provider == null ? null : (T) provider.provide(config);
    }
}
