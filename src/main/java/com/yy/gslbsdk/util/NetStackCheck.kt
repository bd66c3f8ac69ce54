/*
 * Works out whether the device currently has IPv4, IPv6 or both, trying three sources in turn: the
 * active link's addresses read by reflection from the connectivity service, then the network
 * interfaces, then live DNS probes over UDP. getNetworkIpStack drives that order and stores its
 * result in currentNetStack, which other code can read later. The link-property path also fills
 * localIpList. The DNS path hand-builds a minimal query packet and parses the reply with
 * DataInput/DataOutput streams over byte arrays.
 */
package com.yy.gslbsdk.util

import android.annotation.SuppressLint
import android.content.Context

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import java.util.TreeSet

object NetStackCheck {

    private const val TAG = "NetStackCheck"

    /**
     * Stays null until a detection runs or a value is assigned.
     */
    private var realNetStack: IP? = null

    /**
     * Reads fall back to IPV4_ONLY only while nothing has been stored; once getIpStackFromLP has
     * stored NONE, reads return NONE.
     */
    var currentNetStack: IP
        get() = realNetStack ?: IP.IPV4_ONLY
        set(value) {
            if (realNetStack != value) {
                realNetStack = value
            }
        }

    /**
     * Sorted and deduplicated by the TreeSet; nothing in this object removes entries, so addresses
     * from earlier detections remain.
     */
    val localIpList = TreeSet<String>()

    /**
     * Never returns NONE: each source is tried only when the previous one gave NONE, and if the
     * DNS probes also fail the answer is IPV4_ONLY. Because the DNS fallback can block, this call
     * can take many seconds.
     */
    fun getNetworkIpStack(context: Context): IP {
        val ipStackFromLP = getIpStackFromLP(context)
        if (ipStackFromLP != IP.NONE) {
            currentNetStack = ipStackFromLP
            return ipStackFromLP
        }

        val netStackFromInterface = getNetStackFromInterface()
        if (netStackFromInterface != IP.NONE) {
            currentNetStack = netStackFromInterface
            return netStackFromInterface
        }

        // Reached only when neither local source found a usable address; each of the up to four
        // probes can wait TIME_OUT ms, so this can block for about 20 seconds.
        var ipStackFromDns = getNetStackFromDns()
        if (ipStackFromDns == IP.NONE) {
            ipStackFromDns = IP.IPV4_ONLY
        }
        currentNetStack = ipStackFromDns
        return ipStackFromDns
    }

    /**
     * Any failure in the reflective calls lands in the outer catch and yields NONE. The result is
     * written to currentNetStack even when it is NONE.
     */
    @SuppressLint("PrivateApi")
    private fun getIpStackFromLP(context: Context): IP {
        var ipStack = IP.NONE
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE)
            val linkPropertiesMethod = connectivityManager.javaClass.getDeclaredMethod("getActiveLinkProperties") //允许访问private方法
            linkPropertiesMethod.isAccessible = true
            // With no active network, linkProperties can be null; the !! below then throws inside
            // the inner try, iplist stays null, and the result is NONE.
            val linkProperties = linkPropertiesMethod!!.invoke(connectivityManager)

            var hasV4 = false
            var hasV6 = false

            linkPropertiesMethod.isAccessible = false
            var iplist: List<InetAddress>? = null

