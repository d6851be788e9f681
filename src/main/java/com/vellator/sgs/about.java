/*
 * Shows the app's name and version text. When the activity is created it polls until its root
 * layout has been measured, then raises globals, activity_create and activity_resume through
 * processBA, in that order. The static mostCurrent names the instance on screen, and the layout
 * poll, onResume and onPause all check it, so only that instance raises events. _activity_create
 * needs the wrappers that _globals makes, and it loads the "about" layout before it sets any
 * label.
 */
package com.vellator.sgs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.ref.WeakReference;

/** The about screen: the app's name and version in the layout that LS_about sizes. */
public class about extends Activity {
	/**
	 * Set on create and on resume and cleared on pause; the static subs reach this screen's views
	 * only through it.
	 */
	public static about mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True only for the first create in the process; it is passed to activity_create and then set
	 * to false for every later create.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    public Common __c = null;
    public PanelWrapper _titlepanel = null;
    public PanelWrapper _panel1 = null;
    public LabelWrapper _lblproductname = null;
    public LabelWrapper _lblproductversion = null;
    public LabelWrapper _lblweb = null;
    public main _main = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // processBA is static, so it is built once per process and reused by every later instance
        // of this activity.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "", "");
            processBA.loadHtSubs(getClass());
        }
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // Reset for each new instance so that the poll below runs the create steps once more for
        // it.
        afterFirstLayout = false;
        // Handler delays are in milliseconds, so the layout width is checked every 5 ms.
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "", "");
            // A weak reference, so the shared process BA does not keep a finished activity alive.
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            _activity = new ActivityWrapper(activityBA, "activity");
            // The globals event has to come first, because _activity_create uses the wrappers that
            // _globals creates.
            processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
            BA.LogInfo("** Activity (about) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // The first resume is raised here: onResume already ran while activityBA was still
            // null and raised nothing.
            processBA.raiseEvent(null, "activity_resume");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Null until the first layout; skipping the event then keeps the first resume from being
        // raised twice.
        if (activityBA != null) {
            processBA.raiseEvent(null, "activity_resume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the instance on screen reports the pause, and isFinishing tells the sub whether the
        // activity is closing for good.
        if (_activity != null && this == mostCurrent) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
            mostCurrent = null;
        }
    }

    public static Class<?> getObject() {
        return about.class;
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // If mostCurrent is null, the activity paused before its first layout, and polling
            // stops without running the create steps.
            if (!afterFirstLayout && mostCurrent != null) {
                if (mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    afterFirstLayout = true;
                    mostCurrent.afterFirstLayout();
                }
            }
        }
    }
public static String  _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
mostCurrent._titlepanel = new PanelWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._lblproductname = new LabelWrapper();
mostCurrent._lblproductversion = new LabelWrapper();
mostCurrent._lblweb = new LabelWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// _globals made only empty label wrappers, so the layout is loaded before any text is set on them.
mostCurrent._activity.LoadLayout("about",mostCurrent.activityBA);
mostCurrent._lblproductname.setText(BA.ObjectToCharSequence(B4AApplication.getLabelName()));
mostCurrent._lblproductversion.setText(BA.ObjectToCharSequence(main._appversion));
return "";
}
}
