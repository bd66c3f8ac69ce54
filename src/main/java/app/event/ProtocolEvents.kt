/*
 * Defines the wire events of a protocol and maps their event IDs to protocol IDs. Each event class
 * extends BaseEvent, sets its code from EventIds in an init block, and overrides unmarshall: it
 * first calls super, then pops its own fields in a fixed order. Every pop reads from one shared
 * position in the inherited reader, so each class's read order must match the byte layout exactly.
 * ConfigEntry, ValueBag, StringBytesMap, TimedBytesEntry, TimedEntryHolder and KeyedBytesMap are
 * plain holders that the unmarshall methods fill. LongBytesRecord is the only type here that both
 * encodes and decodes.
 */
package app.event

import android.util.SparseArray
import android.util.SparseIntArray
import app.util.toLongValue
import com.bratevik.api.base.GrowableBuffer
import com.bratevik.api.base.ProtoCodecBase
import com.bratevik.api.base.ProtoResponse

/**
 * 协议事件定义集合。
 */
object ProtocolEvents {

  /**
   * 事件ID到协议ID的映射，未知事件返回0。
   */
  @JvmStatic
  fun toProtocolId(evtId: Int): Int {
    return when (evtId) {
      EventIds.EVENT_6 -> 110022
      EventIds.EVENT_7 -> 10007
      EventIds.EVENT_8 -> 10008
      EventIds.EVENT_20 -> 10021
      EventIds.EVENT_29 -> 10029
      EventIds.EVENT_41 -> 10041
      EventIds.EVENT_10002 -> 10020
      EventIds.EVENT_22 -> 10022
      EventIds.EVENT_23 -> 10023
      EventIds.EVENT_80 -> 110017
      EventIds.EVENT_81 -> 110018
      EventIds.EVENT_999 -> 110015
      EventIds.EVENT_1000 -> 11000
      EventIds.EVENT_11 -> 10011
      EventIds.EVENT_12 -> 10012
      EventIds.EVENT_13 -> 10013
      EventIds.EVENT_14 -> 10014
      EventIds.EVENT_15 -> 10015
      EventIds.EVENT_16 -> 10016
      EventIds.EVENT_17 -> 10017
      EventIds.EVENT_18 -> 10018
      EventIds.EVENT_31 -> 10031
      EventIds.EVENT_32 -> 110013
      EventIds.EVENT_33 -> 110014
      EventIds.EVENT_34 -> 10043
      EventIds.EVENT_35 -> 10035
      EventIds.EVENT_36 -> 10036
      EventIds.EVENT_37 -> 110023
      EventIds.EVENT_10004 -> 110016
      EventIds.EVENT_10005 -> 110005
      EventIds.EVENT_10006 -> 110006
      EventIds.EVENT_10011 -> 110011
      EventIds.EVENT_10012 -> 110012
      EventIds.EVENT_10013 -> 110019
      EventIds.EVENT_10014 -> 110020
      EventIds.EVENT_10015 -> 110021
      else -> 0
    }
  }


  /**
   * 事件ID常量。
   */

  object EventIds {
    const val EVENT_3 = 3

    const val EVENT_5 = 5

    const val EVENT_6 = 6

    const val EVENT_7 = 7

    const val EVENT_8 = 8

    const val EVENT_9 = 9

    const val EVENT_10 = 10

    const val EVENT_11 = 11

    const val EVENT_12 = 12

    const val EVENT_13 = 13

    const val EVENT_14 = 14

    const val EVENT_15 = 15

    const val EVENT_16 = 16

    const val EVENT_17 = 17

    const val EVENT_18 = 18

    const val EVENT_20 = 20

    const val EVENT_22 = 22

    const val EVENT_23 = 23

    const val EVENT_29 = 29

    const val EVENT_31 = 31

    const val EVENT_32 = 32

    const val EVENT_33 = 33

    const val EVENT_34 = 34

    const val EVENT_35 = 35

    const val EVENT_36 = 36

    const val EVENT_37 = 37

    const val EVENT_41 = 41

    const val EVENT_80 = 80

    const val EVENT_81 = 81

    const val EVENT_999 = 999

    const val EVENT_1000 = 1000

    const val EVENT_10002 = 10002

    const val EVENT_10004 = 10004

    const val EVENT_10005 = 10005

    const val EVENT_10006 = 10006

    const val EVENT_10011 = 10011

    const val EVENT_10012 = 10012

    const val EVENT_10013 = 10013

    const val EVENT_10014 = 10014

    const val EVENT_10015 = 10015
  }

  /**
   * 事件基类：保存事件类型，并解析两段文本。
   */
  open class BaseEvent : ProtoResponse() {

