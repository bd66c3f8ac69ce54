/*
 * Declares an empty final class with no fields or methods.
 */
package com.yy.sec.yyprivacysdk.lib;

public final class EmptyLibHolder {
}
