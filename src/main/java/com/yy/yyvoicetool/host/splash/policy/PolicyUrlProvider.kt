/*
 * Supplies the URLs of the policy, share-list and register pages. A debug switch, read once, picks
 * the test or the production remote set. Each public getter returns the remote URL when the device
 * reports a network, and a bundled asset path otherwise. The fragment compares its URL argument
 * against the same remote set, so these strings also serve as keys for its offline fallback.
 */
package com.yy.yyvoicetool.host.splash.policy

import com.yy.yyvoicetool.R

import java.util.Calendar

import tv.athena.util.NetworkUtils

import appcontext.AppContextHolder
import env.DebugSwitch

object PolicyUrlProvider {
    private const val PROVIDER_TAG = "CopyRightProvider"

    private val currentTimeMillis: Long
        get() = Calendar.getInstance().timeInMillis

    private val cutoffTimeMillis: Long
        get() = Calendar.getInstance().apply { set(2022, 3, 1, 0, 0, 0) }.timeInMillis

    private val isFeatureEnabled: Boolean
        get() = true

    /**
     * Evaluated once when the object initializes, so later changes to the debug switch do not move
     * getUrls to the other environment.
     */
    private val IS_TEST_ENV = DebugSwitch.isDebug()

    /**
     * Returns a fresh stateless instance on each call. The fragment relies on getting the same set
     * here to match its argument.
     */
    fun getUrls(): PolicyUrls {
        // 如果处于调试状态 选用测试环境
        return if (IS_TEST_ENV) {
            PolicyUrls.TestPolicyUrls()
        } else {
            PolicyUrls.ProductionPolicyUrls()
        }
    }

    /**
     * When NetworkUtils.hasNetwork returns false, the bundled asset path is returned. It matches none of
     * the remote URLs, so the fragment's HTTP-error fallback never applies to it.
     */
    fun getPolicyUrl(): String {
        return if (NetworkUtils.hasNetwork(AppContextHolder.getContext())) {
            getUrls().getPolicyUrl()
        } else {
            "file:///android_asset/android_policy.html"
        }
    }

    fun getShareListUrl(): String {
        // Network state is checked on every call, so consecutive calls can return different kinds
        // of URL.
        return if (NetworkUtils.hasNetwork(AppContextHolder.getContext())) {
            getUrls().getShareListUrl()
        } else {
            "file:///android_asset/android_sharelist.html"
        }
    }

    fun getRegisterUrl(): String {
        return if (NetworkUtils.hasNetwork(AppContextHolder.getContext())) {
            getUrls().getRegisterUrl()
        } else {
            "file:///android_asset/nearlive_register.html"
        }
    }

    fun getAppName(): String {
        return AppContextHolder.getContext().getString(R.string.dl)
    }

    /**
     * The three page names are identical across both implementations; only the host differs.
     */
    interface PolicyUrls {

        fun getPolicyUrl(): String
        fun getShareListUrl(): String

        fun getRegisterUrl(): String

        class ProductionPolicyUrls : PolicyUrls {

            override fun getRegisterUrl(): String {
                return "https://policy.example/policy/nearlive_register.html"
            }

            override fun getShareListUrl(): String {
                return "https://policy.example/policy/android_sharelist.html"
            }

            override fun getPolicyUrl(): String {
                return "https://policy.example/policy/android_policy.html"
            }
        }

        class TestPolicyUrls : PolicyUrls {

            override fun getRegisterUrl(): String {
                return "https://policy-test.example/policy/nearlive_register.html"
            }

            override fun getShareListUrl(): String {
                return "https://policy-test.example/policy/android_sharelist.html"
            }

            override fun getPolicyUrl(): String {
                return "https://policy-test.example/policy/android_policy.html"
            }
        }
    }
}
