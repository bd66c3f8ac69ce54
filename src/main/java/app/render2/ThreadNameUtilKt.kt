package app.render2

/**
 * 在字符串前加上当前线程名称，空白字符串返回空串
 */
fun String.withThreadName() =
    if (this.isBlank()) "" else "[${Thread.currentThread().name}] $this"
