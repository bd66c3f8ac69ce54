/*
 * Exposes the observable SDK init state, an AdLoader and an availability flag.
 */
package ads.reward

import kotlinx.coroutines.flow.StateFlow

/**
 * 对 AdSdk 的封装，暴露初始化状态与加载器
 */
interface AdStateProvider {
    val stateFlow: StateFlow<SdkInitState>
    val loader: AdLoader
    val isAvailable: Boolean
}
