/*
 * Creates the RuntimePermissions object once per process, when the process globals run.
 */
package com.vellator.sgs;

import anywheresoftware.b4a.objects.RuntimePermissions;

/** The starter service's process globals: the runtime permissions object that main asks through. */
public class starter {
public static RuntimePermissions _rp = null;

public static String  _process_globals() throws Exception{
_rp = new RuntimePermissions();
return "";
}
}
