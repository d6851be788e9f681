/*
 * Holds the test activity's class and the static mostCurrent; it has no views and no events.
 */
package com.vellator.sgs;

import android.app.Activity;

/** The test activity: main only needs its class and whether it is on screen. */
public class test extends Activity {
public static test mostCurrent;

public static Class<?> getObject() {
return test.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
