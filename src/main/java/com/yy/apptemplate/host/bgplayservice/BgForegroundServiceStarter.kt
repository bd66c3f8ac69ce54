/*
 * Implements ForegroundStarter by building a new BgForegroundService on each call to start, and
 * that constructor begins binding to the media service.
 */
package com.yy.apptemplate.host.bgplayservice

import foreground.ForegroundController
import foreground.ForegroundStarter
import app.log.DualLogFacade

class BgForegroundServiceStarter : ForegroundStarter {
    private companion object {
        const val TAG = "BgForegroundServiceStart"
    }

    override fun start(): ForegroundController {
        DualLogFacade.info(TAG, "startForegroundService startForegroundService ")
        return BgForegroundService()
    }
}
