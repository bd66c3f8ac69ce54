package app.view.pooling

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children

private val holderTagKey: Int
    get() = R.id.pooling_container_listener_holder_tag

private val poolingContainerTagKey: Int
    get() = R.id.is_pooling_container_tag

/**
 * Returns true if any ancestor of this view is marked as a pooling container.
 */
val View.isWithinPoolingContainer: Boolean
    get() = ancestors.any { it is View && it.isPoolingContainer }

/**
 * True if this view is marked as a pooling container.
 */
val View.isPoolingContainer: Boolean
    get() = getTag(poolingContainerTagKey) as? Boolean ?: false

/**
 * Marks whether this view is a pooling container. An unmarked view is not one.
 */
fun View.setPoolingContainer(value: Boolean) {
    setTag(poolingContainerTagKey, value)
}

/**
 * Notifies the release listeners of each direct child of this group.
 */
fun ViewGroup.releaseChildren() {
    // Reaches direct children only; deeper descendants are not notified.
    children.forEach { it.getOrCreateHolder().notifyRelease() }
}

/**
 * Notifies the release listeners of this view and of every view inside it.
 */
fun View.release() {
    // Covers this view itself as well as every descendant.
    allViews.forEach { it.getOrCreateHolder().notifyRelease() }
}

@SuppressLint("ExecutorRegistration") // this IS an AddX/RemoveX pair.
fun View.addListener(listener: PoolingContainerListener) {
    getOrCreateHolder().addListener(listener)
}

@SuppressLint("ExecutorRegistration") // this IS an AddX/RemoveX pair.
fun View.removeListener(listener: PoolingContainerListener) {
    getOrCreateHolder().removeListener(listener)
}

/**
 * The holder lives in a view tag and is created on first use, so release or remove on a view
 * without listeners still attaches an empty holder.
 */
private fun View.getOrCreateHolder(): PoolingContainerListenerHolder {
    val holderTagKey = holderTagKey
    var holder = getTag(holderTagKey) as PoolingContainerListenerHolder?
    if (holder == null) {
        holder = PoolingContainerListenerHolder()
        setTag(holderTagKey, holder)
    }
    return holder
}
