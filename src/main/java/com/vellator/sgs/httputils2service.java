/*
 * Runs each job on one OkHttp client and matches its reply by a task number. _submitjob gives each
 * job the next number, stores the job under it and executes the request with that number. Both
 * reply handlers pass the number to _completejob, which removes the entry, fills in the job and
 * sends JobDone to the job's target.
 */
package com.vellator.sgs;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/** Runs the HTTP jobs on the OkHttp client and hands each finished job back to its target. */
public class httputils2service {
public static BA processBA;
public static OkHttpClientWrapper _hc = null;
public static Map _taskidtojob = null;
public static int _taskcounter = 0;

public static Class<?> getObject() {
return httputils2service.class;
}
public static String  _process_globals() throws Exception{
processBA = new BA(BA.applicationContext,null,null,"","");
processBA.loadHtSubs(httputils2service.class);
_hc = new OkHttpClientWrapper();
_hc.Initialize("hc");
_taskidtojob = new Map();
_taskidtojob.Initialize();
// The first job gets task number 1.
_taskcounter = 0;
return "";
}
public static String  _submitjob(httpjob _job) throws Exception{
_taskcounter = (int) (_taskcounter+1);
// The map holds only the jobs still waiting for a reply; an entry is removed when its reply
// arrives.
_taskidtojob.Put((Object)(_taskcounter),(Object)(_job));
// The task number comes back in the response callbacks, which is how the reply finds its job.
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
_completejob(_taskid,true,"",_response.GetString());
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
// On an error, the reason becomes the error message, the response text is empty and the status
// code is not kept.
_completejob(_taskid,false,_reason,"");
return "";
}
public static String  _completejob(int _taskid,boolean _success,String _errormessage,String _text) throws Exception{
httpjob _job = (httpjob) _taskidtojob.Get((Object)(_taskid));
_taskidtojob.Remove((Object)(_taskid));
_job._success = _success;
_job._errormessage = _errormessage;
_job._response = _text;
// JobDone is raised on the target through a delayed call, after the job's fields are set.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_job._target,"JobDone",_job);
return "";
}
}
