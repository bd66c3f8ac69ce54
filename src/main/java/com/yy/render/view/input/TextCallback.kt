/*
 * Declares one callback that receives changed text, which may be null.
 */
package com.yy.render.view.input

interface TextCallback {
    fun onTextChanged(charSequence: CharSequence?)
}
