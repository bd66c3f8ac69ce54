/*
 * Decodes count-prefixed lists and maps from a PackReader into containers the caller supplies.
 * Every method first reads a Uint32 element count, then reads that many elements, or
 * key-then-value pairs, from the same reader. The nested variants create a fresh HashMap or
 * ArrayList for each element and pass it to the flat readers, so the count-then-entries layout
 * repeats at every level. Each read moves the shared reader forward, so these calls must run in
 * exactly the order the fields were written.
 */
package com.yy.mobile.yyprotocol.core;

import tv.athena.live.streambase.services.core.Uint16;
import tv.athena.live.streambase.services.core.Uint32;
import tv.athena.live.streambase.services.core.Uint64;
import tv.athena.live.streambase.services.core.Uint8;
import tv.athena.live.streambase.services.core.UnpackException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackCollections {
    //===============
    // Reader
    //===============

    public static void readByteArrayMap(PackReader reader, Map<byte[], byte[]> map)
    {
        // Every method starts with this count, used through intValue. A count of 0 adds nothing.
        // Containers are never cleared first, so entries that are read merge with whatever the
        // caller passed in.
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++) {
            // The key is read before the value, matching each pair's wire order. Java arrays
            // compare by identity, so two byte keys with equal contents never collapse into one
            // entry, and every pair read is kept.
            map.put(reader.readShortBytes(), reader.readShortBytes());
        }
    }

    /**
     * Each element is an unsigned 16-bit length followed by that many raw bytes, read through
     * readShortBytes.
     */
    public static void readByteArrays(PackReader reader, Collection<byte[]> strings)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++)
            strings.add(reader.readShortBytes());
    }

    public static void readByteArrayToUint32Map(PackReader reader, Map<byte[], Uint32> map)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++) {
            // Values are fixed 4-byte Uint32s, so a pair with an n-byte key takes 2 + n + 4 bytes.
            map.put(reader.readShortBytes(), reader.readUint32());
        }
    }

    /**
     * cls must have an accessible no-argument constructor. One new instance is made per element
     * and fills itself from the shared reader, so each object's unmarshall must consume exactly
     * the bytes written for it, or every later element is misread.
     */
    public static void readObjects(PackReader reader, Collection coll, Class<? extends Packable> cls)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++) {
            try {
                Packable obj = cls.newInstance();
                obj.unmarshall(reader);
                coll.add(obj);
            } catch(IllegalAccessException e) {
                throw new UnpackException(e);
            } catch(InstantiationException e) {
                throw new UnpackException(e);
            }
        }
    }

    /**
     * Each string is a 16-bit length prefix followed by UTF-8 bytes, so one element holds at most
     * 65535 encoded bytes.
     */
    public static void readStrings(PackReader reader, Collection<String> strings)
    {
        Uint32 length = null;
        length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++)
            strings.add(reader.readString());
    }

    /**
     * The outer count gives how many maps follow, and each map carries its own inner count. For
     * example, an outer count of 2, then an inner count of 1 with one pair, then an inner count of
     * 0, gives two HashMaps, the second one empty.
     */
    public static void readStringByteArrayMaps(PackReader reader, Collection<Map<String, byte[]>> maps)
    {
        Uint32 length = reader.readUint32();
        for(int i = 0; i<length.intValue(); i++) {
            // A new HashMap per element keeps the entries of different maps apart. Maps are added
            // to the collection in wire order.
            Map<String, byte[]> map = new HashMap<String, byte[]>();
            readStringToByteArrayMap(reader, map);
            maps.add(map);
        }
    }

    public static void readStringStringMaps(PackReader reader, Collection<Map<String, String>> maps)
    {
        Uint32 length = reader.readUint32();
        for(int i = 0; i<length.intValue(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            readStringToStringMap(reader, map);
            maps.add(map);
        }
    }

    public static void readStringToByteArrayMap(PackReader reader, Map<String, byte[]> map)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++) {
            map.put(reader.readString(), reader.readShortBytes());
        }
    }


    public static void readStringToStringMap(PackReader reader, Map<String, String> map)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++)
            map.put(reader.readString(), reader.readString());
    }

    /**
     * Each entry is a string key followed by a whole count-prefixed string map. For example: count
     * 1, key "a", inner count 2, then two string pairs.
     */
    public static void readStringToStringMapMap(PackReader reader, Map<String, Map<String, String>> map)
    {
        Uint32 size = reader.readUint32();
        for(int i=0; i<size.intValue(); i++) {
            String key = reader.readString();
            Map<String, String> strMap = new HashMap<String, String>();
            readStringToStringMap(reader, strMap);
            map.put(key, strMap);
        }
    }

    /**
     * Same reflection rules and failure handling as readObjects. The raw Map receives String keys
     * and instances of cls as values.
     */
    public static void readStringToObjectMap(PackReader reader, Map map, Class<? extends Packable> cls)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++) {
            String key = reader.readString();
            try {
                Packable obj = cls.newInstance();
                obj.unmarshall(reader);
                map.put(key, obj);
            } catch(IllegalAccessException e) {
                throw new UnpackException(e);
            } catch(InstantiationException e) {
                throw new UnpackException(e);
            }
        }
    }

    public static void readStringToUint32Map(PackReader reader, Map<String, Uint32> map)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++)
            map.put(reader.readString(), reader.readUint32());
    }

    /**
     * Each Uint16 is two bytes, so a count of n consumes 4 + 2n bytes.
     */
    public static void readUint16s(PackReader reader, Collection<Uint16> uint16s)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++)
            uint16s.add(reader.readUint16());
    }

    public static void readUint16ToByteArrayMap(PackReader reader, Map<Uint16, byte[]> map)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++) {
            map.put(reader.readUint16(), reader.readShortBytes());
        }
    }

    public static void readUint16ToStringMap(PackReader reader, Map<Uint16, String> map)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++) {
            map.put(reader.readUint16(), reader.readString());
        }
    }

    public static void readUint16ToUint32Map(PackReader reader, Map<Uint16, Uint32> map)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++)
            map.put(reader.readUint16(), reader.readUint32());
    }

    /**
     * Two levels: an outer Uint32 key, then a Uint32-to-String map that readUint32ToStringMap
     * fills from the same reader.
     */
    public static void readUint32MapOfMapOfStrings(PackReader reader, Map<Uint32, Map<Uint32, String>> map)
    {
        Uint32 length = reader.readUint32();
        for(int i = 0; i<length.intValue(); i++) {
            Uint32 key = reader.readUint32();
            Map<Uint32, String> submap = new HashMap<Uint32, String>();
            readUint32ToStringMap(reader, submap);
            map.put(key, submap);
        }
    }

    /**
     * Three counts are nested here: the outer map, each inner map, and a Uint32 list for each
     * inner key, read through readUint32ToUint32ListMap and readUint32s.
     */
    public static void readUint32MapOfMapOfUint32Lists(PackReader reader, Map<Uint32, Map<Uint32, List<Uint32>>> map)
    {
        Uint32 length = reader.readUint32();
        for(int i = 0; i<length.intValue(); i++) {
            Uint32 key = reader.readUint32();
            Map<Uint32, List<Uint32>> submap = new HashMap<Uint32, List<Uint32>>();
            readUint32ToUint32ListMap(reader, submap);
            map.put(key, submap);
        }
    }

    public static void readUint32MapOfMapOfUint32s(PackReader reader, Map<Uint32, Map<Uint32, Uint32>> map)
    {
        Uint32 length = reader.readUint32();
        for(int i = 0; i<length.intValue(); i++) {
            Uint32 key = reader.readUint32();
            Map<Uint32, Uint32> submap = new HashMap<Uint32, Uint32>();
            readUint32ToUint32Map(reader, submap);
            map.put(key, submap);
        }
    }

    /**
     * Same as readStringToObjectMap, except each key is a 4-byte Uint32 read before its object.
     */
    public static void readUint32MapOfObjects(PackReader reader, Map map, Class<? extends Packable> cls)
    {
        Uint32 length = reader.readUint32();

        for(int i=0; i<length.intValue(); i++) {
            Uint32 key = reader.readUint32();
            try {
                Packable obj = cls.newInstance();
                obj.unmarshall(reader);
                map.put(key, obj);
            } catch (IllegalAccessException e) {
                throw new UnpackException(e);
            } catch (InstantiationException e) {
                throw new UnpackException(e);
            }
        }
    }

    public static void readUint32s(PackReader reader, Collection<Uint32> uint32s)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++)
            uint32s.add(reader.readUint32());
    }

    public static void readUint32Uint32Maps(PackReader reader, Collection<Map<Uint32, Uint32>> maps)
    {
        Uint32 length = reader.readUint32();
        for(int i = 0; i<length.intValue(); i++) {
            Map<Uint32, Uint32> map = new HashMap<Uint32, Uint32>();
            readUint32ToUint32Map(reader, map);
            maps.add(map);
        }
    }

    /**
     * Each boolean takes one byte, and only the value 1 reads as true.
     */
    public static void readUint32ToBooleanMap(PackReader reader, Map<Uint32, Boolean> map)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++)
            map.put(reader.readUint32(), reader.readBoolean());
    }

    public static void readUint32ToByteArrayMap(PackReader reader, Map<Uint32, byte[]> map)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++) {
            map.put(reader.readUint32(), reader.readShortBytes());
        }
    }

    public static void readUint32ToStringMap(PackReader reader, Map<Uint32, String> map)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++)
            map.put(reader.readUint32(), reader.readString());
    }

    /**
     * readUint32StringMapCollection nests this method one level further, producing a collection of
     * Uint32-keyed maps whose values are string maps.
     */
    public static void readUint32ToStringMapMap(PackReader reader, Map<Uint32, Map<String, String>> map)
    {
        Uint32 length = reader.readUint32();

        for(int i = 0; i<length.intValue(); i++) {
            Uint32 key = reader.readUint32();
            Map<String, String> submap = new HashMap<String, String>();
            readStringToStringMap(reader, submap);
            map.put(key, submap);
        }
    }

    public static void readUint32StringMapCollection(PackReader reader, Collection<Map<Uint32, Map<String, String>>> collection)
    {
        Uint32 length = reader.readUint32();
        for(int i = 0; i<length.intValue(); i++) {
            Map<Uint32, Map<String, String>> map = new HashMap<Uint32, Map<String, String>>();
            readUint32ToStringMapMap(reader, map);
            collection.add(map);
        }
    }

    public static void readUint32StringMaps(PackReader reader, Collection<Map<Uint32, String>> maps)
    {
        Uint32 length = reader.readUint32();
        for(int i = 0; i<length.intValue(); i++) {
            Map<Uint32, String> map = new HashMap<Uint32, String>();
            readUint32ToStringMap(reader, map);
            maps.add(map);
        }
    }

    /**
     * Each value is a new ArrayList filled in wire order. A list count of 0 still maps the key, to
     * an empty list.
     */
    public static void readUint32ToUint32ListMap(PackReader reader, Map<Uint32, List<Uint32>> map)
    {
        Uint32 length = reader.readUint32();
        for(int i = 0; i<length.intValue(); i++) {
            Uint32 key = reader.readUint32();
            List<Uint32> list = new ArrayList<Uint32>();
            readUint32s(reader, list);
            map.put(key, list);
        }
    }

    public static void readUint32ToUint32Map(PackReader reader, Map<Uint32, Uint32> map)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++)
            map.put(reader.readUint32(), reader.readUint32());
    }

    /**
     * Each Uint64 is eight bytes, so a count of n consumes 4 + 8n bytes.
     */
    public static void readUint64s(PackReader reader, Collection<Uint64> uint64s)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++)
            uint64s.add(reader.readUint64());
    }

    public static void readUint8s(PackReader reader, Collection<Uint8> uint8s)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++)
            uint8s.add(reader.readUint8());
    }

    /**
     * Uint8 keys take one byte and Uint32 values take four, so each pair is five bytes.
     */
    public static void readUint8ToUint32Map(PackReader reader, Map<Uint8, Uint32> map)
    {
        Uint32 length = reader.readUint32();
        for(int i=0; i<length.intValue(); i++)
            map.put(reader.readUint8(), reader.readUint32());
    }
}
