// Stand-in for the B4A runtime's Msgbox: the dialogs on screen, closed when the activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	public static final ArrayList<Dialog> shown = new ArrayList<>();

	public static void dismiss(boolean force) {
		for (Dialog d : shown) {
			d.dismiss();
		}
		shown.clear();
	}
}
