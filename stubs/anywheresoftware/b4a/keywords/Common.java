// Stand-in for B4A's Common keywords, written from this project's callers: sizes, colours, toasts,
// dialogs, starting activities, and the waits and delayed calls of ResumableSubs on the main looper.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

public class Common {
	/**
	 * Density starts at 1 here, whatever the screen, where B4A's Density is the display's own
	 * scale factor.
	 */
	public static float Density = 1;
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final File File = new File();
	public static final TypefaceWrapper Typeface = new TypefaceWrapper();
	public static final Colors Colors = new Colors();
	public static final Gravity Gravity = new Gravity();
	private static ProgressDialog progress;

	public static class Colors {
		public final int White = Color.WHITE;
		public final int Black = Color.BLACK;
		public final int Gray = Color.GRAY;
		public final int LightGray = Color.LTGRAY;
		public final int Blue = Color.BLUE;
		public final int Transparent = Color.TRANSPARENT;

		public int RGB(int r, int g, int b) {
			return Color.rgb(r, g, b);
		}
	}

	public static class Gravity {
		public final int LEFT = android.view.Gravity.LEFT;
		public final int TOP = android.view.Gravity.TOP;
		public final int CENTER = android.view.Gravity.CENTER;
		public final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static int Asc(char c) {
		return c;
	}

	public static double Abs(double d) {
		return Math.abs(d);
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static Object Sender(BA ba) {
		return ba.sharedProcessBA.sender;
	}

	/**
	 * The format is ignored and the value is only turned to text, where B4A's smart strings apply
	 * number, date and time formats.
	 */
	public static String SmartStringFormatter(String format, Object o) {
		return String.valueOf(o);
	}

	public static Map createMap(Object[] keysAndValues) {
		Map map = new Map();
		map.setObject(new LinkedHashMap<>());
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.Put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		bw.Initialize(dir, fileName);
		return bw;
	}

	/** The activity on screen of the module whose BA this is. */
	private static Context context(BA ba) {
		BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		return activityBA != null ? activityBA.context : ba.context;
	}

	public static void StartActivity(BA ba, Object activity) {
		Context context = context(ba);
		Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(context, (Class<?>) activity);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Raises the sub on the module's process BA, once the main looper gets to it. */
	public static void CallSubDelayed2(BA ba, final Object component, final String sub, final Object arg) {
		BA.handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					BA target = (BA) ((Class<?>) component).getField("processBA").get(null);
					target.raiseEvent2(null, true, sub, true, arg == null ? new Object[0] : new Object[]{arg});
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		CallSubDelayed2(ba, component, sub, null);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					rs.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, milliseconds);
	}

	/**
	 * The sender filter is ignored here, so any sender's event resumes the sub, where B4A matches
	 * only the given sender.
	 */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progress = ProgressDialog.show(context(ba), "", text);
	}

	public static void ProgressDialogHide() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	/** Shows the dialog; the button pressed raises msgbox_result with its DialogResponse. */
	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ba.raiseEvent2(null, true, "msgbox_result", false, which);
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(context(ba)).setTitle(title).setMessage(message)
				.setCancelable(cancelable);
		if (positive.length() > 0) {
			b.setPositiveButton(positive, listener);
		}
		if (cancel.length() > 0) {
			b.setNeutralButton(cancel, listener);
		}
		if (negative.length() > 0) {
			b.setNegativeButton(negative, listener);
		}
		if (icon != null && icon.IsInitialized()) {
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon.getObject()));
		}
		Msgbox.shown.add(b.show());
	}
}
