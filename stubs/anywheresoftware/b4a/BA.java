// Stand-in for the B4A runtime's BA (written from this project's callers): dispatches events to a
// module's static subs `_name`, resumes waiting ResumableSubs and reads the hidden-string settings.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

public class BA {
	@Retention(RetentionPolicy.RUNTIME) public @interface Author { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface ShortName { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface Version { float value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface ActivityObject { }
	@Retention(RetentionPolicy.RUNTIME) public @interface Hide { }

	/** A sub compiled to a state machine: `state` says where `resume` goes on. */
	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		public Object sender;
		final HashMap<String, ResumableSub> waiting = new HashMap<>();
		boolean paused;
	}

	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static String packageName = "com.vellator.sgs";
	public static Context applicationContext;
	private static Properties settings;

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final SharedProcessBA sharedProcessBA;
	private final HashMap<String, Method> htSubs = new HashMap<>();
	public Exception lastException;

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		applicationContext = context.getApplicationContext();
	}

	private BA target() {
		return processBA == null ? this : processBA;
	}

	public void loadHtSubs(Class<?> module) {
		for (Method m : module.getDeclaredMethods()) {
			if (m.getName().startsWith("_")) {
				htSubs.put(m.getName().substring(1), m);
			}
		}
	}

	public boolean subExists(String sub) {
		return target().htSubs.containsKey(sub.toLowerCase(cul));
	}

	public void setActivityPaused(boolean paused) {
		sharedProcessBA.paused = paused;
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public void waitFor(String event, ResumableSub sub) {
		sharedProcessBA.waiting.put(event.toLowerCase(cul), sub);
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEventFromUI(Object sender, String event, Object... params) {
		// This stub runs the sub at once, unlike B4A, where an event raised from the UI is posted
		// to the message queue and runs after the current code.
		return raiseEvent2(sender, false, event, false, params);
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
			}
		});
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		// allowDuringPause is ignored and the paused flag is never read, so events reach subs even
		// while the activity is paused, unlike B4A, which drops such events then.
		event = event.toLowerCase(cul);
		ResumableSub waiting = sharedProcessBA.waiting.remove(event);
		try {
			if (waiting != null) {
				waiting.resume(this, params);
				return null;
			}
			Method m = target().htSubs.get(event);
			if (m == null) {
				if (throwErrorIfMissingSub) {
					throw new RuntimeException("Sub " + event + " was not found.");
				}
				return null;
			}
			Class<?>[] types = m.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int i = 0; i < args.length; i++) {
				args[i] = convert(params[i], types[i]);
			}
			Object previous = sharedProcessBA.sender;
			sharedProcessBA.sender = sender;
			try {
				return m.invoke(null, args);
			} finally {
				sharedProcessBA.sender = previous;
			}
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
					: new RuntimeException(e.getCause());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Object convert(Object o, Class<?> type) {
		if (!(o instanceof Number)) {
			return o;
		}
		Number n = (Number) o;
		if (type == int.class || type == Integer.class) return n.intValue();
		if (type == long.class || type == Long.class) return n.longValue();
		if (type == byte.class || type == Byte.class) return n.byteValue();
		if (type == float.class || type == Float.class) return n.floatValue();
		if (type == double.class || type == Double.class) return n.doubleValue();
		if (type == short.class || type == Short.class) return n.shortValue();
		return o;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static String NumberToString(double d) {
		return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
	}

	public static String NumberToString(float f) {
		return NumberToString((double) f);
	}

	public static String NumberToString(int i) {
		return String.valueOf(i);
	}

	public static String NumberToString(long l) {
		return String.valueOf(l);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (test instanceof Number && values[i] instanceof Number
					? ((Number) test).doubleValue() == ((Number) values[i]).doubleValue() : test.equals(values[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Hidden strings: this machine's setting for the key (stubs/hidden-strings.properties), else "".
	 * The bytes are not read.
	 */
	public static synchronized String __b(byte[] data, int key) {
		if (settings == null) {
			settings = new Properties();
			try (InputStream in = BA.class.getResourceAsStream("/hidden-strings.properties")) {
				settings.load(in);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return settings.getProperty(String.valueOf(key), "");
	}
}