    /**
     * Set by each subclass's init block and reported through getCategory. It is 0 only on a bare
     * BaseEvent.
     */
    var code = 0

    var text: String? = null

    var extra: String? = null

    /**
     * Returns the second string popped by unmarshall. It is null until unmarshall has run.
     */
    fun getDetail(): String? {
      return extra
    }

    /**
     * Reports the event ID that the subclass stored in code. On a LongMapEvent, for example, it
     * returns 31.
     */
    override fun getCategory(): Int {
      return code
    }

    /**
     * Always 0, because none of the classes in this file override it.
     */
    override fun getCommandId(): Int {
      return 0
    }

    /**
     * Lets the superclass handle the bytes, then pops two UTF-8 strings. Every subclass calls this
     * first, so its own fields always follow text and extra in the stream.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      text = popString16UTF8()
      extra = popString16UTF8()
    }
  }

  class LongMapEvent: BaseEvent() {

    /**
     * Stays null until unmarshall runs. Keys iterate in ascending order, and a repeated key keeps
     * the last value read.
     */
    var longMap: java.util.TreeMap<Long, Long>? = null

    init {
      code = EventIds.EVENT_31
    }

    /**
     * Layout: a count n, then n pairs of key and value, each read with popInt2Long. A fresh
     * TreeMap replaces any earlier one on each call. A count of 0 leaves an empty map.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      val size = popInt()
      longMap = java.util.TreeMap()
      for (k in 0 until size) {
        val key = popInt2Long()
        val value = popInt2Long()
        longMap!!.put(key, value)
      }
    }
  }

  class IntTripleEvent: BaseEvent() {

    var first = 0
    var second = 0
    var third = 0

    init {
      code = EventIds.EVENT_999
    }

    /**
     * Pops three ints in declaration order after the base strings.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      first = popInt()
      second = popInt()
      third = popInt()
    }
  }

  class BytesTripleEvent: BaseEvent() {

    var firstBytes: ByteArray = ByteArray(0)
    var secondBytes: ByteArray = ByteArray(0)
    var thirdBytes: ByteArray = ByteArray(0)

    init {
      code = EventIds.EVENT_3
    }

    /**
     * Pops three byte blocks in order. Until then, each field holds an empty array.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      firstBytes = popBytes()
      secondBytes = popBytes()
      thirdBytes = popBytes()
    }
  }

  /**
   * sdk内部事件，用于发送HTTP数据请求，业务可以不关注
   *      使用{@link ReportEvent.ETReportHttpData}替代
   */
  @Deprecated(" sdk内部事件，用于发送HTTP数据请求，业务可以不关注\n" +
      "      使用{@link ReportEvent.ETReportHttpData}替代")
  class BytesPairEvent: BaseEvent() {

    var firstBytes: ByteArray = ByteArray(0)
    var secondBytes: ByteArray = ByteArray(0)

    init {
      code = EventIds.EVENT_5
    }

    /**
     * Pops two byte blocks after the base strings.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      firstBytes = popBytes()
      secondBytes = popBytes()
    }
  }

  /**
   * sdk的写log日志的事件请求, sdk内部使用
   *      使用{@link ReportEvent.ETWriteLog}替代
   */
  @Deprecated(" sdk的写log日志的事件请求, sdk内部使用\n" +
      "      使用{@link ReportEvent.ETWriteLog}替代")
  class LogStringEvent: BaseEvent() {

    var text5: String? = null

    init {
      code = EventIds.EVENT_6
    }

    /**
     * Reads text5 with popString16, not with the UTF-8 variant used for text and extra.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      text5 = popString16()
    }
  }

  /**
   * sdk不再支持此事件
   *      用户信息更新
   */
  @Deprecated("sdk不再支持此事件\n" +
      "      用户信息更新")
  class UserInfoEvent: BaseEvent() {

    @JvmField
    var infoCode = 0

    init {
      code = EventIds.EVENT_7
    }

    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      // Pops one int into infoCode. The MODE_ constants are declared beside it, but no code here
      // compares infoCode with them.
      infoCode = popInt()
    }

    companion object {

      const val MODE_0 = 0

      const val MODE_1 = 1

      const val MODE_2 = 2

      const val MODE_3 = 3
    }
  }

  @Deprecated("sdk不再支持此事件")
  class LongIntBytesEvent: BaseEvent() {

    var timestamp = 0L
    var count = 0
    var payload: ByteArray = ByteArray(0)

    init {
      code = EventIds.EVENT_8
    }

