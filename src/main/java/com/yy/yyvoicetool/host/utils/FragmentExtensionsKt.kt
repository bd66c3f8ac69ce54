package com.yy.yyvoicetool.host.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

/**
 * Extension properties and functions for Fragment lifecycle-related operations.
 * 
 * Provides the coroutine scope bound to the fragment's view lifecycle.
 */

val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope
