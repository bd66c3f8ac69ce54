package app.paycheck

object JsScriptUtil {
    /**
     * 拼接通过 javascript: 调用指定函数的脚本
     * @param method 函数名
     * @param param 参数, 为 null 时传入空字符串
     */
    fun buildJavascriptCall(method: String?, param: String?): String {
        // A null param becomes an empty JS string literal. A non-null param is inserted as is, so
        // it must already be valid JS.
        val call: String = if (param != null) {
            "javascript:$method($param)"
        } else {
            "javascript:$method(\"\")"
        }
        return call

    }
}
