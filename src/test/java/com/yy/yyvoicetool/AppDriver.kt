package com.yy.yyvoicetool

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.yy.android.small.launcher.ApkLauncher
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowInstrumentation
import java.io.File
import java.time.Duration

/**
 * Drives the app as a user would, under Robolectric: launches the launcher activity (or a named one) with an
 * intent, follows the activities it starts, runs the main looper, taps texts and links, types, presses back, tells
 * what the screen shows and saves it as a PNG. Used by the start command (StartApp) and by the tests.
 */
class AppDriver {
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    val current: Activity
        get() = controllers.last { !it.get().isFinishing && !it.get().isDestroyed }.get()

    /**
     * Starts [activity] (a class name; the launcher activity when null) with [uri] and [extras]; an extra's value
     * "int:5" is put as an Int, "bytes:TEXT" as the UTF-8 bytes of TEXT, any other value as a String.
     */
    fun launch(uri: String? = null, extras: Map<String, String> = emptyMap(), activity: String? = null): AppDriver {
        val app = RuntimeEnvironment.getApplication()
        val intent = if (activity != null) Intent().setClassName(app, activity)
            else app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity in the manifest")
        uri?.let { intent.data = Uri.parse(it); intent.action = Intent.ACTION_VIEW }
        extras.forEach { (k, v) ->
            when {
                v.startsWith("int:") -> intent.putExtra(k, v.removePrefix("int:").toInt())
                v.startsWith("bytes:") -> intent.putExtra(k, v.removePrefix("bytes:").toByteArray())
                else -> intent.putExtra(k, v)
            }
        }
        start(intent)
        return idle()
    }