    /**
     * Reads a long with popInt2Long and an int, then the payload with popBytes32 rather than
     * popBytes.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      timestamp = popInt2Long()
      count = popInt()
      payload = popBytes32()
    }
  }

  @Deprecated("sdk不再支持此事件.")
  class LongArrayEvent: BaseEvent() {

    var values: LongArray = LongArray(0)

    init {
      code = EventIds.EVENT_9
    }

    /**
     * The whole long array comes from a single popInt64Array call.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      values = popInt64Array()
    }
  }

  class ConfigEntry {

    companion object {

      const val KEY_1 = 1

      const val KEY_2 = 2

      const val KEY_3 = 3

      const val KEY_6 = 6

      const val KEY_7 = 7

      const val KEY_100 = 100

      const val KEY_101 = 101

      const val KEY_102 = 102

      const val KEY_103 = 103

      const val KEY_104 = 104

      const val KEY_105 = 105

      const val KEY_106 = 106

      const val KEY_107 = 107

      const val KEY_108 = 108

      const val NO_VALUE = -1

      const val EMPTY_STRING = ""
    }

    @JvmField
    var intValues: SparseIntArray? = null

    var bytesValues: SparseArray<ByteArray>? = null

    /**
     * Looks up an int by key and returns NO_VALUE (-1) when the key is absent. An entry stored as
     * -1 therefore looks the same as a missing one. Throws if intValues was never filled.
     */
    fun getIntValue(key: Int): Int {
      return intValues!!.get(key, NO_VALUE)
    }

    /**
     * Falls back to the bytes of EMPTY_STRING when the key is absent. Throws if bytesValues was
     * never filled.
     */
    fun getBytesValue(key: Int): ByteArray {
      return bytesValues!!.get(key, EMPTY_STRING.toByteArray())
    }

    /**
     * Takes the value under KEY_1, with -1 when absent, and converts it through toLongValue.
     */
    val intValueAsLong: Long
      get() = getIntValue(KEY_1).toLongValue()
  }

  @Deprecated("sdk不再支持此事件.")
  class ConfigArrayEvent: BaseEvent() {

    var entries: Array<ConfigEntry> = arrayOf()

    init {
      code = EventIds.EVENT_10
    }

    /**
     * Layout: an entry count, then for each entry an int map (count, then key-int pairs) and a
     * bytes map (count, then key-bytes pairs). A null byte value is skipped but still consumed, so
     * the stream stays aligned. Entries keep wire order in the resulting array.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      val count = popInt()
      val list = ArrayList<ConfigEntry>()
      for (i in 0 until count) {
        val entry = ConfigEntry()
        var size = popInt()
        entry.intValues = SparseIntArray()
        for (k in 0 until size) {
          val key = popInt()
          val value = popInt()
          entry.intValues!!.put(key, value)
        }

        size = popInt()
        entry.bytesValues = SparseArray()
        for (k in 0 until size) {
          val key = popInt()
          val value = popBytes()
          if (value != null) {
            entry.bytesValues!!.put(key, value)
          }
        }
        list.add(entry)
      }
      entries = list.toTypedArray()
    }
  }

  class ConfigEvent: BaseEvent() {

    @JvmField
    var config: ConfigEntry? = null

    init {
      code = EventIds.EVENT_11
    }

    /**
     * Reads one ConfigEntry in the same int-map-then-bytes-map layout that ConfigArrayEvent uses
     * for each entry. config is assigned before filling, so it points to the entry even if a pop
     * fails midway.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      val entry = ConfigEntry()
      config = entry
      var size = popInt()
      entry.intValues = SparseIntArray()
      for (k in 0 until size) {
        val key = popInt()
        val value = popInt()
        entry.intValues!!.put(key, value)
      }

      size = popInt()
      entry.bytesValues = SparseArray()
      for (k in 0 until size) {
        val key = popInt()
        val value = popBytes()
        if (value != null) {
          entry.bytesValues!!.put(key, value)
        }
      }
    }
  }

  class ExtendedConfigEvent: BaseEvent() {

    @JvmField
    var config: ConfigEntry? = null

    init {
      code = EventIds.EVENT_29
    }

    /**
     * Same body as ConfigEvent.unmarshall; only the event code differs.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      val entry = ConfigEntry()
      config = entry
      var size = popInt()
      entry.intValues = SparseIntArray()
      for (k in 0 until size) {
        val key = popInt()
        val value = popInt()
        entry.intValues!!.put(key, value)
      }

      size = popInt()
      entry.bytesValues = SparseArray()
      for (k in 0 until size) {
        val key = popInt()
        val value = popBytes()
        if (value != null) {
          entry.bytesValues!!.put(key, value)
        }
      }
    }
  }

  class ValueBag {

    companion object {

      const val KEY_1 = 1

      const val KEY_2 = 2

      const val KEY_3 = 3

      const val KEY_4 = 4

      const val KEY_5 = 5

      const val KEY_6 = 6

      const val KEY_7 = 7

      const val KEY_8 = 8

      const val KEY_100 = 100

      const val KEY_101 = 101

      const val KEY_102 = 102

      const val NO_VALUE = -1

      const val EMPTY_STRING = ""
    }

    /**
     * Keys map to 64-bit values. It is filled with a HashMap by ValueBagArrayEvent.unmarshall.
     */
    var longValues: MutableMap<Int, Long>? = null

