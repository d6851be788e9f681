/*
 * Shows the ambient temperature while this screen is on top. After the first layout, the create
 * steps build a black 24-point label in code, and it reads "Température: -" until a reading
 * arrives. One PhoneSensors object lives for the whole process: each resume initializes it for the
 * ambient temperature sensor and starts it under the event prefix "ps", and each pause stops it.
 * Every reading then rewrites the label through _ps_sensorchanged. The activity lifecycle is the
 * usual one: it polls for a measured layout, then raises globals, activity_create and
 * activity_resume, and mostCurrent guards every event.
 */
package com.vellator.sgs;

import android.app.Activity;
import android.hardware.Sensor;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;

/** The sensors screen: the temperature read from the ambient temperature sensor while the screen is shown. */
public class capteurs extends Activity {
	public static capteurs mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create, then false for every later create in this process.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    public Common __c = null;
    public LabelWrapper _lbltemperature = null;
    public main _main = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // The process BA is static and made once, so the sensor events of every instance go
        // through the same BA.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "", "");
            processBA.loadHtSubs(getClass());
        }
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        // The create steps wait for a layout with a nonzero width, checked every 5 ms.
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    private void afterFirstLayout() {
        // If another instance was created first, this stale one does nothing.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "", "");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            _activity = new ActivityWrapper(activityBA, "activity");
            processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
            BA.LogInfo("** Activity (capteurs) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // This raises the first resume, which starts the sensor; onResume skipped it because
            // activityBA was still null.
            processBA.raiseEvent(null, "activity_resume");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Before the first layout this skip keeps the sensor from being started twice.
        if (activityBA != null) {
            processBA.raiseEvent(null, "activity_resume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the instance on screen raises the pause, so only it stops the sensor.
        if (_activity != null && this == mostCurrent) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
            // Cleared so that a late layout poll or sensor event does not treat this instance as
            // the one shown.
            mostCurrent = null;
        }
    }

    public static Class<?> getObject() {
        return capteurs.class;
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!afterFirstLayout && mostCurrent != null) {
                // With a zero width the layout is not measured yet, so the check is posted again.
                if (mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    afterFirstLayout = true;
                    mostCurrent.afterFirstLayout();
                }
            }
        }
    }
/**
 * Static and made once in _process_globals, so one sensor listener serves every instance of the
 * screen.
 */
public static Phone.PhoneSensors _ps = null;

public static String  _process_globals() throws Exception{
_ps = new Phone.PhoneSensors();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lbltemperature = new LabelWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// An empty event name, so the label raises no events.
mostCurrent._lbltemperature.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbltemperature.setTextSize((float) (24));
mostCurrent._lbltemperature.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbltemperature.setText(BA.ObjectToCharSequence("Température: -"));
// The sizes are in dip, scaled to pixels: at a density scale of 2, the 10 dip offset becomes 20 px
// and the 300 x 50 box becomes 600 x 100 px.
mostCurrent._activity.AddView(mostCurrent._lbltemperature.getObject(),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (300)),Common.DipToCurrent((int) (50)));
return "";
}
public static String  _activity_resume() throws Exception{
// Initialized again on each resume, so the sensor type is set before every start.
_ps.Initialize(Sensor.TYPE_AMBIENT_TEMPERATURE);
// The "ps" prefix sends readings to _ps_sensorchanged.
_ps.StartListening(processBA,"ps");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Stopping here, with the resume start, keeps the sensor running only while the screen is shown.
_ps.StopListening(processBA);
return "";
}
public static String  _ps_sensorchanged(float[] _values) throws Exception{
// Android reports the ambient temperature in degrees Celsius in the first value, so a reading of
// 21.5 shows "Température: 21.5 °C".
mostCurrent._lbltemperature.setText(BA.ObjectToCharSequence("Température: "+BA.NumberToString(_values[0])+" °C"));
return "";
}
}
