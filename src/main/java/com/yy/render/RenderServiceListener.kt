package com.yy.render

/** Told when the main process's connection to the render service comes up and goes down. */
interface RenderServiceListener {
    fun onConnect()
    fun onDisconnect()
}
