package app.channel

/** Builds (or hands back) the statistics module of type T for a module's config; GlobalProvider keeps one per key. */
interface ComponentProvider<T> {
    fun provide(config: ModuleConfig): T
}
