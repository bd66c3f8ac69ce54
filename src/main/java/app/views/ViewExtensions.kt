/*
 * Gives Activity and Fragment typed accessors for an image, text and web view: each public
 * property casts its receiver to AndroidExtensionsBase and delegates to a private property that
 * looks the view up through findViewByIdCached by resource id and class.
 */
package app.views

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import com.yy.yyvoicetool.R

// Declarations

val Activity.imageView: ImageView
    get() = (this as AndroidExtensionsBase).cachedImageView

/**
 * Like the Activity variants, these throw ClassCastException if the receiver does not implement
 * AndroidExtensionsBase.
 */
val Fragment.imageView: ImageView
    get() = (this as AndroidExtensionsBase).cachedImageView

val Activity.textView: TextView
    get() = (this as AndroidExtensionsBase).cachedTextView

val Fragment.textView: TextView
    get() = (this as AndroidExtensionsBase).cachedTextView

val Activity.webView: WebView
    get() = (this as AndroidExtensionsBase).cachedWebView

val Fragment.webView: WebView
    get() = (this as AndroidExtensionsBase).cachedWebView

// Private

private val AndroidExtensionsBase.cachedImageView: ImageView
    get() = findViewByIdCached(this, R.id.li, ImageView::class.java)

private val AndroidExtensionsBase.cachedTextView: TextView
    get() = findViewByIdCached(this, R.id.lj, TextView::class.java)

private val AndroidExtensionsBase.cachedWebView: WebView
    get() = findViewByIdCached(this, R.id.lk, WebView::class.java)
