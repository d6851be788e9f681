/*
 * Holds one request and its outcome. _initialize must run first, because it creates the request
 * object that _poststring fills and that _getrequest hands to the service. The service later
 * writes _success, _errormessage and _response into the same object.
 */
package com.vellator.sgs;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/** An HTTP job: PostString prepares the request, which httputils2service runs; JobDone(job) is
 raised on the target with Success, ErrorMessage and the response text. */
public class httpjob {
private BA ba;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public String _response = "";
public OkHttpClientWrapper.OkHttpRequest _req = null;

public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
_req = new OkHttpClientWrapper.OkHttpRequest();
return "";
}
// the job reaches the service later, so that the caller can still set the request's headers
public String  _poststring(String _link,String _text) throws Exception{
// The body is sent as the UTF-8 bytes of the text.
_req.InitializePost2(_link,_text.getBytes("UTF8"));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _getstring() throws Exception{
return _response;
}
public String  _release() throws Exception{
// Only the response text is cleared; the request, the target and the status fields stay as they
// are.
_response = "";
return "";
}
}