    private fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val running = controllers.lastOrNull { it.get().javaClass == cls && !it.get().isFinishing && !it.get().isDestroyed }
        if (running != null) running.newIntent(intent) else controllers += Robolectric.buildActivity(cls, intent).setup()
    }

    /** Runs the main looper (and lets background work land) for [millis] of app time. */
    fun idle(millis: Long = 0): AppDriver {
        val looper = shadowOf(Looper.getMainLooper())
        var left = millis
        repeat(40) {
            Thread.sleep(25)
            looper.idle()
            followStartedActivities()
        }
        while (left > 0) {
            val step = minOf(left, 500L)
            looper.idleFor(Duration.ofMillis(step))
            Thread.sleep(20)
            looper.idle()
            followStartedActivities()
            left -= step
        }
        return this
    }

    private val nextStarted = ShadowInstrumentation::class.java.getDeclaredMethod("getNextStartedActivity").apply { isAccessible = true }

    private val receivers = ShadowInstrumentation::class.java.getDeclaredField("registeredReceivers").apply { isAccessible = true }
    private val instrumentation = Class.forName("android.app.ActivityThread").getMethod("getInstrumentation")

    private fun followStartedActivities() {
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        // Robolectric keeps receivers with the Instrumentation: once the plugin framework wraps the app's, those
        // registered before (the manifest's among them) are kept for the wrapper too, as the system keeps them.
        val wrapper = instrumentation.invoke(RuntimeEnvironment.getActivityThread())
        if (wrapper is ApkLauncher.InstrumentationWrapper) {
            @Suppress("UNCHECKED_CAST") val kept = receivers.get(shadowOf(ApkLauncher.sHostInstrumentation)) as MutableList<Any?>
            val registered = receivers.get(shadowOf(wrapper)) as List<Any?>
            if (registered !== kept) synchronized(registered) { kept.addAll(registered); receivers.set(shadowOf(wrapper), kept) }
        }
        while (true) {
            // Once the plugin framework wraps the app's Instrumentation, starts are recorded on the wrapped one.
            val next = shadowApp.nextStartedActivity ?: ApkLauncher.sHostInstrumentation?.let { nextStarted.invoke(shadowOf(it)) as Intent? } ?: break
            if (next.component == null) next.component = next.resolveActivity(RuntimeEnvironment.getApplication().packageManager)
            if (next.component != null) start(next)
        }
        controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    }

    /** The window roots on screen, bottom to top: the current activity, then its dialogs (other activities' windows left out). */
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        val base = current.window.decorView
        @Suppress("UNCHECKED_CAST")
        val dialogs = (field.get(instance) as List<View>).filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
            .filter { root -> root !== base && generateSequence(root.context) { (it as? ContextWrapper)?.baseContext }.any { it === current } }
        return listOf(base) + dialogs
    }

    private fun views(root: View): Sequence<View> = sequence {
        if (!root.isShown) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun semantics(root: View): Sequence<SemanticsNode> = views(root).filterIsInstance<ViewRootForTest>()
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(nodes(it)) }
    }

    private fun SemanticsNode.text(): String? =
        if (config.contains(SemanticsProperties.Text)) config[SemanticsProperties.Text].joinToString(" ") else null

    /** The texts on screen, top window first. */
    fun texts(): List<String> = roots().reversed().flatMap { root ->
        views(root).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() } +
            semantics(root).mapNotNull { it.text() }.filter { it.isNotBlank() }
    }

    fun tap(text: String): AppDriver {
        for (root in roots().reversed()) {
            views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString().contains(text) }?.let { view ->
                generateSequence(view as View) { it.parent as? View }.first { it.isClickable }.performClick()
                return idle()
            }
            semantics(root).firstOrNull { it.text()?.contains(text) == true }?.let { node ->
                val clickable = generateSequence(node) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) }
                clickable.config[SemanticsActions.OnClick].action!!.invoke()
                return idle()
            }
        }
        error("nothing on screen shows \"$text\": ${texts()}")
    }

    /** Taps the link (a ClickableSpan) that covers [text] in a text on screen. */
    fun tapLink(text: String): AppDriver {
        for (root in roots().reversed()) {
            val view = views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString().contains(text) } ?: continue
            val spanned = view.text as? Spanned ?: continue
            val start = spanned.toString().indexOf(text)
            val link = spanned.getSpans(start, start + text.length, ClickableSpan::class.java).firstOrNull() ?: continue
            link.onClick(view)
            return idle()
        }
        error("no link shows \"$text\": ${texts()}")
    }

    fun tapId(name: String): AppDriver {
        findId(name).performClick()
        return idle()
    }

    fun type(name: String, text: String): AppDriver {
        (findId(name) as EditText).setText(text)
        return idle()
    }

    private fun findId(name: String): View {
        val res = RuntimeEnvironment.getApplication().resources
        val id = res.getIdentifier(name, "id", RuntimeEnvironment.getApplication().packageName)
        return roots().reversed().firstNotNullOfOrNull { it.findViewById<View>(id) } ?: error("no view with id $name")
    }

    fun back(): AppDriver {
        current.onBackPressed()
        return idle()
    }

    fun fragments(): List<String> {
        val activity = current as? FragmentActivity ?: return emptyList()
        fun walk(list: List<Fragment>): List<String> = list.flatMap { listOf(it.javaClass.name) + walk(it.childFragmentManager.fragments) }
        return walk(activity.supportFragmentManager.fragments)
    }

    fun describe(): String = buildString {
        appendLine("activity: ${current.javaClass.name}")
        appendLine("fragments: ${fragments().joinToString(", ")}")
        appendLine("texts:")
        texts().forEach { appendLine("  $it") }
    }

    fun screenshot(file: File) {
        val roots = roots()
        val base = current.window.decorView
        val width = maxOf(base.width, 1)
        val height = maxOf(base.height, 1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in roots) {
            if (root.width == 0 || root.height == 0) continue
            canvas.save()
            if (root !== base) {
                canvas.drawColor(0x66000000)
                canvas.translate((width - root.width) / 2f, (height - root.height) / 2f)
            }
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
