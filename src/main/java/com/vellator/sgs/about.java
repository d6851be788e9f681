package com.vellator.sgs;

import android.app.Activity;

/** The about activity: main only needs its class and whether it is on screen. */
public class about extends Activity {
public static about mostCurrent;

public static Class<?> getObject() {
return about.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
