/*
 * Holds the mapview activity's class and the static mostCurrent; it has no views and no events.
 */
package com.vellator.sgs;

import android.app.Activity;

/** The mapview activity: main only needs its class and whether it is on screen. */
public class mapview extends Activity {
public static mapview mostCurrent;

public static Class<?> getObject() {
return mapview.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
