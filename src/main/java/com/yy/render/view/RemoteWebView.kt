/*
 * Hosts web pages whose text fields are edited through a custom native bridge instead of the stock
 * WebView editing UI. When an http or https page finishes loading, onPageFinished injects a script
 * that hooks every text input and textarea and reports click, focus and blur as JSON to
 * JsBridge.postMessage, which asks RenderCallbackHandler to show or hide the input method for the
 * current channelId. Text reaches the page through appendText, which calls the injected
 * appendKeyRemoteWebView; this covers both key events and clipboard pastes. A long press in the
 * page makes JsBridge build a floating copy/paste/select-all menu inside rootLayout. The system
 * action mode and long-click popup are suppressed. Bridge callbacks arrive off the main thread and
 * go through runOnMainThread before they touch views.
 */
package com.yy.render.view

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.AttributeSet
import android.view.ActionMode
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.render.R
import com.yy.render.RenderCallbackHandler

import org.json.JSONObject

import util.ScreenAndFileUtils
import app.render2.RenderLogger

/**
 * JavaScript is switched on in configureSettings; the lint warning for that is silenced here for
 * the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
class RemoteWebView : WebView {

    /**
     * Each constructor asserts a non-null context with !!, so a null context throws before the
     * WebView is built.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    /**
     * Callback for scroll changes; onOverScrollChanged only fires when a scroll was clamped at an
     * edge.
     */
    interface ScrollListener {
        fun onScrolled()
        fun onOverScrollChanged(clampedX: Boolean, clampedY: Boolean)
    }

    /**
     * Holds a single listener; each call to setScrollListener replaces the previous one, and no
     * setter clears it.
     */
    private var scrollListener: ScrollListener? = null

    fun setScrollListener(listener: ScrollListener) {
        scrollListener = listener
    }

    /**
     * Parent the long-press menu is added to. While it is unset, the menu is still built, but the
     * null-safe addView and removeView calls do nothing.
     */
    private var rootLayout: RelativeLayout? = null
    private var menuLayout: LinearLayout? = null
    /**
     * True from the moment a menu is added until hideMenu removes it; onLongClickInput reads it to
     * decide whether an old menu has to be removed first.
     */
    private var isShowingMenu = false
    /**
     * Set in destroy and reset in setupWebView; onPageFinished reads it through isDestroyed to
     * stop injecting into a dead view.
     */
    private var hasDestroy = false
    /**
     * Main-looper handler that runOnMainThread uses to post work from JavaScript bridge threads.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setRootView(rootView: RelativeLayout) {
        rootLayout = rootView
    }

    /**
     * JSONObject.quote turns the text into a valid JS string literal, so quotes and newlines
     * cannot break the call; for example a"b becomes "a\"b". The call only has an effect after
     * injectJs has defined appendKeyRemoteWebView on the page.
     */
    private fun appendText(text: String, clearText: Boolean = false) {
        RenderLogger.debug("[RemoteWebView](addTextToWeb) text:$text clearText:$clearText")
        val jsStr = "javascript:appendKeyRemoteWebView(${JSONObject.quote(text)}, $clearText)"
        evaluateJavascript(jsStr, null)
    }

    // 注入js相关
    private var channelId: String? = ""
    /**
     * Script injected by onPageFinished. A touchstart starts a 500 ms timer, and touchmove or
     * touchend cancels it. When the timer fires on an element that is not readonly or disabled, it
     * calls onLongClickInput with selectText false if the touch lies further from the text edge
     * than text width plus font size, and with selectText true otherwise. appendKeyRemoteWebView
     * inserts at the caret and respects maxLength: for value abc, maxLength "5" and key xyz, 5-3
     * leaves room for 2, so only xy is inserted and appendKeyFinish(5, 5) follows. Listeners are
     * removed before they are added, so the MutationObserver can re-run initInputRemoteWebView on
     * every childList change without binding any handler twice.
     */
    private val injectJs = """

            var timer = null
            var touchStartEvent = null
            function touchStartRemoveWebView(event){
                // event.preventDefault()
                touchStartEvent = event	
                timer=setTimeout(longPressRemoveWebView,500)
            }
        
            function touchMoveRemoveWebView(event){
        //		event.preventDefault()
                clearTimeout(timer)
                timer = null
            }
        
            function touchEndRemoveWebView(event){
        //		event.preventDefault()
                clearTimeout(timer)
                timer = null
                return false
            }
           
            function longPressRemoveWebView(){
                var element = touchStartEvent.srcElement
                
                var canNoInput = false
                try {
                    canNoInput = element.getAttribute('readonly') || element.disabled 
                } catch (e) {}
                if (!canNoInput) {
                    var oStyle = element.currentStyle? element.currentStyle : window.getComputedStyle(element, null)
                    var left = element.getBoundingClientRect().left
                    var right = element.getBoundingClientRect().right
                    var top = element.getBoundingClientRect().top
                    var bottom = element.getBoundingClientRect().bottom
                    var hintArea = touchStartEvent.changedTouches[0].clientX - left
                    var textWidth = getTextWidthRemoteWebView(element)
                    var marginLeft = left + textWidth / 2
                    
                    if(oStyle.textAlign == "right" || oStyle.textAlign == "end"){
                        hintArea = right - touchStartEvent.changedTouches[0].clientX
                        marginLeft = right - textWidth + textWidth / 2
                    }
                    
                    if(hintArea > textWidth + parseInt(oStyle.fontSize)){
                        yy_render.onLongClickInput(false, element.value, marginLeft, top, bottom)
                        element.focus()
                        try {
                            element.setSelectionRange(element.value.length, element.value.length) 
                        } catch (error){}
                    } else {
                        yy_render.onLongClickInput(true, element.value, marginLeft, top, bottom)
                        element.focus()
                        element.select()
                    }      
                }
            }
            
            function setSelectionRangeRemoteWebView(posStart, posEnd){
                if(touchStartEvent){
                    try {
                        touchStartEvent.srcElement.setSelectionRange(posStart, posEnd)   
                    } catch (error){}
                }
            }
        
            function inputClickListenerRemoteWebView(e){
                var json = {
            	  "tag":"input",
                  "funcName": "click",
                  "data": {
                    "initText": e.target.value,
            		"id":e.target.id,
            		"class":e.target.className
                  }
                }
                prevClickObj = e.target
            	current = e.target
                json.data.refocus = (document.activeElement == current)
                var param = JSON.stringify(json)
                var readonlyAtt = false
                try {
                    readonlyAtt = prevClickObj.getAttribute('readonly')
                } catch (e) {}
                if (!readonlyAtt) {
                    yy_render.postMessage(param)
                }
            }
            
            function getTextWidthRemoteWebView(element) {
                var oStyle = element.currentStyle? element.currentStyle : window.getComputedStyle(element, null)
                var div = document.createElement("div")
                div.innerText = element.value
                div.style.fontSize = oStyle.fontSize
                div.style.display = "inline-block"
                div.style.visibility = "hidden"
                document.body.appendChild(div)
                var result = div.clientWidth + parseInt(oStyle.paddingLeft)
                document.body.removeChild(div)
                return result
            }
            function inputFocusListenerRemoteWebView(e){
                var json = {
            	  "tag":"input",
                  "funcName": "focus",
                  "data": {
                    "initText": e.target.value,
            		"id":e.target.id,
            		"class":e.target.className
                  }
                }
                prevClickObj = e.target
            	current = e.target
                json.data.refocus = (document.activeElement == current)
                json.data.inputY = e.target.getBoundingClientRect().y
                var param = JSON.stringify(json)
                try {
                    readonlyAtt = prevClickObj.getAttribute('readonly')
                } catch (e) {}
                if (!readonlyAtt) {
                    yy_render.postMessage(param)
                }
              }

            function inputBlurListenerRemoteWebView(e){
                var json = {
            	  "tag":"input",
                  "funcName": "blur",
                  "data": {
                    "initText": e.target.value,
            		"id":e.target.id,
            		"class":e.target.className
                  }
                }
            	current = null
                prevClickObj = null
                var param = JSON.stringify(json)
                yy_render.postMessage(param)
              }
             function textAreaClickListenerRemoteWebView(e){
                var json = {
            	  "tag":"textarea",
                  "funcName": "click",
                  "data": {
                    "initText": e.target.value,
            		"id":e.target.id,
            		"class":e.target.className
                  }
                }
                current = e.target
                prevClickObj = e.target
                json.data.refocus = (document.activeElement == current)
                var param = JSON.stringify(json)
                yy_render.postMessage(param)
              }

              function textAreaFocusListenerRemoteWebView(e){
                var json = {
            	  "tag":"textarea",
                  "funcName": "focus",
                  "data": {
                    "initText": e.target.value,
            		"id":e.target.id,
            		"class":e.target.className
                  }
                }
                current = e.target
                prevClickObj = e.target
                json.data.refocus = (document.activeElement == current)
                var param = JSON.stringify(json)
                yy_render.postMessage(param)
              }

              function textAreaBlurListenerRemoteWebView(e){
                var json = {
            	  "tag":"textarea",
                  "funcName": "blur",
                  "data": {
                    "initText": e.target.value,
            		"id":e.target.id,
            		"class":e.target.className
                  }
                }
                current = null
                prevClickObj = null
                var param = JSON.stringify(json)
                yy_render.postMessage(param)
              }

            function initInputRemoteWebView(inputs){
              var inputs = document.getElementsByTagName('input')
              var textArea = document.getElementsByTagName('textarea')

               for (var i = 0; i < inputs.length; i++) {
                 var type = inputs[i].type
                 if(type != 'button' && type != 'checkbox' && type != 'color' 
                 && type != 'file' && type != 'hidden' && type != 'image' && type != 'radio' 
                 && type != 'submit'){
                 
                   inputs[i].removeEventListener('touchstart',touchStartRemoveWebView)
                   inputs[i].addEventListener("touchstart",touchStartRemoveWebView,false)
                   
                   inputs[i].removeEventListener('touchmove',touchMoveRemoveWebView)
                   inputs[i].addEventListener("touchmove",touchMoveRemoveWebView,false)
                   
                   inputs[i].removeEventListener('touchend',touchEndRemoveWebView)
                   inputs[i].addEventListener("touchend",touchEndRemoveWebView,false)
        
                   inputs[i].removeEventListener('click',inputClickListenerRemoteWebView)
                   inputs[i].addEventListener('click', inputClickListenerRemoteWebView)

                   inputs[i].removeEventListener('focus', inputFocusListenerRemoteWebView)
                   inputs[i].addEventListener('focus', inputFocusListenerRemoteWebView)

                   inputs[i].removeEventListener('blur', inputBlurListenerRemoteWebView)
                   inputs[i].addEventListener('blur', inputBlurListenerRemoteWebView)
                 }
            }
            for (var i = 0; i < textArea.length; i++) {
              
              
              textArea[i].removeEventListener('touchstart',touchStartRemoveWebView)
              textArea[i].addEventListener("touchstart",touchStartRemoveWebView,false)
               
              textArea[i].removeEventListener('touchmove',touchMoveRemoveWebView)
              textArea[i].addEventListener("touchmove",touchMoveRemoveWebView,false)
               
              textArea[i].removeEventListener('touchend',touchEndRemoveWebView)
              textArea[i].addEventListener("touchend",touchEndRemoveWebView,false)
              
              textArea[i].removeEventListener('click', textAreaClickListenerRemoteWebView)
              textArea[i].addEventListener('click', textAreaClickListenerRemoteWebView)

              textArea[i].removeEventListener('focus',textAreaFocusListenerRemoteWebView)
              textArea[i].addEventListener('focus',textAreaFocusListenerRemoteWebView)

              textArea[i].removeEventListener('blur', textAreaBlurListenerRemoteWebView)
              textArea[i].addEventListener('blur', textAreaBlurListenerRemoteWebView)

            }
            }


           function appendKeyRemoteWebView(key, clearText) {
                if (prevClickObj != null) {
                    var maxLength = -1
                    try {
                        maxLength = prevClickObj.getAttribute('maxLength')
                    } catch (e) {}
            
                    if(clearText) {
                       prevClickObj.value = ""
                    }
                    var selectionStart = prevClickObj.selectionStart
                    var addKeyLength = 0
                    if (maxLength) {
                        if (maxLength - prevClickObj.value.length > 0) {
                            if (prevClickObj.value.length + key.length <= maxLength) {
                                var text = prevClickObj.value
                                text=text.slice(0, selectionStart) + key + text.slice(selectionStart)
                                prevClickObj.value = text
                                addKeyLength = key.length
                            } else {
                                var text = prevClickObj.value
                                key = key.substr(0, maxLength - prevClickObj.value.length)
                                text=text.slice(0, selectionStart) + key + text.slice(selectionStart)
                                prevClickObj.value = text
                                addKeyLength = key.length
                            }
                        }
                    } else {
                        var text = prevClickObj.value
                        text=text.slice(0, selectionStart) + key + text.slice(selectionStart)
                        prevClickObj.value = text
                        addKeyLength = key.length
                    }
                    
                    try{
                        prevClickObj.setSelectionRange(selectionStart + addKeyLength,selectionStart + addKeyLength) 
                    } catch (error) {}
                    if(typeof maxLength == 'string'){
                        yy_render.appendKeyFinish(prevClickObj.value.length, parseInt(maxLength))
                    }else{
                        yy_render.appendKeyFinish(prevClickObj.value.length, maxLength)
                    }           
                }
            }

            var prevClickObj = null
            initInputRemoteWebView()

            // 选择将观察突变的节点
            var targetNode = document.getElementsByTagName('body')[0]

            // 观察者的选项(要观察哪些突变)
            var config = { attributes: true, childList: true, subtree: true }

            // 当观察到突变时执行的回调函数
            var callback = function(mutationsList) {
                mutationsList.forEach(function(item,index){
                    if (item.type == 'childList') {
                        initInputRemoteWebView()
                    }
                })
            }

            // 创建一个链接到回调函数的观察者实例
            var observer = new MutationObserver(callback)

            // 开始观察已配置突变的目标节点
            observer.observe(targetNode, config)

            // 停止观察
            //observer.disconnect()
        """

    /**
     * The guard is read on the calling thread, but the removal itself runs on the main thread
     * because callers include JsBridge methods, which run off it.
     */
    private fun hideMenu() {
        if (isShowingMenu && menuLayout != null) {
            runOnMainThread {
                rootLayout?.removeView(menuLayout)
                menuLayout = null
                isShowingMenu = false
            }
        }
    }

    /**
     * Acts on the element from the last touchstart, not on prevClickObj, so the range applies to
     * the field that was long-pressed.
     */
    private fun setJsSelectionRange(posStart: Int, posEnd: Int) {
        val jsStr = "javascript:setSelectionRangeRemoteWebView($posStart, $posEnd)"
        evaluateJavascript(jsStr, null)
    }


    /**
     * The flag is set first so that a later onPageFinished does not inject into this view. The
     * view is detached from its parent and the yy_render bridge is removed before the platform
     * destroy runs.
     */
    override fun destroy() {
        hasDestroy = true
        try {
            val parentView = parent
            if (parentView is ViewGroup) {
                parentView.removeView(this)
            }
        } catch (e: Exception) {
            RenderLogger.error("[RemoteWebView] destroy exception:$e")
        }
        stopLoading()
        removeAllViews()
        freeMemory()
        removeJavascriptInterface("yy_render")
        super.destroy()
    }

    /**
     * Forwards every scroll offset change to the listener, without the offsets.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrolled()
    }

    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean
    ) {
        // Reported only when the scroll hit a bound on at least one axis; unclamped over-scrolls
        // are passed to super silently.
        if (clampedX || clampedY){
            scrollListener?.onOverScrollChanged( clampedX,  clampedY)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    /**
     * The View constructor calls this, so it runs before this class's fields are initialised and
     * must not touch them. Only an exception whose message contains "No WebView installed" is
     * logged and swallowed; any other exception, including one with a null message, is rethrown.
     */
    override fun setOverScrollMode(overScrollMode: Int) {
        try {
            super.setOverScrollMode(overScrollMode)
        } catch (e: Exception) {
            val msg = e.message
            if (msg != null && msg.contains("No WebView installed")) {
                e.printStackTrace()
                RenderLogger.warn("webview init fail and ign error")
            } else {
                throw e
            }
        }
    }

    /**
     * Any key event closes the long-press menu. Events with KEYCODE_UNKNOWN that carry characters,
     * such as multi-character input, have that text inserted into the page through appendText.
     * Every event, including those, still goes on to the default WebView handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        hideMenu()
        if (event != null) {
            if (event.keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                event.characters?.let { appendText(it) }
            }
        }
        return super.dispatchKeyEvent(event)
    }


    // 使用基础输入连接，输入法显示“完成”键
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        RenderLogger.debug("[RemoteWebView](onCreateInputConnection)")
        // A BaseInputConnection created with fullEditor false keeps no editable buffer, so text
        // reaches the page through key events and appendText rather than through composing text.
        val inputConnection = BaseInputConnection(this, false)

        // IME_ACTION_DONE gives the keyboard a Done key, and TYPE_NULL asks for plain key-event
        // input with no text-editing features.
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE
        outAttrs.inputType = InputType.TYPE_NULL
        return inputConnection
    }

    inner class JsBridge {
        /**
         * These keys must match the field names that the injected listeners put into their JSON.
         */
        private val tagKey = "tag"
        private val funcNameKey = "funcName"
        private val dataKey = "data"
        private val initTextKey = "initText"
        private val inputYKey = "inputY"
        private val idKey = "id"
        private val classKey = "class"
        private val refocusKey = "refocus"

        @JavascriptInterface
        @Suppress("UNUSED")
        fun appendKeyFinish(valueLength: Int, maxLength: Int) {
            // Receives the field length after an insert, with maxLength parsed to an integer when
            // it came as a string attribute. If the length differs from maxLength, a SPACE down
            // event and then a DEL down event are dispatched; if they are equal, for example 5 and
            // 5, only the SPACE event is dispatched. Both events pass through dispatchKeyEvent,
            // which hides the menu, but neither has KEYCODE_UNKNOWN, so neither appends text.
            RenderLogger.info("[RemoteWebView](appendKeyFinish) valueLength:$valueLength maxLength:$maxLength")
            if (valueLength != maxLength) {
                val action = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)
                val deleteAction = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)

                dispatchKeyEvent(action)
                dispatchKeyEvent(deleteAction)
            } else {
                val action = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)

                dispatchKeyEvent(action)
            }
        }

        @JavascriptInterface
        @Suppress("UNUSED")
        fun onLongClickInput(selectText: Boolean, text: String, left: Int, top: Int, bottom: Int) {
            // All menu work is posted to the main thread. Any menu already showing is removed
            // first, so only one is attached at a time.
            this@RemoteWebView.runOnMainThread {
                RenderLogger.info("[RemoteWebView](onLongClickInput) selectText:$selectText text:$text left:$left top:$top bottom:$bottom")
                if (isShowingMenu) {
                    rootLayout?.removeView(menuLayout)
                }
                menuLayout = LinearLayout(context)
                menuLayout?.setPadding(ScreenAndFileUtils.dpToPx(context, 5f), 0, ScreenAndFileUtils.dpToPx(context, 5f), 0)
                menuLayout?.setBackgroundResource(R.drawable.bg_popup_window)
                menuLayout?.orientation = LinearLayout.HORIZONTAL

                // In select mode the items are copy and a paste that clears the field before
                // inserting. Otherwise the items are select-all, shown only when the field has
                // text, and a paste that inserts at the caret.
                if (selectText) {
                    menuLayout?.addView(createMenuItem("复制") {
                        hideMenu()
                        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The clip has a null label and holds the text passed from JS. The page
                        // selection is then collapsed to the end of that text.
                        val mClipData = ClipData.newPlainText(null, text)
                        cm.setPrimaryClip(mClipData)
                        setJsSelectionRange(text.length, text.length)
                    })
                    menuLayout?.addView(createMenuItem("粘贴") {
                        pasteFromClipboard(true)
                    })
                } else {
                    if (text.isNotEmpty()) {
                        menuLayout?.addView(createMenuItem("全选") {
                            // After selecting everything in the page, this calls itself again with
                            // selectText true, which replaces the current menu with the copy/paste
                            // menu.
                            setJsSelectionRange(0, text.length)
                            onLongClickInput(true, text, left, top, bottom)
                        })
                    }
                    menuLayout?.addView(createMenuItem("粘贴") {
                        pasteFromClipboard(false)
                    })
                }

                // The orientation check is null-safe, so a missing context counts as portrait.
                val isLandscape = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
                val maxPoint = ScreenAndFileUtils.getScreenSize(context)
                menuLayout?.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                // In landscape the menu sits one element-height plus 12 dp above the top, never
                // below 0; for top 200 and bottom 240 that gives 200-40-dpToPx(12). In portrait it
                // goes 100 above the top, and if that leaves less than 10 the menu is placed at
                // bottom, below the field.
                var marginTopInt = if (isLandscape) { // 横屏
                    0.coerceAtLeast(top - bottom + top - ScreenAndFileUtils.dpToPx(context, 12.0f))
                } else {
                    top - 100
                }
                if (marginTopInt < 10 && !isLandscape) {
                    marginTopInt = bottom
                }
                var marginStartInt = left
                // Falls back to 1 item if the layout is null, so the width estimate stays
                // positive.
                val size = menuLayout?.childCount ?: 1
                // Each item is budgeted 65 units plus a 10 margin. For maxPoint.x 400, left 300
                // and 2 items, the room is 100, which is less than 140, so marginStart becomes
                // 400-10-130 = 260. The margins are then passed through dpToPx.
                if (maxPoint.x - marginStartInt < 65 * size + 10) {
                    marginStartInt = maxPoint.x - 10 - 65 * size
                }
                (menuLayout?.layoutParams as RelativeLayout.LayoutParams).marginStart =
                    ScreenAndFileUtils.dpToPx(context, marginStartInt.toFloat())
                (menuLayout?.layoutParams as RelativeLayout.LayoutParams).topMargin =
                    ScreenAndFileUtils.dpToPx(context, marginTopInt.toFloat())

                rootLayout?.addView(menuLayout)
                isShowingMenu = true
            }
        }


        /**
         * Only the first clip item is used, and an item with no text becomes an empty string. With
         * clear set, that empty paste still empties the field. Nothing happens when the clipboard
         * is empty.
         */
        private fun pasteFromClipboard(clear: Boolean) {
            hideMenu()
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = cm.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                val item = clipData.getItemAt(0)
                val clipText = item.text?.toString() ?: ""
                appendText(clipText, clear)
            }
        }

        /**
         * Builds one menu item with padding of 16 dp horizontally and 12 dp vertically and white
         * 14 sp text. Clicking it runs the given action.
         */
        private fun createMenuItem(title: String, clickMethod: () -> Unit): TextView {
            val menuItem = TextView(context)
            menuItem.text = title
            menuItem.setOnClickListener {
                clickMethod()
            }
            menuItem.setPadding(
                ScreenAndFileUtils.dpToPx(context, 16f),
                ScreenAndFileUtils.dpToPx(context, 12f),
                ScreenAndFileUtils.dpToPx(context, 16f),
                ScreenAndFileUtils.dpToPx(context, 12f)
            )
            menuItem.setTextColor(context.resources.getColor(R.color.white))
            menuItem.textSize = 14f
            return menuItem
        }

        /**
         * A payload without a data object makes getJSONObject throw; the exception is caught and
         * logged, and nothing else happens. An unknown funcName is ignored.
         */
        @JavascriptInterface
        fun postMessage(json: String) {
            RenderLogger.debug("[RemoteWebView](postMessage) $json")
            try {
                val jsonObj = JSONObject(json)
                val funcName = jsonObj.optString(funcNameKey, "")
                val data = jsonObj.getJSONObject(dataKey)

                RenderLogger.info(
                    "[RemoteWebView](postMessage) parse json tag=${jsonObj.optString(tagKey, "")}, funcName=$funcName" +
                            ", initText=${data.optString(initTextKey, "")}, id=${data.optString(idKey, "")}, cssClass=${data.optString(classKey, "")}" +
                            ", refocus=${data.optBoolean(refocusKey, false)}, channel: $channelId"
                )

                when (funcName) {
                    "click", "focus" -> {
                        // A click closes any open long-press menu; a focus leaves it in place.
                        if (funcName == "click") {
                            hideMenu()
                        }
                        // Only focus messages include inputY, so for a click the default of -1.0
                        // is the value converted and sent. A null channelId is sent as an empty
                        // string.
                        val inputY = data.optDouble(inputYKey, -1.0)
                        RenderCallbackHandler.instance.showInputMethod(
                            channelId ?: "",
                            ScreenAndFileUtils.dpToPx(context, inputY.toFloat())
                        )
                    }
                    "blur" -> {
                        // A blur closes the menu and asks for the input method to be hidden for
                        // this channel.
                        hideMenu()
                        RenderCallbackHandler.instance.hideInputMethod(channelId ?: "")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                RenderLogger.error(e.message ?: "[RemoteWebView](postMessage)parse json error")
            }
        }
    }

    /**
     * Runs from init. It registers the bridge that the injected script calls as yy_render, and
     * consumes long clicks so the platform never shows its own popup.
     */
    private fun setupWebView() {
        hasDestroy = false
        addJavascriptInterface(JsBridge(), "yy_render")
        // 隐藏系统长按弹窗
        setOnLongClickListener { true }
        isLongClickable = false
    }


    /**
     * Returning null from both overloads suppresses the system text-selection action bar, so the
     * only selection UI is the bridge's own menu.
     */
    override fun startActionMode(callback: ActionMode.Callback?): ActionMode? {
        return null
    }

    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        return null
    }

    private fun isHttpUrl(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }

    /**
     * Runs after the property initializers above it, so hasDestroy and mainHandler already hold
     * their values when setupWebView runs.
     */
    init {
        setupWebView()
    }

    /**
     * Stored as given, including null; postMessage passes null on as an empty string.
     */
    fun setChannelId(channelId: String?) {
        RenderLogger.info("[RemoteWebView]setChannelId: " + channelId)
        this.channelId = channelId
    }

    /**
     * This class never calls it itself. Unless it runs, JavaScript stays off and neither the
     * injected script nor the yy_render bridge can work. Color 0 plus a zero-alpha background
     * makes the view transparent.
     */
    fun configureSettings() {
        setBackgroundColor(0) // 透明背景
        background?.alpha = 0

        settings.apply {
            // 启用JavaScript
            javaScriptEnabled = true

            // 启用DOM存储
            domStorageEnabled = true

            // 设置默认文本编码
            defaultTextEncodingName = "UTF-8"

            // 启用宽视图
            useWideViewPort = true
        }
    }

    fun onPageFinished(url: String?) {
        if (isDestroyed()) {
            RenderLogger.warn("[RemoteWebView](onPageFinished) hasDestory and not inject js")
            return
        }
        if (url != null && isHttpUrl(url)) {
            RenderLogger.info("[RemoteWebView](onPageFinished) inject js in $url")
            if (url.contains("needWVWatchInput=0")) {
                RenderLogger.info("[RemoteWebView](onPageFinished) no need inject js")
            } else {
                evaluateJavascript(injectJs, null)
            }
        }
    }

    /**
     * Runs the block inline when already on the main looper. From any other thread it is posted,
     * so it runs later and the caller continues without waiting for it.
     */
    fun runOnMainThread(f: RemoteWebView.() -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            f(this)
        } else {
            mainHandler.post { f(this) }
        }
    }

    /**
     * Reports only the flag set by destroy and cleared by setupWebView.
     */
    fun isDestroyed(): Boolean {
        return hasDestroy
    }
}
