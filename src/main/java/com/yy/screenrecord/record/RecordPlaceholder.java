/*
 * Declares an empty final class with no members in the record package.
 */
package com.yy.screenrecord.record;

public final class RecordPlaceholder {}
