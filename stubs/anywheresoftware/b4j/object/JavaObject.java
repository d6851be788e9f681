// Stand-in for B4A's JavaObject: calls a public method by name through reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
	public Object RunMethod(String name, Object[] params) throws Exception {
		for (Method m : getObject().getClass().getMethods()) {
			// Matches name and argument count only; B4A's JavaObject also matches types.
			if (m.getName().equals(name) && m.getParameterTypes().length == params.length) {
				return m.invoke(getObject(), params);
			}
		}
		throw new NoSuchMethodException(name);
	}
}
