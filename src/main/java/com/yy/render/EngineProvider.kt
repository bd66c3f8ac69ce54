/*
 * Declares a provider that exposes a RenderEngine through a read-only engine property.
 */
package com.yy.render

interface EngineProvider {
    val engine: RenderEngine
}
