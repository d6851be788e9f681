package com.vellator.sgs;

import android.app.Activity;

/** The capteurs activity: main only needs its class and whether it is on screen. */
public class capteurs extends Activity {
public static capteurs mostCurrent;

public static Class<?> getObject() {
return capteurs.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
