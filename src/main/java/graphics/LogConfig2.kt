/*
 * Holds the process-wide logging switch and printer; logging starts off with a default printer,
 * and both setters return the object for chaining.
 */
package graphics

/**
 * Configuration Class for the Logger
 */
object LogConfig2 {
    private var logImp: LogPrinter? = DefaultLogPrinter()
    private var enabled: Boolean = false

    fun setLogImp(logImp: LogPrinter): LogConfig2 = this.also {
        this.logImp = logImp
    }

    fun getLogImp(): LogPrinter? = logImp

    fun isEnabled(): Boolean = enabled

    fun setEnabled(bIsEnabled: Boolean): LogConfig2 = this.also { enabled = bIsEnabled }
}
