package app.util

/**
 * 字符串工具。
 */
object StringUtils {
    /**
     * 协议中的 IPv4 地址（网络字节序的 int，第一个字节在最低位）转成点分形式。
     */
    @JvmStatic
    fun ipv4ToString(ip: Int): String {
        return "${ip and 0xFF}.${(ip ushr 8) and 0xFF}.${(ip ushr 16) and 0xFF}.${(ip ushr 24) and 0xFF}"
    }
}
