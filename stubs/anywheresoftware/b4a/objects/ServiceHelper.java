// Stand-in for B4A's ServiceHelper: the starter service here only holds process globals, which
// main initializes itself, so the activity goes on at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable onStarted, boolean shell) {
			return true;
		}
	}
}
