/*
 * Exposes the application's display metrics, fetched once on first use and then cached.
 */
package com.yy.yyvoicetool.host.splash.policy

import android.util.DisplayMetrics

import appcontext.AppContextHolder

private val displayMetrics: DisplayMetrics by lazy {
    AppContextHolder.getContext().resources.displayMetrics
}

fun getDisplayMetrics2(): DisplayMetrics = displayMetrics
