/*
 * Resolves the class libcore.io.Os through ReflectLoader into TYPE.
 */
package app.compat2;

import reflect.ReflectLoader;

public class OsHolder {
	public static Class<?> TYPE;
	static {
		TYPE = ReflectLoader.load(OsHolder.class, "libcore.io.Os");
	}
}
