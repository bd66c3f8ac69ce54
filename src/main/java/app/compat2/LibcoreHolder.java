/*
 * Resolves the class named libcore.io.Libcore through ReflectLoader on first use, keeping it in
 * TYPE.
 */
package app.compat2;

import reflect.FieldRef;
import reflect.ReflectLoader;

public class LibcoreHolder {
	public static Class<?> TYPE;
	public static FieldRef<Object> os;
	static {
		TYPE = ReflectLoader.load(LibcoreHolder.class, "libcore.io.Libcore");
	}
}