    var bytesValues: SparseArray<ByteArray>? = null

    /**
     * This and the next three getters read KEY_2, KEY_5, KEY_3 and KEY_1 through getLongValue.
     * Each yields -1 when its key is absent.
     */
    val longValue2: Long
      get() = getLongValue(KEY_2)

    val longValue5: Long
      get() = getLongValue(KEY_5)

    val longValue3: Long
      get() = getLongValue(KEY_3)

    val longValue1: Long
      get() = getLongValue(KEY_1)

    /**
     * The containsKey test guards the !! on the lookup. For a map {1 to 7}, key 1 gives 7 and key
     * 2 gives -1.
     */
    fun getLongValue(key: Int): Long {
      return if (longValues!!.containsKey(key)) longValues!![key]!! else NO_VALUE.toLong()
    }

    fun getBytesValue(key: Int): ByteArray {
      return bytesValues!!.get(key, EMPTY_STRING.toByteArray())
    }
  }

  class ValueBagArrayEvent: BaseEvent() {

    companion object {

      const val KIND_0 = 0

      const val KIND_1 = 1

      const val KIND_2 = 2

      const val KIND_3 = 3
    }

    @JvmField
    var code3 = 0

    @JvmField
    var timestamp = 0L

    @JvmField
    var bags: Array<ValueBag> = arrayOf()

    init {
      code = EventIds.EVENT_12
    }

    /**
     * Reads code3 and a 64-bit timestamp first. Then comes a bag count, and for each bag a long
     * map (count, then int key and popInt64 value) and a bytes map (count, then int key and
     * bytes). Null byte values are skipped.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      code3 = popInt()
      timestamp = popInt64()
      val count = popInt()
      val list = ArrayList<ValueBag>()
      for (i in 0 until count) {
        val bag = ValueBag()
        var size = popInt()
        bag.longValues = HashMap()
        for (k in 0 until size) {
          val key = popInt()
          val value = popInt64()
          bag.longValues!!.put(key, value)
        }

        size = popInt()
        bag.bytesValues = SparseArray()
        for (k in 0 until size) {
          val key = popInt()
          val value = popBytes()
          if (value != null) {
            bag.bytesValues!!.put(key, value)
          }
        }
        list.add(bag)
      }
      bags = list.toTypedArray()
    }
  }

  class IntLongBytesEvent: BaseEvent() {

    companion object {

      const val KIND_0 = 0

      const val KIND_1 = 1

      const val KIND_2 = 2
    }

    var kind = 0

    var timestamp = 0L

    var count = 0

    var payload: ByteArray? = null

    init {
      code = EventIds.EVENT_13
    }

    /**
     * Reads four fields in a fixed order: int, 64-bit timestamp, int, bytes.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      kind = popInt()
      timestamp = popInt64()
      count = popInt()
      payload = popBytes()
    }
  }

  class StringBytesMap {

    @JvmField
    var entries: MutableMap<String, ByteArray>? = null

    /**
     * A plain map lookup that returns null for an unknown or null key. Throws if entries was never
     * set.
     */
    fun getBytes(key: String?): ByteArray? {
      return entries!![key]
    }
  }

  open class MapListEvent: BaseEvent() {

    @JvmField
    var flags5 = 0

    @JvmField
    var entries: Array<StringBytesMap> = arrayOf()

    var sortedValues: java.util.TreeMap<Long, Long> = java.util.TreeMap<Long, Long>()

    init {
      code = EventIds.EVENT_15
    }

    /**
     * Reads flags5, then a list of string-to-bytes maps. A pair is kept only when both its key and
     * its bytes are non-null. Last comes an optional count of 64-bit key-value pairs that are
     * added to sortedValues. Because sortedValues is created once with the object and never
     * cleared, a second unmarshall call adds to the pairs from the first.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      flags5 = popInt()
      val size = popInt()
      val list = ArrayList<StringBytesMap>()
      for (i in 0 until size) {
        val entry = StringBytesMap()
        val size1 = popInt()
        entry.entries = HashMap()
        for (k in 0 until size1) {
          val key = popString16()
          val value = popBytes()
          if (value != null && key != null) {
            entry.entries!!.put(key, value)
          }
        }
        list.add(entry)
      }
      entries = list.toTypedArray()
      val size2 = popInt()
      if (size2 > 0) {
        for (i in 0 until size2) {
          val key = popInt64()
          val value = popInt64()
          sortedValues.put(key, value)
        }
      }
    }
  }

  /**
   * MapListEvent's init runs first and sets EVENT_15; this init then runs and overwrites it with
   * EVENT_41. Parsing is inherited unchanged.
   */
  class ExtendedMapListEvent: MapListEvent() {