            try {
                val getAllLinkAddressesMethod = linkProperties!!.javaClass.getDeclaredMethod("getAllAddresses")
                getAllLinkAddressesMethod.isAccessible = true
                val allLinkAdds = getAllLinkAddressesMethod!!.invoke(linkProperties)
                iplist = allLinkAdds as List<InetAddress>
                getAllLinkAddressesMethod.isAccessible = false
            } catch (ex: Throwable) {
            }
            if (iplist != null) {
                for (ia in iplist) {
                    if (ia is Inet6Address) {
                        //优化排除fe80开头的ipv6地址
                        val canonicalHostName: String = ia.getCanonicalHostName()
                        // Link-local addresses cannot reach the internet, so they count toward
                        // neither family and are not recorded.
                        if (canonicalHostName.startsWith("fe80")) {
                            continue
                        }
                        // Only addresses that pass the filter reach localIpList and set a family
                        // flag.
                        localIpList.add(ia.getHostAddress())
                        hasV6 = true
                    }
                    if (ia is Inet4Address) {
                        // skip IPv4 link-local addresses
                        val canonicalHostName: String = ia.getCanonicalHostName()
                        if (canonicalHostName.startsWith("169.254")) {
                            continue
                        }
                        localIpList.add(ia.getHostAddress())
                        hasV4 = true
                    }
                }
            }

