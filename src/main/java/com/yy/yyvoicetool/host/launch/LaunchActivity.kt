/*
 * Acts as a pass-through activity that forwards its launch intent to MainActivity and then
 * finishes. onCreate runs StartupHook.beforeCreate before super.onCreate, forwards the intent, and
 * posts finish 50 ms later on the main looper. onNewIntent forwards and finishes at once.
 * Forwarding copies the data, extras and action into a SINGLE_TOP|CLEAR_TOP intent. A MainActivity
 * already on top receives that intent directly; otherwise MainActivity is started with it.
 */
package com.yy.yyvoicetool.host.launch

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import appcontext.AppContextHolder
import com.yy.yyvoicetool.MainActivity
import logging.appLogger
import startup.StartupHook

/**
 * 启动转发页
 */
class LaunchActivity : FragmentActivity() {

    companion object {
        private const val TAG = "LaunchActivity"
        
        // 延迟finish的时间（毫秒）
        private const val LAUNCH_DELAY_MS = 50L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Records whether super.onCreate has run, so the catch block calls it exactly once. An
        // Activity must call super.onCreate even on failure, and it must not call it twice.
        var superCalled = false
        try {
            StartupHook.beforeCreate(this)

            superCalled = true
            super.onCreate(savedInstanceState)
            appLogger().info(TAG, "on create:${intent}")
            intent?.let { processLaunchIntent(it) }
            // Finish is delayed rather than immediate. If the activity is already finishing when
            // the post runs, safeFinish does nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                safeFinish()
            }, LAUNCH_DELAY_MS)
        } catch (e: Throwable) {
            appLogger().error(TAG, "on create error:$e")
            if (!superCalled) {
                super.onCreate(savedInstanceState)
            }
            safeFinish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appLogger().info(TAG, "onDestroy")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        appLogger().info(TAG, "onNewIntent intent:${intent}")
        processLaunchIntent(intent)
        safeFinish()
    }

    private fun processLaunchIntent(sourceIntent: Intent) {
        appLogger().info(TAG, "processLaunchIntent sourceIntent:" + sourceIntent)
        val branchIntent = Intent(this, MainActivity::class.java)
        branchIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP

        branchIntent.data = sourceIntent.data
        // 透传extras
        sourceIntent.extras?.let { branchIntent.putExtras(it) }
        sourceIntent.action?.let { branchIntent.action = it }
        val frontActivity = AppContextHolder.topActivity
        // When MainActivity is the top activity, the intent goes to its handleIntent directly and
        // no activity is started.
        if (frontActivity is MainActivity) {
            appLogger().info(TAG, "transfer intent:" + branchIntent)
            frontActivity.handleIntent(branchIntent)
        } else {
            appLogger().info(TAG, "startActivity intent:" + branchIntent)
            startActivity(branchIntent)
        }
    }

    private fun safeFinish() {
        appLogger().info(TAG, "safeFinish start isFinishing:${isFinishing}")
        if (isFinishing) {
            return
        }
        appLogger().info(TAG, "safeFinish done")
        finish()
    }
}
