package com.vellator.sgs;

import android.app.Activity;

/** The gmapview activity: main only needs its class and whether it is on screen. */
public class gmapview extends Activity {
public static gmapview mostCurrent;

public static Class<?> getObject() {
return gmapview.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