            // Mapping: both flags give IPV6_V4, v4 only gives IPV4_ONLY, v6 only gives IPV6_ONLY,
            // and neither leaves NONE.
            if (hasV4) {
                if (hasV6) {
                    ipStack = IP.IPV6_V4
                } else {
                    ipStack = IP.IPV4_ONLY
                }
            } else {
                if (hasV6) {
                    ipStack = IP.IPV6_ONLY
                }
            }
        } catch (ex: Throwable) {
        }
        currentNetStack = ipStack
        return ipStack
    }

    /**
     * Loopback and scoped IPv6 addresses are ignored. Every other address of every interface
     * counts, whether or not the interface is up.
     */
    private fun getNetStackFromInterface(): IP {
        val ipv4List = ArrayList<String>()
        val ipv6List = ArrayList<String>()
        val enumeration = try {
            NetworkInterface.getNetworkInterfaces()
        } catch (e: Throwable) {
            null
        } ?: return IP.NONE

        while (enumeration.hasMoreElements()) {
            val networkInterface = enumeration.nextElement()!!
            val allAddr = networkInterface.inetAddresses
            while (allAddr.hasMoreElements()) {
                val addr = allAddr.nextElement()!!
                if (addr.isLoopbackAddress) {
                    continue
                }
                if (addr is Inet6Address) {
                    // A '%' in the text form marks a scope id, as on fe80::1%wlan0, so such
                    // addresses are skipped.
                    if (addr.hostAddress.contains("%")) {
                        continue
                    }
                    ipv6List.add(addr.hostAddress)
                } else if (addr is Inet4Address) {
                    ipv4List.add(addr.hostAddress)
                }
            }
        }
        // Same mapping as the link-property path, with NONE when both lists are empty.
        return when {
            ipv4List.isEmpty() && ipv6List.isNotEmpty() -> {
                IP.IPV6_ONLY
            }
            ipv4List.isNotEmpty() && ipv6List.isEmpty() -> {
                IP.IPV4_ONLY
            }
            ipv4List.isNotEmpty() && ipv6List.isNotEmpty() -> {
                IP.IPV6_V4
            }
            else -> {
                IP.NONE
            }
        }
    }

    /**
     * Both probes always run, so this waits for both families before deciding; neither answering
     * gives NONE.
     */
    private fun getNetStackFromDns(): IP {
        var ipStack = IP.NONE
        val haveV4Result = haveV4syncDoubleCheck()
        val haveV6Result = haveV6syncDoubleCheck()
        if (haveV4Result && haveV6Result) {
            ipStack = IP.IPV6_V4
        } else if (!haveV4Result && haveV6Result) {
            ipStack = IP.IPV6_ONLY
        } else if (haveV4Result && !haveV6Result) {
            ipStack = IP.IPV4_ONLY
        }
        return ipStack
    }

    /**
     * True as soon as either server returns at least one A record. An exception from the first
     * query is swallowed and the second server is tried; an exception from the second is caught by
     * the outer try and gives false.
     */
    fun haveV4syncDoubleCheck(): Boolean {
        return try {
            var ret = false
            try {
                val resultList1 = ArrayList<String>()
                query(ALI_V4_0, ALI_DNS, resultList1)
                if (resultList1.isNotEmpty()) {
                    ret = true
                }
            } catch (t: Throwable) {
            }

            if (!ret) {
                val resultList1 = ArrayList<String>()
                query(ALI_V4_1, ALI_DNS, resultList1)
                ret = resultList1.isNotEmpty()
            }
            ret
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * Same two-server pattern sent to IPv6 resolver addresses. It still asks for A records, so
     * success means an IPv6 server could be reached and answered.
     */
    fun haveV6syncDoubleCheck(): Boolean {
        return try {
            var ret = false
            try {
                val resultList = ArrayList<String>()
                query(ALI_V6_0, ALI_DNS, resultList)
                if (resultList.isNotEmpty()) {
                    ret = true
                }
            } catch (t: Throwable) {
            }

            if (!ret) {
                val resultList = ArrayList<String>()
                query(ALI_V6_1, ALI_DNS, resultList)
                ret = resultList.isNotEmpty()
            }
            ret
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * Sends one query and fills resultList with any IPv4 answers. A timeout leaves the list empty;
     * other I/O errors propagate to the caller, while all streams and the socket are closed in
     * every case.
     */
    private fun query(serverAddress: String, domain: String, resultList: MutableList<String>) {
        val recvBuf = ByteArray(BUF_SIZE)
        var socket: DatagramSocket? = null
        var oos: DataOutputStream? = null
        var ois: DataInputStream? = null
        var bais: ByteArrayInputStream? = null
        var baos: ByteArrayOutputStream? = null
        // The dns.server setting ("host:port") sends every probe to that server instead.
        val (host, port) = System.getProperty(DNS_SERVER_SETTING)?.let {
            // A malformed port makes toInt throw NumberFormatException before the try, and the
            // caller's catch turns that into false.
            it.substringBeforeLast(':') to it.substringAfterLast(':').toInt()
        } ?: (serverAddress to 53)
        try {
            // Port 0 binds an ephemeral local port; the receive timeout keeps receive from
            // blocking forever.
            socket = DatagramSocket(0)
            socket.soTimeout = TIME_OUT
            baos = ByteArrayOutputStream(BUF_SIZE)
            oos = DataOutputStream(baos)
            encodeDNSMessage(oos, domain)
            val server = InetAddress.getByName(host)
            val packet = DatagramPacket(baos.toByteArray(), baos.size(), server, port)
            socket.send(packet)

            val recvPacket = DatagramPacket(recvBuf, recvBuf.size)
            // The stream wraps recvBuf before receive fills it; that works because both use the
            // same array.
            bais = ByteArrayInputStream(recvBuf)
            ois = DataInputStream(bais)
            socket.receive(recvPacket)
            decodeDNSMessage(ois, resultList)
        } catch (e: SocketTimeoutException) {
            // no answer in time: leave resultList empty
        } finally {
            runCatching { ois?.close() }
            runCatching { bais?.close() }
            runCatching { oos?.close() }
            runCatching { baos?.close() }
            socket?.close()
        }
    }

    /**
     * Writes the 12-byte header: ID 1, flags 256 (0x0100, recursion desired), one question, no
     * other records. It then writes the name, QTYPE 1 (A) and QCLASS 1 (IN).
     */
    private fun encodeDNSMessage(oos: DataOutputStream, qname: String) {
        //标识ID
        oos.writeShort(1)
        //标志位
        oos.writeShort(256)
        //问题数
        oos.writeShort(1)
        //资源记录数
        oos.writeShort(0)
        //授权资源记录数
        oos.writeShort(0)
        //额外资源记录数
        oos.writeShort(0)

        encodeDomainName(oos, qname) //Query Name
        //请求类型
        oos.writeShort(1)
        //请求的是Internet数据
        oos.writeShort(1)
        oos.flush()
    }

    /**
     * Reads only the header's answer count and walks the answers. It assumes a single question
     * whose name is written as plain labels.
     */
    private fun decodeDNSMessage(ins: DataInputStream, resultList: MutableList<String>) {
        // 在此缓存数据中，几乎没用的数据
        ins.skip(2) //标识ID
        ins.skip(2) //标志位
        ins.skip(2) //问题数
        val answerCount: Int = ins.readShort().toInt() //资源记录数
        ins.skip(2) //授权资源记录数
        ins.skip(2) //额外资源记录数

        skipDomainName(ins)
        //请求类型
        ins.skip(2)
        //请求的是Internet数据
        ins.skip(2)
        // Each answer name is either a 2-byte compression pointer or a full label sequence. After
        // the name come type (2 bytes), class (2), TTL (4) and data length (2).
        for (i in 0..<answerCount) {
            ins.mark(1)
            var b: Int = ins.readByte().toInt()
            ins.reset()
            // The top two bits 11 mark a pointer. mark/reset peeks at the byte so both branches
            // start at the name.
            if (b and 0xC0 == 0xC0) {
                // 跳过域名指针,之后是他的标记和类型
                ins.skip(2)
            } else {
                skipDomainName(ins)
            }
            val type: Int = ins.readShort().toInt()
            // 跳过类信息
            ins.skip(2)
            //跳过 用来缓存的 数据
            ins.skip(4)
            val rsLen: Int = ins.readShort().toInt()
            // Only type 1 with 4 data bytes is treated as an IPv4 address; other records, such as
            // CNAMEs, are skipped by their length.
            if (type == 1 && rsLen == 4) {
                val ip: Long = ins.readInt().toLong()
                resultList.add(longToIp(ip))
                continue
            }
            ins.skip(rsLen.toLong())
        }
    }

    /**
     * Each label is a length byte followed by that many bytes. The loop ends after reading the
     * zero length that closes the name.
     */
    private fun skipDomainName(ins: DataInputStream) {
        var readByte: Byte
        do {
            readByte = ins.readByte()
            ins.skip(readByte.toLong())
        } while (readByte.toInt() != 0)
    }

    /**
     * For example, "a.bc" becomes 1 'a' 2 'bc' 0. dropLastWhile removes the empty part left by a
     * trailing dot, so "a.bc." encodes the same.
     */
    private fun encodeDomainName(oos: DataOutputStream, domain: String) {
        val parts = domain.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        for (part in parts) {
            oos.writeByte(part.length)
            val b = part.toByteArray()
            oos.write(b)
        }
        oos.writeByte(0)
    }

    /**
     * 优化后的 long -> ipv4的字符串
     */
    private fun longToIp(ip: Long): String {
        // readInt is signed, so the Long may be negative, but masking each byte with 0xFF still
        // gives the right octets. For example, 0xC0A80101 read as -1062731519 gives 192.168.1.1.
        val sb = StringBuilder(15)
        sb.append((ip shr 24 and 0xFFL))
            .append('.')
            .append((ip shr 16 and 0xFFL))
            .append('.')
            .append((ip shr 8 and 0xFFL))
            .append('.')
            .append((ip and 0xFFL))
        return sb.toString()
    }

    /**
     * The query name and the primary and backup resolver addresses used by the v4 and v6 probes.
     */
    private const val ALI_DNS = "alidns.com"
    private const val ALI_V4_0 = "223.5.5.5"
    private const val ALI_V4_1 = "223.6.6.6" //阿里备用

    private const val ALI_V6_0 = "2400:3200::1"
    private const val ALI_V6_1 = "2400:3200:baba::1" // 阿里备用

    /** System property naming the DNS server ("host:port") the probes go to instead of the fixed ones. */
    const val DNS_SERVER_SETTING = "gslbsdk.dns.server"

    /**
     * BUF_SIZE bounds both the outgoing message buffer and the reply, since UDP truncates longer
     * datagrams. TIME_OUT is the receive wait in milliseconds.
     */
    private const val BUF_SIZE = 8192
    private const val TIME_OUT = 5000
}
