package ads.reward

/**
 * 对话框按钮回调
 */
interface DialogCallback {
    /**
     * 对话框确认回调
     */
    fun onConfirm()
    /**
     * 对话框取消回调
     */
    fun onCancel()
}
