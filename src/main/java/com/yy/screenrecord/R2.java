/*
 * Holds one fixed resource id constant inside a nested class.
 */
package com.yy.screenrecord;

public final class R2 {
	public static final class Resources2 {
		public final static int RESOURCE_ID = 2131951616;
	}
}
