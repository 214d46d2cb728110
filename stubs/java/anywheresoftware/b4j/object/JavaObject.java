// Stand-in for the JavaObject library (anywheresoftware.b4j.object): written from this app's callers.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Calls public methods of the wrapped object by name. */
public class JavaObject extends AbsObjectWrapper<Object> {

	/** Calls the public method with this name whose parameters take the arguments (null args: none). */
	public Object RunMethod(String name, Object[] args) throws Exception {
		if (args == null)
			args = new Object[0];
		Object target = getObject();
		Method m = findMethod(target.getClass(), name, args);
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Exception)
				throw (Exception) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw e;
		}
	}

	/** Like RunMethod, with the result wrapped in a new JavaObject. */
	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(name, args));
		return jo;
	}

	private static Method findMethod(Class<?> cls, String name, Object[] args) {
		for (Method m : cls.getMethods()) {
			if (!m.getName().equals(name))
				continue;
			Class<?>[] types = m.getParameterTypes();
			if (types.length != args.length)
				continue;
			boolean ok = true;
			for (int i = 0; i < types.length && ok; i++)
				ok = accepts(types[i], args[i]);
			if (ok) {
				// The declaring class may be non-public (e.g. a hidden Window implementation).
				try {
					m.setAccessible(true);
				} catch (RuntimeException ignored) {
				}
				return m;
			}
		}
		throw new RuntimeException("Method not found: " + name + " (" + args.length + " args) in " + cls.getName());
	}

	private static boolean accepts(Class<?> type, Object arg) {
		if (arg == null)
			return !type.isPrimitive();
		if (type.isPrimitive())
			type = box(type);
		return type.isInstance(arg);
	}

	private static Class<?> box(Class<?> p) {
		if (p == int.class) return Integer.class;
		if (p == boolean.class) return Boolean.class;
		if (p == float.class) return Float.class;
		if (p == double.class) return Double.class;
		if (p == long.class) return Long.class;
		if (p == short.class) return Short.class;
		if (p == byte.class) return Byte.class;
		if (p == char.class) return Character.class;
		return Void.class;
	}
}
