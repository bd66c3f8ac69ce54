/* Stand-in for the snappy-android binding (its Java part and libsnappy-android.so are not in the tree).
 * SnappyLoader only creates it; no compression call is made through it. */
package com.wellato.snappy;

public class SnappyNative {
}