    init {
      code = EventIds.EVENT_41
    }
  }

  class TimedBytesEntry {

    var timestamp = 0L

    var bytesByKey: SparseArray<ByteArray>? = null

    /**
     * Widens the short key to Int, matching how EntryListEvent stores keys.
     */
    fun getBytes(key: Short): ByteArray {
      return bytesByKey!!.get(key.toInt())
    }
  }

  class EntryListEvent: BaseEvent() {

    var type = 0

    var entries: Array<TimedBytesEntry> = arrayOf()

    init {
      code = EventIds.EVENT_33
    }

    /**
     * Reads type, then entries, each made of a 64-bit timestamp and a count of short-keyed byte
     * blocks. Short keys are widened with toInt before they are stored. Null byte values are
     * dropped, and repeated keys keep the last block.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      type = popInt()
      val size = popInt()
      val list = ArrayList<TimedBytesEntry>()
      for (i in 0 until size) {
        val entry = TimedBytesEntry()
        entry.timestamp = popInt64()
        var size1 = popInt()
        entry.bytesByKey = SparseArray()
        for (k in 0 until size1) {
          val key = popShort()
          val value = popBytes()
          if (value != null) {
            entry.bytesByKey!!.put(key.toInt(), value)
          }
        }
        list.add(entry)
      }
      entries = list.toTypedArray()
    }
  }

  open class SparseEvent: BaseEvent() {

    @JvmField
    var flags2 = 0

    @JvmField
    var payload: ByteArray = ByteArray(0)

    @JvmField
    var valuesByKey: SparseArray<ByteArray>? = null

    var text3: String? = null

    init {
      code = EventIds.EVENT_16
    }

    /**
     * The base strings are followed by flags2, payload, text3 and then short-keyed pairs. Unlike
     * the other map readers here, it stores each value without a null check. valuesByKey is
     * replaced on every call.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      flags2 = popInt()
      payload = popBytes()
      text3 = popString16UTF8()
      valuesByKey = SparseArray()
      val size = popInt()
      for (i in 0 until size) {
        val key = popShort()
        val value = popBytes()
        valuesByKey!!.put(key.toInt(), value)
      }
    }
  }

  /**
   * The superclass init sets EVENT_16 first; this init then overrides it with EVENT_14.
   */
  class SparseValueEvent: SparseEvent() {

    var extraValues: SparseArray<ByteArray> = SparseArray()

    init {
      code = EventIds.EVENT_14
    }

