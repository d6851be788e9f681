// Stand-in for B4A's Reflection library: fields and methods of Target by name, with parameter
// types given by class name.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	private static Class<?> type(String name) throws ClassNotFoundException {
		// Only java.lang.int maps to a primitive here; other primitive names such as
		// java.lang.boolean reach Class.forName and throw, where the Reflection library accepts
		// them.
		return name.equals("java.lang.int") ? int.class : Class.forName(name);
	}

	private static Class<?>[] types(String[] names) throws ClassNotFoundException {
		Class<?>[] types = new Class<?>[names.length];
		for (int i = 0; i < names.length; i++) {
			types[i] = type(names[i]);
		}
		return types;
	}

	public Context GetContext(BA ba) {
		return ba.context;
	}

	public Object RunStaticMethod(String className, String method, Object[] params, String[] types) throws Exception {
		return Class.forName(className).getMethod(method, types(types)).invoke(null, params);
	}

	public Object RunMethod(String method) throws Exception {
		return Target.getClass().getMethod(method).invoke(Target);
	}

	public Object RunMethod2(String method, String param, String type) throws Exception {
		Class<?> t = type(type);
		return Target.getClass().getMethod(method, t).invoke(Target, t == int.class ? (Object) Integer.parseInt(param) : param);
	}

	public Object RunMethod4(String method, Object[] params, String[] types) throws Exception {
		return Target.getClass().getMethod(method, types(types)).invoke(Target, params);
	}

	public Object GetField(String field) throws Exception {
		return Target.getClass().getField(field).get(Target);
	}

	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}
}
