/*
 * Decodes count-prefixed collections and maps from an Unpacker's little-endian stream into
 * containers the caller supplies. Every method first reads a uint32 element count and then reads
 * that many entries in order, each key immediately followed by its value. Nested containers
 * recurse through the simpler readers here, so each inner level carries its own count. The helpers
 * only add to the given container and never clear it. The only state they share is the Unpacker's
 * read position, which each call advances past everything it consumed.
 */
package com.cyvonor.feedback.packet.core;

import tv.athena.live.streambase.services.core.Uint8;
import tv.athena.live.streambase.services.core.Uint16;
import tv.athena.live.streambase.services.core.Uint32;
import tv.athena.live.streambase.services.core.Uint64;
import tv.athena.live.streambase.services.core.UnpackException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnpackHelper {
    /**
     * The wire form is outer count, then per entry a uint32 key, an inner count, and inner entries
     * that are each a key plus a counted uint32 list. An outer count of zero consumes only four
     * bytes and leaves result untouched.
     */
    public static void readUint32ListMapMaps(Unpacker packer, Map<Uint32, Map<Uint32, List<Uint32>>> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            Uint32 key = packer.readUint32();
            Map<Uint32, List<Uint32>> value = new HashMap<>();
            readUint32ListMap(packer, value);
            result.put(key, value);
        }
    }

    /**
     * Same outer layout as above, but each inner map pairs uint32 keys with strings carrying their
     * own two-byte length prefix.
     */
    public static void readUint32StringMapMaps(Unpacker packer, Map<Uint32, Map<Uint32, String>> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            Uint32 key = packer.readUint32();
            Map<Uint32, String> value = new HashMap<>();
            readUint32StringMap(packer, value);
            result.put(key, value);
        }
    }

    /**
     * A repeated outer key replaces the earlier inner map instead of merging with it.
     */
    public static void readUint32UintMapMaps(Unpacker packer, Map<Uint32, Map<Uint32, Uint32>> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            Uint32 key = packer.readUint32();
            Map<Uint32, Uint32> value = new HashMap<>();
            readUint32UintMap(packer, value);
            result.put(key, value);
        }
    }

    /**
     * The stream must hold each uint32 key followed by the value's own marshalled form. cls needs
     * an accessible no-argument constructor, because a fresh instance is created per entry.
     */
    public static void readPackableMap(Unpacker packer, Map result, Class<? extends Marshallable> cls) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            Uint32 key = packer.readUint32();
            try {
                Marshallable value = cls.newInstance();
                value.unmarshal(packer);
                result.put(key, value);
            } catch (IllegalAccessException e) {
                throw new UnpackException(e);
            } catch (InstantiationException e) {
                throw new UnpackException(e);
            }
        }
    }

    public static void readUint32StringMap(Unpacker packer, Map<Uint32, String> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Java evaluates put arguments left to right, so the key is read before the string;
            // swapping the two reads would change the decoded layout.
            result.put(packer.readUint32(), packer.readString());
        }
    }

    public static void readUint32UintMap(Unpacker packer, Map<Uint32, Uint32> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Example: count 2 followed by pairs (1,10) and (2,20) occupies 4 + 2 × 8 = 20 bytes
            // and yields {1=10, 2=20}. With duplicate keys the last value wins.
            result.put(packer.readUint32(), packer.readUint32());
        }
    }

    public static void readUint8UintMap(Unpacker packer, Map<Uint8, Uint32> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Each entry takes five bytes: a one-byte key then a four-byte value.
            result.put(packer.readUint8(), packer.readUint32());
        }
    }


    public static void readByteArrays(Unpacker packer, Collection<byte[]> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Each element is a two-byte unsigned length followed by that many bytes, so a single
            // element holds at most 65535 bytes.
            result.add(packer.readShortBytes());
        }
    }

    public static void readStringBytesMaps(Unpacker packer, Collection<Map<String, byte[]>> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            Map<String, byte[]> subMap = new HashMap<>();
            // Each list element is a complete string-to-bytes map with its own count.
            UnpackHelper.readStringBytesMap(packer, subMap);
            result.add(subMap);
        }
    }

    public static void readStringMaps(Unpacker packer, Collection<Map<String, String>> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            Map<String, String> subMap = new HashMap<String, String>();
            // Each element is a separate string map, so duplicate keys collapse only within one
            // element, never across elements.
            readStringMap(packer, subMap);
            result.add(subMap);
        }
    }

    public static void readUint32NestedStringMaps(Unpacker packer, Collection<Map<Uint32, Map<String, String>>> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            Map<Uint32, Map<String, String>> subMap = new HashMap<>();
            // Each element is decoded by readUint32StringMapMap, so it carries its own count of
            // uint32 keys, each mapping to a counted string map.
            readUint32StringMapMap(packer, subMap);
            result.add(subMap);
        }
    }

    public static void readUint32StringMaps(Unpacker packer, Collection<Map<Uint32, String>> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            Map<Uint32, String> subMap = new HashMap<>();
            // An element with count zero still adds an empty map, so the list length always equals
            // the outer count.
            readUint32StringMap(packer, subMap);
            result.add(subMap);
        }
    }

    public static void readUint32UintMaps(Unpacker packer, Collection<Map<Uint32, Uint32>> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            Map<Uint32, Uint32> subMap = new HashMap<>();
            // Same shape as readUint32StringMaps, with uint32 values in place of strings.
            readUint32UintMap(packer, subMap);
            result.add(subMap);
        }
    }

    public static void readPackables(Unpacker packer, Collection result, Class<? extends Marshallable> cls) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            try {
                // unmarshal advances the packer past exactly one element, so the next iteration
                // starts at the following element.
                Marshallable value = cls.newInstance();
                value.unmarshal(packer);
                result.add(value);
            } catch (IllegalAccessException e) {
                throw new UnpackException(e);
            } catch (InstantiationException e) {
                throw new UnpackException(e);
            }
        }
    }

    public static void readStrings(Unpacker packer, Collection<String> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Each string is read by readString, so every element costs two bytes of length plus
            // its UTF-8 bytes.
            result.add(packer.readString());
        }
    }

    public static void readUint16s(Unpacker packer, Collection<Uint16> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Every element is a fixed two bytes, so n elements take 4 + 2n bytes in total.
            result.add(packer.readUint16());
        }
    }

    public static void readUint32s(Unpacker packer, Collection<Uint32> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Every element is a fixed four bytes; for example, count 3 consumes 16 bytes.
            result.add(packer.readUint32());
        }
    }

    public static void readUint64s(Unpacker packer, Collection<Uint64> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Every element is a fixed eight bytes.
            result.add(packer.readUint64());
        }
    }

    public static void readUint8s(Unpacker packer, Collection<Uint8> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Every element is a single byte.
            result.add(packer.readUint8());
        }
    }

    public static void readBytesMap(Unpacker packer, Map<byte[], byte[]> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // byte[] keys compare by identity in a Map, so two entries with identical key bytes
            // remain as separate entries.
            result.put(packer.readShortBytes(), packer.readShortBytes());
        }
    }

    public static void readBytesUint32Map(Unpacker packer, Map<byte[], Uint32> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Keys have the same identity behaviour as in readBytesMap; only the value type
            // differs.
            result.put(packer.readShortBytes(), packer.readUint32());
        }
    }

    public static void readStringBytesMap(Unpacker packer, Map<String, byte[]> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // The key is a length-prefixed UTF-8 string and the value a length-prefixed byte
            // array, both read in that order.
            result.put(packer.readString(), packer.readShortBytes());
        }
    }

    public static void readStringNestedStringMap(Unpacker packer, Map<String, Map<String, String>> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            String key = packer.readString();
            Map<String, String> value = new HashMap<String, String>();
            // The inner map is decoded in full before the outer put, so the outer key ends up
            // bound to a completed map.
            readStringMap(packer, value);
            result.put(key, value);
        }
    }

    public static void readStringPackableMap(Unpacker packer, Map result, Class<? extends Marshallable> cls) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // The string key is read before reflection runs, so a failing constructor leaves the
            // packer already past this key.
            String key = packer.readString();
            try {
                Marshallable value = cls.newInstance();
                value.unmarshal(packer);
                result.put(key, value);
            } catch (IllegalAccessException e) {
                throw new UnpackException(e);
            } catch (InstantiationException e) {
                throw new UnpackException(e);
            }
        }
    }

    public static void readStringMap(Unpacker packer, Map<String, String> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Key and value are both two-byte-length-prefixed strings; a repeated key keeps the
            // last value.
            result.put(packer.readString(), packer.readString());
        }
    }

    public static void readStringUint32Map(Unpacker packer, Map<String, Uint32> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Each entry is a length-prefixed string followed by a four-byte value.
            result.put(packer.readString(), packer.readUint32());
        }
    }

    public static void readUint16BytesMap(Unpacker packer, Map<Uint16, byte[]> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Keys are two-byte values read before each length-prefixed byte array.
            result.put(packer.readUint16(), packer.readShortBytes());
        }
    }

    public static void readUint16StringMap(Unpacker packer, Map<Uint16, String> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Each entry is a two-byte key followed by a length-prefixed string.
            result.put(packer.readUint16(), packer.readString());
        }
    }

    public static void readUint16Uint32Map(Unpacker packer, Map<Uint16, Uint32> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Each entry is a fixed six bytes: a two-byte key and a four-byte value.
            result.put(packer.readUint16(), packer.readUint32());
        }
    }


    public static void readUint32BooleanMap(Unpacker packer, Map<Uint32, Boolean> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // readBoolean treats only the byte 1 as true, so each entry is a four-byte key plus
            // one flag byte.
            result.put(packer.readUint32(), packer.readBoolean());
        }
    }


    public static void readUint32BytesMap(Unpacker packer, Map<Uint32, byte[]> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            // Each entry is a four-byte key followed by a two-byte-length-prefixed byte array.
            result.put(packer.readUint32(), packer.readShortBytes());
        }
    }

    public static void readUint32ListMap(Unpacker packer, Map<Uint32, List<Uint32>> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            Uint32 key = packer.readUint32();
            List<Uint32> value = new ArrayList<>();
            // The list carries its own uint32 count directly after the key.
            readUint32s(packer, value);
            result.put(key, value);
        }
    }

    public static void readUint32StringMapMap(Unpacker packer, Map<Uint32, Map<String, String>> result) {
        int size = packer.readUint32().intValue();
        for (int i = 0; i < size; i++) {
            Uint32 key = packer.readUint32();
            Map<String, String> value = new HashMap<>();
            // The inner string map carries its own count directly after the key.
            readStringMap(packer, value);
            result.put(key, value);
        }
    }

}