    /**
     * After everything SparseEvent reads, a second short-keyed map follows and goes into
     * extraValues. That map is created once per object, so repeated calls keep adding to it.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      val size = popInt()
      for (i in 0 until size) {
        val key = popShort()
        val value = popBytes()
        extraValues.put(key.toInt(), value)
      }
    }
  }

  class CollectionEvent: BaseEvent() {

    var flags4 = 0

    var timestamp = 0L

    var labels: MutableMap<String, Int> = HashMap()

    var flagList: MutableList<Boolean> = ArrayList()

    var payloads: MutableList<ByteArray> = ArrayList()

    var ids: MutableList<Int> = ArrayList()

    init {
      code = EventIds.EVENT_34
    }

    /**
     * Reads flags4 and a timestamp, then four count-prefixed sequences in this order: booleans,
     * byte blocks, ints, and string-to-int pairs. Each is appended to a collection created at
     * construction, and a repeated label keeps its last int.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      flags4 = popInt()
      timestamp = popInt64()
      var size = popInt()
      for (i in 0 until size) {
        val value = popBool()
        flagList.add(value)
      }

      size = popInt()
      for (i1 in 0 until size) {
        val value = popBytes()
        payloads.add(value)
      }

      size = popInt()
      for (i2 in 0 until size) {
        val value = popInt()
        ids.add(value)
      }

      size = popInt()
      for (i3 in 0 until size) {
        val key = popString16UTF8()
        val value = popInt()
        labels[key] = value
      }
    }
  }

  class TimedBytesEvent: BaseEvent() {

    var timeA = 0L

    var timeB = 0L

    var timeC = 0L

    var timeD = 0L

    var flag = false

    var payload: ByteArray = ByteArray(0)

    init {
      code = EventIds.EVENT_17
    }

    /**
     * The payload sits between the third popInt2Long time and the popInt64 time, so the field
     * declaration order does not match the read order.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      timeA = popInt2Long()
      timeB = popInt2Long()
      timeC = popInt2Long()
      payload = popBytes()
      timeD = popInt64()
      flag = popBool()
    }
  }

  class TwoLongEvent: BaseEvent() {

    var first = 0L
    var second = 0L

    init {
      code = EventIds.EVENT_18
    }

    /**
     * Pops two values with popInt2Long.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      first = popInt2Long()
      second = popInt2Long()
    }
  }

  class ExtendedTimedEvent: BaseEvent() {

    var startTime = 0L

    var endTime = 0L

    var midTime = 0L

    var sequence = 0L

    var enabled = false

    var retryCount = 0

    var payload: ByteArray = ByteArray(0)

    init {
      code = EventIds.EVENT_35
    }

    /**
     * The read order differs from the declaration order. It is three popInt2Long times, payload, a
     * popInt64 sequence, a bool, then an int.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      startTime = popInt2Long()
      endTime = popInt2Long()
      midTime = popInt2Long()
      payload = popBytes()
      sequence = popInt64()
      enabled = popBool()
      retryCount = popInt()
    }
  }

  class TimedIntEvent: BaseEvent() {

    var startTime = 0L

    var endTime = 0L

    var count = 0

    init {
      code = EventIds.EVENT_36
    }

    /**
     * Two popInt2Long times followed by an int count.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      startTime = popInt2Long()
      endTime = popInt2Long()
      count = popInt()
    }
  }

  class EmptyEvent: BaseEvent() {

    init {
      code = EventIds.EVENT_20
    }

    /**
     * Reads nothing beyond the two base strings.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
    }
  }

  class GenericEvent: BaseEvent() {

    companion object {

      const val KIND_0 = 0

      const val KIND_1 = 1

      const val KIND_2 = 2

      const val KIND_3 = 3

      const val KIND_4 = 4

      const val KIND_11 = 11

      const val KIND_12 = 12

      const val KIND_13 = 13

      const val KIND_14 = 14

      const val KIND_15 = 15

      const val KIND_16 = 16

      const val KIND_17 = 17

      const val KIND_20 = 20

      const val KIND_21 = 21

      const val KIND_22 = 22

      const val KIND_100 = 100

      const val KIND_101 = 101

      const val KIND_102 = 102
    }

    @JvmField
    var kind = 0

    init {
      code = EventIds.EVENT_1000
    }

    /**
     * Not an override of unmarshall. A caller that invokes unmarshall reads only text and extra
     * and leaves kind at 0; only this method also pops kind.
     */
    fun unmarshallBody(bs: ByteArray?) {
      super.unmarshall(bs)
      kind = popInt()
    }
  }

  class LargeBytesEvent: BaseEvent() {

    var count = 0

    var payload: ByteArray = ByteArray(0)

    init {
      code = EventIds.EVENT_10002
    }

    /**
     * A separate method rather than an override. It pops count with popInt and the payload with
     * popBytes32, so plain unmarshall leaves both at their defaults.
     */
    fun readPayload(bs: ByteArray?) {
      super.unmarshall(bs)
      count = popInt()
      payload = popBytes32()
    }
  }

  class TimedEntryHolder {

    companion object {

      const val STATUS_OK = 200

      const val STATUS_NOT_FOUND = 404

      const val STATUS_TIMEOUT = 408

      const val STATUS_GATEWAY_TIMEOUT = 504
    }

    var code = 0

    /**
     * Keys iterate in ascending order, and each key holds a short-keyed map of byte blocks.
     */
    var entries: java.util.TreeMap<Long, SparseArray<ByteArray>> = java.util.TreeMap<Long, SparseArray<ByteArray>>()
  }

  class TimedEntriesEvent: BaseEvent() {

    var entries: java.util.TreeMap<Long, TimedEntryHolder> = java.util.TreeMap<Long, TimedEntryHolder>()

    init {
      code = EventIds.EVENT_22
    }

