/*
 * Reflection mirror of android.os.ServiceManager, which ReflectLoader looks up by its class name,
 * with static handles for the methods that add, get, check and list services and for two static
 * fields.
 */
package reflect;

import android.os.IBinder;
import android.os.IInterface;

import com.yy.mobile.proxy.reflect.MethodParams;

import java.util.Map;

import reflect.FieldRef;
import reflect.MethodRef;
import reflect.ReflectLoader;

public class ServiceManagerRef {

    public static Class<?> TYPE = ReflectLoader.load(ServiceManagerRef.class, "android.os.ServiceManager");

    /**
     * Only addService declares its parameter types here: a service name and a binder.
     */
    @MethodParams({String.class, IBinder.class})
    public static MethodRef<Void> addService;

    public static MethodRef<IBinder> getService;

    public static MethodRef<IBinder> checkService;

    public static MethodRef<String[]> listServices;

    public static MethodRef<IInterface> getIServiceManager;

    /**
     * sCache is typed as a map from service name to binder.
     */
    public static FieldRef<Map<String, IBinder>> sCache;

    public static FieldRef<IInterface> sServiceManager;
}
