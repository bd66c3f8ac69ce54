/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.yy.audioengine;

public final class AudioEngineReservedD {
}
