/*
 * Resolves the class named libcore.io.ForwardingOs through ReflectLoader on first use, keeping it
 * in TYPE.
 */
package app.compat2;

import reflect.ClassRef;
import reflect.ReflectLoader;

public class ForwardingOsHolder {
	public static Class<?> TYPE;
	public static ClassRef<Object> os;
	static {
		TYPE = ReflectLoader.load(ForwardingOsHolder.class, "libcore.io.ForwardingOs");
	}
}