    /**
     * Three nesting levels. The outer count gives key-and-status records, each record has a count
     * of inner keys, and each inner key has a count of short-keyed byte blocks. For example, outer
     * count 1, key 5, status 200, one inner key 9 with one block under 3 gives
     * entries[5].entries[9][3].
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      var size = popInt()
      for (i in 0 until size) {
        val key = popInt2Long()
        val value = popInt()
        val value1 = TimedEntryHolder()
        value1.code = value
        var size1 = popInt()
        for (k in 0 until size1) {
          val key1 = popInt2Long()
          val value2 = SparseArray<ByteArray>()
          var size2 = popInt()
          for (k1 in 0 until size2) {
            val key2 = popShort()
            val value3 = popBytes()
            if (value3 != null) {
              value2.put(key2.toInt(), value3)
            }
          }
          value1.entries[key1] = value2
        }
        entries[key] = value1
      }
    }
  }

  class LongEvent: BaseEvent() {

    var value = 0L
    init {
      code = EventIds.EVENT_23
    }

    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      // Stores a single popInt2Long value.
      value = popInt2Long()
    }
  }

  class IntEvent: BaseEvent() {

    var value = 0

    init {
      code = EventIds.EVENT_10004
    }

    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      // Stores one int in value.
      value = popInt()
    }
  }

  class LongBytesRecord : ProtoCodecBase() {

    var firstLong: Long = 0L
    var secondLong: Long = 0L
      set

    var firstBytes : ByteArray? = null
    var secondBytes : ByteArray? = null

    /**
     * Decoding pops the same four fields in the same order that encode pushes them. Any change to
     * one side must be mirrored in the other.
     */
    override fun decode(buffer: GrowableBuffer) {
      super.decode(buffer)
      firstLong = popInt64()
      secondLong = popInt64()
      firstBytes = popBytes()
      secondBytes= popBytes()
    }

    /**
     * Pushes the fields before calling super.encode, so that they are in place when the superclass
     * builds the returned bytes.
     */
    override fun encode(buffer: GrowableBuffer): ByteArray
    {
      pushInt64(firstLong)
      pushInt64(secondLong)
      pushBytes(firstBytes)
      pushBytes(secondBytes)
      return super.encode(buffer)
    }
  }

  class MixedEvent : BaseEvent () {

    @JvmField
    var timeA = 0L
    @JvmField
    var timeB = 0L
    @JvmField
    var timeC = 0L
    @JvmField
    var payload = ByteArray(0)
    var firstInt = 0
    var secondInt = 0
    var thirdInt = 0
    var fourthInt = 0
    var flag = false

    init {
      code = EventIds.EVENT_10005
    }

    /**
     * All three times use popInt64 here, unlike the popInt2Long reads in TimedBytesEvent. After
     * them come the payload, four ints and a bool.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      timeA = popInt64()
      timeB = popInt64()
      timeC = popInt64()
      payload = popBytes()
      firstInt = popInt()
      secondInt = popInt()
      thirdInt = popInt()
      fourthInt = popInt()
      flag = popBool()
    }
  }

  class IntQuadFlagEvent : BaseEvent() {

    var first = 0
    var second = 0
    var third = 0
    var fourth = 0
    var flag = false

    init {
      code = EventIds.EVENT_10006
    }

    /**
     * Four ints and then a bool, in declaration order.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      first = popInt()
      second = popInt()
      third = popInt()
      fourth = popInt()
      flag = popBool()
    }
  }

  class KeyedBytesMap {

    var valuesByKey: SparseArray<ByteArray> = SparseArray()

    /**
     * Returns whatever SparseArray.get gives, which is null for a missing key.
     */
    fun getValue(key: Int): ByteArray {
      return valuesByKey.get(key)
    }

    /**
     * Returns the given fallback instead when the key is absent.
     */
    fun getOrDefault(key: Int, valueIfKeyNotFound: ByteArray): ByteArray {
      return valuesByKey.get(key, valueIfKeyNotFound)
    }
  }

  class KeyedMapEvent : BaseEvent() {
    companion object {

      const val STATUS_OK: Short = 200
      const val STATUS_NOT_FOUND: Short = 404
      const val STATUS_SERVER_ERROR: Short = 500
    }

    var statusCode: Short = 0

    var id = 0L

    var count = 0

    var total: Long = 0

    var valueMap: MutableMap<Long, KeyedBytesMap> = HashMap()

    init {
      code = EventIds.EVENT_10011
    }

    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      // statusCode is a 16-bit short read before everything else. Compare it against the Short
      // constants above.
      statusCode = popShort()
      // id uses popInt2Long but total uses popInt64. Each read width has to match the stream.
      id = popInt2Long()
      count = popInt()
      total = popInt64()
      // Each outer 64-bit key owns a count of short-keyed byte blocks. A repeated outer key
      // replaces the earlier map.
      var size = popInt()
      for (i1 in 0 until size) {
        val key = popInt64()
        var size1 = popInt()
        val subId = KeyedBytesMap()
        for (i in 0 until size1) {
          val subKey = popShort()
          val value = popBytes()
          subId.valuesByKey.put(subKey.toInt(), value)
        }
        valueMap[key] = subId
      }
    }
  }

