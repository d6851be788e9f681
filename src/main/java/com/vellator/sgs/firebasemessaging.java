/*
 * Has only an empty process-globals routine and keeps no state.
 */
package com.vellator.sgs;

/** The Firebase messaging service: main only initializes its process globals. */
public class firebasemessaging {
public static String  _process_globals() throws Exception{
return "";
}
}
