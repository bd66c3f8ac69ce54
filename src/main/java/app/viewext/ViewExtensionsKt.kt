/*
 * Adds three View properties, each looking up a child view with a fixed id and expected type
 * through KaceViewUtils.
 */
package app.viewext

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils
import com.yy.yyvoicetool.R

/**
 * There is no caching, so every read does a fresh lookup.
 */
val View.findImageView: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.li, ImageView::class.java)

val View.findTextView: TextView
    get() = KaceViewUtils.findViewById(this, R.id.lj, TextView::class.java)


val View.findWebView: WebView
    get() = KaceViewUtils.findViewById(this, R.id.lk, WebView::class.java)