  class LargeRecordEvent : BaseEvent() {
    companion object {
      const val SLOT_0 = 0
      const val SLOT_1 = 1
      const val SLOT_2 = 2
      const val SLOT_3 = 3
      const val SLOT_4 = 4
      const val SLOT_5 = 5
      const val SLOT_6 = 6
      const val SLOT_7 = 7
      const val SLOT_8 = 8
    }

    var timeA = 0L
    var timeB = 0L
    var timeC = 0L
    var count = 0
    var headerA = 0
    var headerB = 0
    var payload = ByteArray(0)
    var values = SparseArray<ByteArray>()

    init {
      code = EventIds.EVENT_10012
    }

    /**
     * headerA and headerB are read last, after the int-keyed values map, even though they are
     * declared before payload. timeB alone uses popInt64.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      timeA = popInt2Long()
      timeB = popInt64()
      timeC = popInt2Long()
      count = popInt()
      payload = popBytes()
      val size1 = popInt()
      for (i1 in 0 until size1) {
        val key = popInt()
        val value = popBytes()
        values.put(key, value)
      }
      headerA = popInt()
      headerB = popInt()
    }
  }

  class LongPairEvent: BaseEvent() {

    var first = 0L
    var second = 0L

    init {
      code = EventIds.EVENT_32
    }

    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      // second is read with popInt and then widened with toLong. A negative int stays negative,
      // for example -1 becomes -1L.
      first = popInt2Long()
      second = popInt().toLong()
    }
  }

  class ShortEvent : BaseEvent() {

    var value = 0.toShort()

    init {
      code = EventIds.EVENT_81
    }

    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      // Holds one 16-bit value.
      value = popShort()
    }
  }

  class NamedValueEvent : BaseEvent() {

    var label: String? = null

    var timestamp = 0L

    var shortA = 0.toShort()

    var shortB = 0.toShort()

    var count = 0

    init {
      code = EventIds.EVENT_80
    }

    override  fun unmarshall (bs : ByteArray?) {
      super.unmarshall(bs)
      // The label is read with popString16, and then a time, two shorts and an int follow.
      label = popString16()
      timestamp = popInt2Long()
      shortA = popShort()
      shortB = popShort()
      count = popInt()
    }
  }

  class StringMapEvent : BaseEvent() {
    companion object {

      const val MODE_1 = 1
      const val MODE_2 = 2
    }

    var flags3 = 0

    var namesByTime: java.util.TreeMap<Long, String>? = null

    init {
      code = EventIds.EVENT_10013
    }

    /**
     * Reads flags3 and a count, then time-and-name pairs into a new TreeMap that is sorted by
     * time. name!! throws if popString16 yields null, and the map stays partly filled.
     */
    override  fun unmarshall (bs : ByteArray?) {
      super.unmarshall(bs)
      flags3 = popInt()
      val count = popInt()
      namesByTime = java.util.TreeMap()
      for (i in 0 until count) {
        val timestamp = popInt2Long()
        val name = popString16()
        namesByTime!![timestamp] = name!!
      }
    }
  }

  /**
   * A process-wide mutable singleton, so every caller shares and sees the same four values.
   */
  @Suppress("PropertyName")
  object RuntimeSettings {

    var modeA = 1

    var modeB = 2

    var modeC = 4

    var counter = 0
  }

  class TextPairEvent : BaseEvent() {

    var textA: String = ""

    var count = 0

    var textB: String = ""

    var timestamp = 0L

    init {
      code = EventIds.EVENT_10014
    }

    /**
     * Strings and numbers alternate here: a UTF-8 string, an int, a second UTF-8 string, then a
     * 64-bit time.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      textA = popString16UTF8()
      count = popInt()
      textB = popString16UTF8()
      timestamp = popInt64()
    }
  }

  class TextTimedEvent : BaseEvent() {

    var count = 0

    var timestamp = 0L

    var text6: String = ""

    init {
      code = EventIds.EVENT_37
    }

    /**
     * Reads an int, a popInt2Long time and a UTF-8 string.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      count = popInt()
      timestamp = popInt2Long()
      text6 = popString16UTF8()
    }
  }

  /**
   * Uses the same EVENT_6 code as LogStringEvent, so getCategory alone cannot tell the two apart.
   * This one reads text4 as UTF-8.
   */
  class TextEvent :BaseEvent() {

    var text4: String = ""

    init {
      code = EventIds.EVENT_6
    }

    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      text4 = popString16UTF8()
    }
  }

  class LabelEvent : BaseEvent() {

    var text2: String = ""

    init {
      code = EventIds.EVENT_10015
    }

    /**
     * Pops one UTF-8 string after the base pair.
     */
    override fun unmarshall(bs: ByteArray?) {
      super.unmarshall(bs)
      text2 = popString16UTF8()
    }
  }
}
