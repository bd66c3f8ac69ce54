/*
 * Shows a policy page in a WebView and falls back to a bundled asset copy when loading runs into
 * an HTTP error. The caller passes the URL through createArguments. onCreateView builds the
 * WebView, its clients and a custom user agent, and onViewCreated then loads the argument. An HTTP
 * error reaches ensurePageLoaded, which touches the lazy pageLoader, so the asset lookup and
 * reload happen at most once per fragment instance. The received page title is shown in a text
 * view, and tapping the image view finishes the activity.
 */
package com.yy.yyvoicetool.host.splash.policy

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensions
import com.kanyun.kace.AndroidExtensionsImpl

import app.log.DualLogFacade

import sdk.info.AppSdkInfo

import appcontext.AppContextHolder
import env.DebugSwitch

import ui.binding.WebViewBinding

import tv.athena.util.NetworkUtils

class PolicyWebViewFragment : Fragment(), AndroidExtensions by AndroidExtensionsImpl() {
    private var webView: WebView? = null

    /** 根据 URL 参数匹配本地资产页面并加载的懒加载器。 */
    private val pageLoader by lazy {
        val urls = PolicyUrlProvider.getUrls()
        val url = getUrlArgument()
        val asset =
            when (url) {
                urls.getRegisterUrl() -> "file:///android_asset/nearlive_register.html"
                urls.getPolicyUrl() -> "file:///android_asset/android_policy.html"
                urls.getShareListUrl() -> "file:///android_asset/android_sharelist.html"
                else -> null
            }
        asset?.let { loadUrl(it) }
    }

    companion object PolicyWebViewHelper {
        private const val TAG = "WebViewFragment"

        const val URL_ARG = "url"  // 与调用方约定的 URL 参数 key

        private const val APP_EDITION = "yym381and"

        fun createArguments(url: String): Bundle = Bundle().apply { putString(URL_ARG, url) }

        /**
         * The result is appended to the WebView's default user agent rather than replacing it. The
         * environment part reads Preview in debug and Online otherwise.
         */
        fun buildUserAgent(): String {
            val extra = buildClientVersionInfo() + buildEnvironmentInfo() + "yyunionlive"
            return "Platform/Android${Build.VERSION.RELEASE} APP/$APP_EDITION${getAppSuffix()} Model/${Build.MODEL} Browser/Default $extra"
        }

        private fun buildEnvironmentInfo(): String {
            return " Environment/${if (isPreview()) "Preview" else "Online"} NetType/" +
                "${NetworkUtils.networkTypeName(AppContextHolder.getContext())} HostId/6 UserMode/" +
                if (isRegistered()) "Registered" else "Guest"
        }

        private fun buildClientVersionInfo(): String {
            return " YY(ClientVersion:6.5.0,ClientVerCode:6.5.0\uff0cClientEdition:$APP_EDITION)"
        }

        // 始终按游客模式上报
        private fun isRegistered(): Boolean = false

        private fun isPreview(): Boolean = DebugSwitch.isDebug()

        private fun getAppSuffix(): String = AppSdkInfo.shortVersion()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The WebView reference is stored here so that loadUrl, called from onViewCreated and from
        // the fallback, has a target. Before this point it is null and loads are skipped.
        val binding = WebViewBinding.inflate(inflater).also { webView = it.webView }
        binding.webView.run {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    DualLogFacade.info(TAG, "[onPageFinished] url:$url")
                    onPageReady()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?,
                ) {
                    super.onReceivedError(view, request, error)
                    // Network-level errors are only logged and do not trigger the asset fallback.
                    DualLogFacade.info(TAG, "[onReceivedError] errorDesc:$error")
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?,
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    DualLogFacade.info(TAG, "[onReceivedError] errorResponse:${errorResponse?.reasonPhrase}")
                    // Only the first HTTP error has an effect, because later reads of the lazy
                    // property return the cached result.
                    ensurePageLoaded()
                }
            }
            webChromeClient = TitleChromeClient(binding)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings.userAgentString += buildUserAgent()
        }

        binding.imageView.setOnClickListener {
            activity?.finish()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty string is loaded if the url argument was missing.
        loadUrl(getUrlArgument())
    }

    private fun loadUrl(url: String) {
        DualLogFacade.info(TAG, "[loadUrl] url:$url")
        val h5PageUrl = url
        webView?.loadUrl(h5PageUrl)
        // Called even when webView is null and nothing was loaded.
        onLoadStarted()
    }

    /**
     * requireArguments throws when no arguments bundle was set. A bundle without the key yields an
     * empty string.
     */
    private fun getUrlArgument(): String = requireArguments().getString(URL_ARG).orEmpty()

    /**
     * HTTP 出错时触发懒加载器，回退到本地资产页面。
     */
    private fun ensurePageLoaded() {
        pageLoader
    }

    private fun onLoadStarted() { }

    private fun onPageReady() { }

    class TitleChromeClient(private val binding: WebViewBinding) : WebChromeClient() {
        override fun onReceivedTitle(
            view: WebView?,
            title: String?,
        ) {
            super.onReceivedTitle(view, title)
            DualLogFacade.info(TAG, "[onReceivedTitle] title:$title")
            binding.textView.text = title
        }
    }
}
