/*
 * Runs the main screen of a B4A Android app: a sortable, sideways-scrollable table of sites, read
 * from a local SQLite database that is refilled from a SOAP web service. Android callbacks at the
 * top hand control to the B4A runtime. onCreate builds processBA, WaitForLayout polls until the
 * layout has a width, and afterFirstLayout then runs the process and activity globals and raises
 * activity_create and activity_resume, in that order. The underscore subs handle those events;
 * they share the static database, the sort column and direction, and the instance cursor that the
 * list's row and header fillers position by item id, so any sub that swaps the query must also
 * rebuild the list. Dialog waits, delays and the download run as resumable state machines that
 * return at each Sleep or WaitFor and continue later through resume().
 */
package com.vellator.sgs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.util.BClipboard;

import flm.b4a.betterdialogs.BetterDialogs;
import flm.b4a.horizslaveview.HorizSlaveViewWrapper;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.location.AddressWrapper;
import uk.co.martinpearman.b4a.location.GeocoderWrapper;

/**
 * Activity that bridges Android lifecycle, key, menu and permission callbacks into B4A events
 * raised through processBA, and holds the static subs that those events call by name.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance now in the foreground: set in onCreate and onResume, cleared in onPause. The
	 * static subs reach views and the cursor through it, so they need a live instance.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false in onCreate and set by WaitForLayout once the layout has a width, so
	 * afterFirstLayout runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed to that
	 * event as the first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the process-wide variables are set only once per
     * process, even when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, created by the first onCreate and kept across activity recreations;
	 * every event is raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime, built in afterFirstLayout. It stays null until then, which is how
	 * onResume tells a first resume from a later one.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * that instance so that only one main stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached result of the activity_keypress lookup; null means the lookup has not been done yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Shared database, opened in activity_create from the external directory and the file name set
     * in process globals.
     */
    public static SQL _database = null;
    /**
     * Rows that the list displays. The content fillers move it to the row given by each item id,
     * so the ids that the list holds must match this query's row order.
     */
    public SQL.CursorWrapper _cursor = null;
    /**
     * Column name used to build SQL text and to read values in the offset-row paths (long click,
     * cell click, section fillers).
     */
    public static String _columnname = "";
    public static String _selectedvalue = "";
    public static String _selectedkey = "";
    public static String _ws_url = "";
    public static String _ws_getsites = "";
    public static String _titlesuffix = "";
    public static String _appversion = "";
    public static String _wsnamespace = "";
    public static String _dbfilename = "";
    public static OkHttpClientWrapper _httpclient = null;
    public static String _accountname = "";
    public Object _syncobject1 = null;
    public Object _syncobject2 = null;
    public static String _jsondata = "";
    /**
     * Height of the top-bar controls, 40 dip, set in process globals; it is also subtracted from
     * the list height.
     */
    public static int _controlheight = 0;
    public OkHttpClientWrapper.OkHttpRequest _request = null;
    public static String _titleprefix = "";
    /**
     * Maps each section id from _sectionidfor to its header text; it is cleared on every
     * _refreshsections.
     */
    public static Map _headermap = null;
    public static String _api_key = "";
    public static int _headerheight = 0;
    public static int _cellheight = 0;
    /**
     * Index 0 to 6 of the column that the table is sorted by; it selects the ORDER BY clause in
     * the switch statements below.
     */
    public static byte _sortindex = 0;
    public static boolean _sortdesc = false;
    /**
     * Set to 10000 in _globals. Item ids at or above it are read as offset rows (cursor row = id -
     * 10000); lower ids are read as plain cursor rows.
     */
    public static int _headercount = 0;
    /**
     * Seven column widths in pixels, shared by the header cells and the row layout so that the
     * columns line up.
     */
    public static int[] _columnwidths = null;
    public static int _columngap = 0;
    /**
     * Sum of the column widths. It is reset in _globals and accumulated in activity_create; it
     * sets the width of the header and of the list.
     */
    public static int _totalwidth = 0;
    /**
     * Scroll position and finger x recorded when a list swipe begins; they are used to turn the
     * swipe into a horizontal scroll.
     */
    public static int _swipestartpos = 0;
    public static int _swipestartx = 0;
    public static String _pendingtext = "";
    /**
     * List position drawn highlighted, or -1 for none; it is set by the search box.
     */
    public static int _selectedrow = 0;
    public ButtonWrapper _bmenu = null;
    public ButtonWrapper _logo = null;
    public LabelWrapper _titre = null;
    public UltimateListViewWrapper _list = null;
    public HorizSlaveViewWrapper _hsv = null;
    public PanelWrapper _headerpanel = null;
    /**
     * Seven header labels, one per column. Each label's tag is its column index, which
     * _titre_click reads.
     */
    public LabelWrapper[] _hdrcell = null;
    public SpinnerWrapper _spcity = null;
    public EditTextWrapper _edt = null;
    public starter _starter = null;
    public mapview _mapview = null;
    public dbutils _dbutils = null;
    public about _about = null;
    public gmapview _gmapview = null;
    public firebasemessaging _firebasemessaging = null;
    public capteurs _capteurs = null;
    public test _test = null;
    public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle bundle) {
        // mostCurrent is set before anything else, so that the layout poll and the events below
        // target this instance.
        super.onCreate(bundle);
        mostCurrent = this;
        // The first creation in the process builds processBA and loads its hooks. Later creations
        // instead finish any stale instance that onPause left in previousOne.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "", "");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (main).");
                activity.finish();
            }
        }
        // The activity is marked paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The shared weak link to the old activity runtime is cleared until afterFirstLayout
        // installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // Reset so that WaitForLayout runs afterFirstLayout again for this new instance.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout poll is handed to the starter helper; when the helper returns true, the first
        // poll is posted here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // Skipped when another instance became current while the layout was pending.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "", "");
            // Services and other modules reach this activity's runtime through the shared process
            // BA; a weak reference does not keep the activity alive.
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode the SHELL event is raised only on the first run, and CREATE hands the
            // runtime objects to the shell.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "", processBA, activityBA, _activity,
                        Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals must come before the activity globals, and both before
            // activity_create, which reads _dbfilename, _columnwidths and the view wrappers that
            // they create.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // mostCurrent can change while activity_create runs; resume is raised only if this
            // instance is still current.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        // Called by reflection so that the menu is rebuilt with the items that
                        // activity_create added.
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // sub exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu; otherwise the gathered items are added,
        // and false is returned when there are none.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lower-cased, so a click on an item added as "getRdv" raises
                // "getrdv_click", which reaches _getrdv_click.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is consumed here and raised as its own event; other items go to the
        // superclass, because they already have click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when a handler sub exists, which avoids a dispatch on every
        // focus change.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * The class handed to StartActivity and CallSubDelayed to target this activity.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        // A hook that returns true consumes the key. Otherwise, when activity_keypress exists, its
        // result decides, and any other case falls through to the superclass.
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // On API 18 and later, the back key is consumed at once and its handler runs in a
                // posted message rather than inside the key dispatch.
                if (kc == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    return true;
                }
                if (new HandleKeyDelayed().runDirectly(kc)) {
                    return true;
                }
            }
            return super.onKeyDown(kc, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null or true result consumes the key; only an explicit false lets the superclass
            // handle it.
            Boolean b = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (b == null || b) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent returns this newest intent and not the one that started
        // the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs only for the current instance once afterFirstLayout has built _activity, so a pause
        // before the first layout raises no event.
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            // isFinishing is reported as UserClosed: true when the activity is closing, false when
            // it is only going to the background.
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            processBA.setActivityPaused(true);
            // Cleared so that the static subs and posted messages can see that no main instance is
            // in the foreground.
            mostCurrent = null;
            // An instance that is not finishing is remembered so that the next onCreate can finish
            // it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so that the next onCreate does not try to finish an instance that is already
        // destroyed.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On a first resume activityBA is still null and afterFirstLayout raises the resume
        // itself; later resumes post a ResumeMessage, so the event is raised once either way.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result goes to the runtime first, which passes it to whatever started the request;
        // the hook only sees the codes.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Runs the _globals sub, which resets the per-activity variables and creates new view
        // wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised per permission, with a granted flag;
        // grantResults is indexed in step with permissions.
        for (int i = 0; i < permissions.length; i++) {
            Object[] params = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, params);
        }
    }

/**
 * True when any of the six activity classes listed has a current instance; each class's
 * mostCurrent is null while it is paused.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (mapview.mostCurrent != null);
vis = vis | (about.mostCurrent != null);
vis = vis | (gmapview.mostCurrent != null);
vis = vis | (capteurs.mostCurrent != null);
vis = vis | (test.mostCurrent != null);

return vis;}
 /**
  * Runs the process globals of every module once per process, in a fixed order; a checked
  * exception is rethrown as a RuntimeException.
  */
 public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
        processGlobalsRun = true;
             try {
                main._process_globals();
starter._process_globals();
mapview._process_globals();
dbutils._process_globals();
about._process_globals();
gmapview._process_globals();
firebasemessaging._process_globals();
capteurs._process_globals();
test._process_globals();
httputils2service._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    }
    
       /**
        * Has no body; the dialog result reaches the resumable subs through their WaitFor on
        * msgbox_result.
        */
       public static void _msgbox_result(int _result) throws Exception{
}
/**
 * Opens the about activity from the menu item whose event name is "About".
 */
public static String  _about_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,about.getObject());
return "";
}
/**
 * Builds the whole screen in code: permissions, database, top bar, column header, list and menu.
 * It runs after _globals, whose wrappers it initializes.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper[] _rc = null;
int _colpos = 0;
int _n = 0;
int _i = 0;
SQL.CursorWrapper _c1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font = null;
JavaObject _scroll_view = null;
// Seven runtime permissions are requested one after another. A refusal of any of them finishes the
// activity in _activity_permissionresult.
mostCurrent._starter._rp.CheckAndRequest(processBA,mostCurrent._starter._rp.PERMISSION_READ_PHONE_STATE);
mostCurrent._starter._rp.CheckAndRequest(processBA,mostCurrent._starter._rp.PERMISSION_CALL_PHONE);
mostCurrent._starter._rp.CheckAndRequest(processBA,mostCurrent._starter._rp.PERMISSION_ACCESS_COARSE_LOCATION);
mostCurrent._starter._rp.CheckAndRequest(processBA,mostCurrent._starter._rp.PERMISSION_ACCESS_FINE_LOCATION);
mostCurrent._starter._rp.CheckAndRequest(processBA,mostCurrent._starter._rp.PERMISSION_CAMERA);
mostCurrent._starter._rp.CheckAndRequest(processBA,mostCurrent._starter._rp.PERMISSION_GET_ACCOUNTS);
mostCurrent._starter._rp.CheckAndRequest(processBA,mostCurrent._starter._rp.PERMISSION_READ_CONTACTS);
// Reads the device accounts into _accountname, which depends on the accounts permission requested
// above.
_loadaccounts();
anywheresoftware.b4a.keywords.Common.LogImpl("","",0);
anywheresoftware.b4a.keywords.Common.LogImpl("",_accountname,0);
anywheresoftware.b4a.keywords.Common.LogImpl("","Acme mail end-------",0);
// the local database is created and filled from the web service on first run
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._rp.GetSafeDirDefaultExternal(""),_dbfilename))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","db create",0);
_createdb();
anywheresoftware.b4a.keywords.Common.LogImpl("","continue",0);
 };
// The three icons are copied from assets to internal storage; the presence of laboratory.png alone
// decides whether all three are copied.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"laboratory.png"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"laboratory.png",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"laboratory.png");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"workoffice.png",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"workoffice.png");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hq.png",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"hq.png");
 };
// Opened with create set to false, which relies on the file existing already; _createdb above
// creates it on first run.
_database.Initialize(mostCurrent._starter._rp.GetSafeDirDefaultExternal(""),_dbfilename,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Inner width of the scroll view: 100+100+110+65+150+140+150 = 815 dip, the same seven widths as
// _columnwidths.
mostCurrent._hsv.Initialize(mostCurrent.activityBA,(int) (Common.DipToCurrent((int) (100))+Common.DipToCurrent((int) (100))+Common.DipToCurrent((int) (110))+Common.DipToCurrent((int) (65))+Common.DipToCurrent((int) (150))+Common.DipToCurrent((int) (140))+Common.DipToCurrent((int) (150))));
mostCurrent._activity.AddView(mostCurrent._hsv.getObject(),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Over-scroll is turned off by reflection; a failure is recorded and logged, and building the
// screen goes on.
try { _scroll_view = new anywheresoftware.b4j.object.JavaObject();
_scroll_view.setObject(mostCurrent._hsv.getObject());
_scroll_view.RunMethod("setOverScrollMode",new Object[]{(Object)(View.OVER_SCROLL_NEVER)});
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("","Cannot disable the over-scroll",0);
 };
mostCurrent._logo.Initialize(mostCurrent.activityBA,"");
mostCurrent._logo.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
mostCurrent._activity.AddView(mostCurrent._logo.getObject(),(int) (0),Common.DipToCurrent((int) (2)),Common.DipToCurrent((int) (48)),Common.DipToCurrent((int) (48)));
mostCurrent._titre.Initialize(mostCurrent.activityBA,"");
mostCurrent._titre.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._titre.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._titre.setTextSize((float) (16));
mostCurrent._titre.setText(BA.ObjectToCharSequence(_titleprefix+_titlesuffix));
// The title starts at 45 dip, just right of the 48 dip logo, and has the shared control height.
mostCurrent._activity.AddView(mostCurrent._titre.getObject(),Common.DipToCurrent((int) (40))+Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (300)),_controlheight);
mostCurrent._spcity.Initialize(mostCurrent.activityBA,"spCity");
mostCurrent._spcity.setTextSize((float) (16));
mostCurrent._spcity.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_n = Common.DipToCurrent((int) (100));
mostCurrent._activity.AddView(mostCurrent._spcity.getObject(),Common.DipToCurrent((int) (200)),Common.DipToCurrent((int) (5)),_n,_controlheight);
mostCurrent._bmenu.Initialize(mostCurrent.activityBA,"bmenu");
mostCurrent._bmenu.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menugray.png").getObject());
// The menu button is 40 dip wide and placed so that its right edge meets the right edge of the
// screen.
mostCurrent._activity.AddView(mostCurrent._bmenu.getObject(),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (40)),_controlheight);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// One orange drawable with no corner radius is shared as the background of all seven header cells.
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (170),(int) (0)),Common.DipToCurrent((int) (0)));
mostCurrent._headerpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._headerpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_font = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_font.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD)));
// One panel per column; each holds one header label and gives the column its orange background.
_rc = new anywheresoftware.b4a.objects.PanelWrapper[(int) (7)];
{
int d0 = _rc.length;
for (int i0 = 0;i0 < d0;i0++) {
_rc[i0] = new anywheresoftware.b4a.objects.PanelWrapper();
}
}
;
_colpos = 0;
// one orange header cell per column, each label sorts the list when clicked
{
// i runs from 0 to 6 inclusive, seven passes, which matches the lengths of _hdrcell, _rc and
// _columnwidths.
final int step33 = 1;
final int limit33 = (int) (6);
_i = (int) (0) ;
for (;_i <= limit33 ;_i = _i + step33 ) {
_rc[_i].Initialize(mostCurrent.activityBA,"");
_rc[_i].setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
// Each label raises events with the "titre" prefix, so a click reaches _titre_click, which reads
// the tag set below.
mostCurrent._hdrcell[_i].Initialize(mostCurrent.activityBA,"titre");
mostCurrent._hdrcell[_i].setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._hdrcell[_i].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._hdrcell[_i].setTextSize((float) (16));
mostCurrent._hdrcell[_i].setTypeface((android.graphics.Typeface)(_font.getObject()));
mostCurrent._hdrcell[_i].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
switch (BA.switchObjectToInt(_i,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6))) {
case 0:
mostCurrent._hdrcell[_i].setText(BA.ObjectToCharSequence("Ville"));
 break;
case 1:
mostCurrent._hdrcell[_i].setText(BA.ObjectToCharSequence("Business"));
 break;
case 2:
mostCurrent._hdrcell[_i].setText(BA.ObjectToCharSequence("Office/Lab"));
 break;
case 3:
mostCurrent._hdrcell[_i].setText(BA.ObjectToCharSequence(""));
 break;
case 4:
mostCurrent._hdrcell[_i].setText(BA.ObjectToCharSequence("Adresse"));
 break;
case 5:
mostCurrent._hdrcell[_i].setText(BA.ObjectToCharSequence("Phone"));
 break;
case 6:
mostCurrent._hdrcell[_i].setText(BA.ObjectToCharSequence("eMail"));
 break;
}
;
// The tag holds the column index that _titre_click uses as the sort index.
mostCurrent._hdrcell[_i].setTag((Object)(_i));
_rc[_i].AddView((android.view.View)(mostCurrent._hdrcell[_i].getObject()),(int) (0),(int) (0),_columnwidths[_i],_headerheight);
// Each cell starts half a gap into its column and is one gap narrower. At density 1 with a 1 px
// gap, column 1 starts at (int)(100 + 0.5) = 100 and is 99 px wide.
mostCurrent._headerpanel.AddView((android.view.View)(_rc[_i].getObject()),(int) (_colpos+(_columngap/(double)2)),(int) (0),_columnwidths[_i]-_columngap,_headerheight);
_colpos = (int) (_colpos+_columnwidths[_i]);
// _totalwidth is not reset here; it relies on _globals having set it to 0, and at density 1 it
// ends at 815.
_totalwidth = (int) (_totalwidth+_columnwidths[_i]);
 }
};
// The header strip sits inside the scroll view at y = _headerheight, so it scrolls sideways
// together with the list.
mostCurrent._hsv.getPanel().AddView((android.view.View)(mostCurrent._headerpanel.getObject()),(int) (0),_headerheight,_totalwidth,Common.DipToCurrent((int) (50)));
// Event prefix "ULV", so the list's clicks and swipes reach the _ulv_ subs below.
mostCurrent._list.Initialize(mostCurrent.activityBA,(byte) (0),0,"","ULV");
mostCurrent._list.setDividerHeight((int) (0));
mostCurrent._list.FastScroller(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._list.SetStyle(mostCurrent.activityBA,(byte) (2));
// Layout for section headers, used only when _refreshsections groups the rows by name or type.
mostCurrent._list.AddLayout("TABLE_HEADER","Header_LayoutCreator","Header_ContentFiller",_headerheight,anywheresoftware.b4a.keywords.Common.False);
// Row layout with seven cells, 60 dip high, using the same widths and gap as the header; each
// cell's user data is its column index, which the content filler switches on.
mostCurrent._list.AddRowLayout("TABLE_ROW","Cell_RowLayoutCreator","Cell_RowContentFiller",Common.DipToCurrent((int) (60)),(byte) (7),_columnwidths,_columngap,anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.True);
// An empty column name fills a flat list in the current sort order, which is city ascending on the
// first run.
_refreshsections("");
// The list is placed under the header strip and made shorter by the header, the control height and
// 10 dip.
mostCurrent._hsv.getPanel().AddView((android.view.View)(mostCurrent._list.getObject()),(int) (0),(int) (_headerheight+mostCurrent._headerpanel.getHeight()),_totalwidth,(int) (mostCurrent._hsv.getHeight()-mostCurrent._headerpanel.getHeight()-_controlheight-Common.DipToCurrent((int) (10))));
mostCurrent._list.setSwipeMode((byte) (4));
// The refresh is queued with CallSubDelayed, so it runs after activity_create returns and the
// views are laid out.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"DelayedRefresh");
// The blank first entry means "no filter" in _spcity_itemclick.
mostCurrent._spcity.Add("");
_c1 = new SQL.CursorWrapper();
_c1.setObject(_database.ExecQuery("SELECT DISTINCT city FROM sites ORDER BY city"));
{
final int step44 = 1;
// The limit is the row count minus 1, so an empty sites table adds no cities and leaves only the
// blank entry.
final int limit44 = (int) (_c1.getRowCount()-1);
_n = (int) (0) ;
for (;_n <= limit44 ;_n = _n + step44 ) {
_c1.setPosition(_n);
mostCurrent._spcity.Add(_c1.GetString("city"));
 }
};
// The cursor is closed here; the list keeps using mostCurrent._cursor.
_c1.Close();
// The sensors entry appears only when the device has an ambient temperature sensor.
if (_sensorsavailable()) { 
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence("Capteurs"),"sensors",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
 };
// Each event name maps to a click sub, e.g. "mapv" to _mapv_click and "getRdv" to _getrdv_click.
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence("Map view tous les sites"),"mapv",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence("Mise à jour des sites Acme"),"getRdv",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence("A propos de..."),"About",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Each of the seven permissions is checked in turn; a permission outside those seven, or any
 * grant, changes nothing.
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// the program closes if any of the requested permissions is refused
if ((_permission).equals(mostCurrent._starter._rp.PERMISSION_READ_PHONE_STATE)) {
if (_result==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("terminating program"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
 } }else 
{ if ((_permission).equals(mostCurrent._starter._rp.PERMISSION_CALL_PHONE)) {
if (_result==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("terminating program"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
 } }else 
{ if ((_permission).equals(mostCurrent._starter._rp.PERMISSION_ACCESS_COARSE_LOCATION)) {
if (_result==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("terminating program"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
 } }else 
{ if ((_permission).equals(mostCurrent._starter._rp.PERMISSION_ACCESS_FINE_LOCATION)) {
if (_result==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("terminating program"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
 } }else 
{ if ((_permission).equals(mostCurrent._starter._rp.PERMISSION_CAMERA)) {
if (_result==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("terminating program"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
 } }else 
{ if ((_permission).equals(mostCurrent._starter._rp.PERMISSION_GET_ACCOUNTS)) {
if (_result==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("terminating program"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
 } }else 
{ if ((_permission).equals(mostCurrent._starter._rp.PERMISSION_READ_CONTACTS)) {
if (_result==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("terminating program"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
 } }}}}}}}
;
return "";
}
public static String  _activity_resume() throws Exception{
// Redraws the visible rows from the current cursor, so that changes made while the activity was
// away are shown.
mostCurrent._list.RefreshContent();
return "";
}
public static String  _bcm_click() throws Exception{
// Queued with CallSubDelayed, so the input dialog of _sendmsg opens after this click event has
// returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"sendmsg");
return "";
}
public static String  _bmenu_click() throws Exception{
mostCurrent._activity.OpenMenu();
return "";
}
/**
 * A long click on an offset row opens the map for that row's _columnname value; on the address
 * cell it copies the address; on any other cell it opens the map for that row.
 */
public static String  _cell_longclick(int _rowid,int _cellindex,Object _clickedpanel,int _id) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneCalls _p = null;
anywheresoftware.b4a.objects.IntentWrapper _mapintent = null;
anywheresoftware.b4a.phone.Phone.Email _message = null;
String _address = "";
BClipboard _copy = null;
_p = new anywheresoftware.b4a.phone.Phone.PhoneCalls();
_mapintent = new anywheresoftware.b4a.objects.IntentWrapper();
_message = new anywheresoftware.b4a.phone.Phone.Email();
_copy = new BClipboard();
// Item ids at or above _headercount mark offset rows: with 10000, id 10004 reads cursor row 4.
if (_rowid>=_headercount) { 
_selectedkey = "";
mostCurrent._cursor.setPosition((int) (_rowid-_headercount));
_selectedvalue = mostCurrent._cursor.GetString(_columnname);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,gmapview.getObject());
 } else if (_cellindex==4) { 
mostCurrent._cursor.setPosition(_rowid);
// Commas are removed from address1 before ", zip, city" is added, e.g. "12, rue Haute" with 75001
// and Paris gives "12 rue Haute, 75001, Paris".
_address = mostCurrent._cursor.GetString("address1").replace(",","")+", "+mostCurrent._cursor.GetString("zip")+", "+mostCurrent._cursor.GetString("city");
BClipboard.setText(mostCurrent.activityBA,_address);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_address+" copié dans clipboard... "),anywheresoftware.b4a.keywords.Common.False);
 }else {
_selectedkey = "";
mostCurrent._cursor.setPosition(_rowid);
_selectedvalue = BA.NumberToString(mostCurrent._cursor.GetInt(""));
// _androidversion returns the major version, so 3 and above opens gmapview and older versions open
// mapview.
if (Double.parseDouble(_androidversion())>=3) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,gmapview.getObject());
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mapview.getObject());
 };
 };
return "";
}
/**
 * Called for each visible cell; it colours the row panel and writes the value of the column given
 * by the cell's user data.
 */
public static String  _cell_rowcontentfiller(long _itemid,String _value,anywheresoftware.b4a.objects.PanelWrapper _panel,byte _userdata,int _position) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblcolor = null;
// The row chosen by the search box is drawn blue; other rows alternate by position parity.
if (_position==_selectedrow) { 
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 }else {
// The later setColor in each branch replaces the earlier one, so even positions end as
// RGB(255,242,204) and odd ones as RGB(255,227,143).
if (_position%2==0) { 
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (255)));
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (242),(int) (204)));
 }else {
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (227),(int) (143)));
 };
 };
_lblcolor = new anywheresoftware.b4a.objects.LabelWrapper();
// The label added by _cell_rowlayoutcreator is the panel's first child.
_lblcolor.setObject((android.widget.TextView)(_panel.GetView((int) (0)).getObject()));
// The item id is used directly as the cursor row, which holds because _refreshsections adds items
// numbered by row.
mostCurrent._cursor.setPosition((int) (_itemid));
// User data 0 to 6 picks the column in the same order as the header titles, e.g. 3 shows zip under
// the blank header.
switch (BA.switchObjectToInt(_userdata,(byte) (0),(byte) (1),(byte) (2),(byte) (3),(byte) (4),(byte) (5),(byte) (6))) {
case 0:
_lblcolor.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("city")));
 break;
case 1:
_lblcolor.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("name")));
 break;
case 2:
_lblcolor.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("type")));
 break;
case 3:
_lblcolor.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("zip")));
 break;
case 4:
_lblcolor.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("address1")));
 break;
case 5:
_lblcolor.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("phone")));
 break;
case 6:
_lblcolor.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("email")));
 break;
}
;
return "";
}
/**
 * Builds a cell once per row layout: one transparent label inset 10 dip on each side and 5 dip top
 * and bottom, which the filler later finds as child 0.
 */
public static String  _cell_rowlayoutcreator(String _tag,anywheresoftware.b4a.objects.PanelWrapper _panel,byte _userdata) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblcolor = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font = null;
_font = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_font.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,anywheresoftware.b4a.keywords.Common.Typeface.STYLE_NORMAL)));
_lblcolor = new anywheresoftware.b4a.objects.LabelWrapper();
_lblcolor.Initialize(mostCurrent.activityBA,"");
_lblcolor.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_lblcolor.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblcolor.setTextSize((float) (14));
_lblcolor.setTypeface((android.graphics.Typeface)(_font.getObject()));
_lblcolor.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_panel.AddView((android.view.View)(_lblcolor.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (5)),(int) (_panel.getWidth()-Common.DipToCurrent((int) (20))),(int) (_panel.getHeight()-Common.DipToCurrent((int) (10))));
return "";
}
// section id is a hash of the character codes of the header text, in their order
public static long  _sectionidfor(String _header) throws Exception{
long _n = 0L;
int _i = 0;
_n = 0L;
{
final int step2 = 1;
final int limit2 = (int) (_header.length()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
// Example for "AB": n = 0*31 + 65 = 65, then 65*31 + 66 = 2081. An empty header gives 0, and long
// texts wrap around in long arithmetic.
_n = (long) (_n*31+anywheresoftware.b4a.keywords.Common.Asc(_header.charAt(_i)));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("",_header+" - "+BA.NumberToString(_n),0);
return _n;
}
public static String  _clearselect_click() throws Exception{
return "";
}
/**
 * Fills a grouped row label with the _columnname value of the offset row itemid - _headercount.
 */
public static String  _country_contentfiller(int _itemid,int _listindex,String _value,Object _panel,int _id) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_panel1.setObject((android.view.ViewGroup)(_panel));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_panel1.GetView((int) (0)).getObject()));
mostCurrent._cursor.setPosition((int) (_itemid-_headercount));
_lbl.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString(_columnname)));
return "";
}
/**
 * Builds an orange, bold, 20-point label on a white panel, inset 10 dip at the sides and 7 dip at
 * the top.
 */
public static String  _country_layoutcreator(String _tag,int _width,Object _panel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font = null;
anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
_font = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_font.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD)));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (170),(int) (0)));
_lbl.setTextSize((float) (20));
_lbl.setTypeface((android.graphics.Typeface)(_font.getObject()));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_p1.setObject((android.view.ViewGroup)(_panel));
_p1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_p1.AddView((android.view.View)(_lbl.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (7)),(int) (_p1.getWidth()-Common.DipToCurrent((int) (20))),(int) (_p1.getHeight()-Common.DipToCurrent((int) (9))));
return "";
}
/**
 * Creates the database file and the sites table, then starts the download that fills it.
 */
public static String  _createdb() throws Exception{
anywheresoftware.b4a.objects.collections.Map _cm = null;
anywheresoftware.b4a.keywords.Common.LogImpl("","create db",0);
// create is true here, so a missing file is created; any old sites table is dropped first.
_database.Initialize(mostCurrent._starter._rp.GetSafeDirDefaultExternal(""),_dbfilename,anywheresoftware.b4a.keywords.Common.True);
dbutils._droptable(mostCurrent.activityBA,_database,"sites");
// Column map: id is an integer column and every other column, including lat and long, is text.
_cm = new anywheresoftware.b4a.objects.collections.Map();
_cm.Initialize();
_cm.Put((Object)("id"),(Object)(dbutils._db_integer));
_cm.Put((Object)("name"),(Object)(dbutils._db_text));
_cm.Put((Object)("address1"),(Object)(dbutils._db_text));
_cm.Put((Object)("address2"),(Object)(dbutils._db_text));
_cm.Put((Object)("city"),(Object)(dbutils._db_text));
_cm.Put((Object)("zip"),(Object)(dbutils._db_text));
_cm.Put((Object)("country"),(Object)(dbutils._db_text));
_cm.Put((Object)("email"),(Object)(dbutils._db_text));
_cm.Put((Object)("phone"),(Object)(dbutils._db_text));
_cm.Put((Object)(""),(Object)(dbutils._db_text));
_cm.Put((Object)("lat"),(Object)(dbutils._db_text));
_cm.Put((Object)("long"),(Object)(dbutils._db_text));
_cm.Put((Object)("type"),(Object)(dbutils._db_text));
dbutils._createtable(mostCurrent.activityBA,_database,"sites",_cm,"");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Database créée, import des sites en cours... "),anywheresoftware.b4a.keywords.Common.False);
// The download starts here, but it only finishes later in _jobdone, so the table is still empty
// when activity_create continues.
_getdatafromws();
return "";
}
// replaces the sites table with the JSON array received from the web service
public static String  _db_update() throws Exception{
JSONParser _parser = null;
List _sites = null;
_parser = new JSONParser();
_sites = new List();
// The JSON is parsed before the DELETE, so text that is not a JSON array throws before the old
// rows are removed.
_parser.Initialize(_jsondata);
_sites = _parser.NextArray();
_database.ExecNonQuery("DELETE FROM sites");
// Each array element is expected to be a map from column name to value, one map per inserted row.
dbutils._insertmaps(mostCurrent.activityBA,_database,"sites",_sites);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// The toast reports the number of array elements received, e.g. "Sites téléchargés: 42".
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sites téléchargés: "+BA.NumberToString(_sites.getSize())),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _delayedrefresh() throws Exception{
// Queued from activity_create so that the redraw happens once the list has its size.
mostCurrent._list.RefreshContent();
return "";
}
/**
 * Search box handler: a blank text clears the highlight; otherwise it highlights and scrolls to
 * the first site whose city contains the text.
 */
public static String  _edt_textchanged(String _old,String _new) throws Exception{
SQL.CursorWrapper _csearch = null;
_new = _new.trim();
if ((_new).equals("")) { 
_selectedrow = (int) (-1);
mostCurrent._list.RefreshContent();
 }else {
_csearch = new SQL.CursorWrapper();
// The text is bound as a parameter inside % wildcards, so "par" matches any city containing "par".
_csearch.setObject(_database.ExecQuery2("SELECT id FROM sites WHERE city LIKE ? ORDER BY city",new String[]{"%"+_new+"%"}));
if (_csearch.getRowCount()>0) { 
_csearch.setPosition((int) (0));
// The first matching id is turned into a list position, which becomes the highlighted row.
_selectedrow = mostCurrent._list.GetPositionForID(_csearch.GetLong(""),anywheresoftware.b4a.keywords.Common.False);
 }else {
_selectedrow = (int) (-1);
 };
_csearch.Close();
mostCurrent._list.RefreshContent();
if (_selectedrow>-1) { 
// The match is scrolled to 10 dip below the top of the list.
mostCurrent._list.PlaceItemFromTop(_selectedrow,Common.DipToCurrent((int) (10)));
 };
 };
return "";
}
/**
 * Clears all coordinates, then asks the geocoder for one result per site; each answer arrives in
 * _geocoder1_geocodedone, tagged with the site id.
 */
public static String  _geocodesites() throws Exception{
SQL.CursorWrapper _c = null;
GeocoderWrapper _geocoder = null;
AddressWrapper[] _addresses = null;
int _i = 0;
_c = new SQL.CursorWrapper();
_geocoder = new GeocoderWrapper();
// A zero-length array; the fill loop below does not run.
_addresses = new AddressWrapper[(int) (0)];
{
int d0 = _addresses.length;
for (int i0 = 0;i0 < d0;i0++) {
_addresses[i0] = new AddressWrapper();
}
}
;
_geocoder.Initialize(processBA,"geocoder1");
// Every row starts at 0,0, so a site the geocoder cannot find keeps 0,0.
_database.ExecNonQuery("UPDATE sites set lat=0,long=0");
_c.setObject(_database.ExecQuery("SELECT id,address1,address2,city,zip,country FROM sites"));
anywheresoftware.b4a.keywords.Common.LogImpl("","Geocoding Beg",0);
{
final int limit = (int) (_c.getRowCount()-1);
for (_i = 0;_i <= limit ;_i++) {
_c.setPosition(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("",_c.GetString("address1")+","+_c.GetString("address2")+","+_c.GetString("city")+","+_c.GetString("zip")+","+_c.GetString("country"),0);
// The address parts are joined with commas, at most 1 result is asked for, and the site id is the
// tag that comes back with the result.
_geocoder.GetFromLocationName(_c.GetString("address1")+","+_c.GetString("address2")+","+_c.GetString("city")+","+_c.GetString("zip")+","+_c.GetString("country"),(int) (1),(Object)(_c.GetInt("id")));
// _wait returns to this loop at its first Sleep; the rest of its polling runs later from the
// message loop.
_wait((int) (100));
 }
};
_c.Close();
_wait((int) (1000));
anywheresoftware.b4a.keywords.Common.LogImpl("","Geocoding End",0);
return "";
}
/**
 * Writes each result's latitude and longitude to the site whose id came back as the tag; an empty
 * result array writes nothing.
 */
public static String  _geocoder1_geocodedone(AddressWrapper[] _results,Object _tag) throws Exception{
AddressWrapper _address = null;
anywheresoftware.b4a.objects.collections.Map _where = null;
int _i = 0;
_address = new AddressWrapper();
_where = new anywheresoftware.b4a.objects.collections.Map();
{
final int limit = (int) (_results.length-1);
for (_i = 0;_i <= limit ;_i++) {
_address = _results[_i];
// The where map is rebuilt for each result, so both updates match only id = tag.
_where.Initialize();
_where.Put((Object)("id"),_tag);
dbutils._updaterecord(mostCurrent.activityBA,_database,"sites","lat",_address.getLatitude(),_where);
dbutils._updaterecord(mostCurrent.activityBA,_database,"sites","long",_address.getLongitude(),_where);
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.NumberToString(_address.getLatitude()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.NumberToString(_address.getLongitude()),0);
 }
};
return "";
}
/**
 * Starts the download; the call returns at the first Sleep inside, before any request is made.
 */
public static void  _getdatafromws() throws Exception{
ResumableSub_GetDatafromWS rsub = new ResumableSub_GetDatafromWS(null);
rsub.resume(processBA, null);
}
/**
 * Two-step state machine: state 0 shows the progress dialog and sleeps 30 ms; state 1 builds and
 * posts the SOAP request. The reply goes to _jobdone.
 */
public static class ResumableSub_GetDatafromWS extends BA.ResumableSub {
public ResumableSub_GetDatafromWS(main parent) {
this.parent = parent;
}
main parent;
httpjob _job1 = null;
String _endpoint = "";
String _requestsoapxml = "";
String _cdate = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = -1;
_job1 = new httpjob();
_endpoint = "";
_requestsoapxml = "";
_cdate = "";
// setDateFormat changes the process-wide date format for every later DateTime.Date call.
DateTime.setDateFormat("yyyy-MM-dd");
_cdate = DateTime.Date(DateTime.getNow());
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Réception des données du serveur..."));
// The 30 ms sleep hands control back to the message loop so that the progress dialog can draw
// before the request is built.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (30));
this.state = 1;
return;
case 1:
this.state = -1;
_endpoint = _ws_url;
// The SOAP body holds an empty element named by _ws_getsites; the same name, with the namespace in
// front, is sent as SOAPAction.
_requestsoapxml = "<soap:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body><"+_ws_getsites+" xmlns='http://ws.example/'></"+_ws_getsites+"></soap:Body></soap:Envelope>";
anywheresoftware.b4a.keywords.Common.LogImpl("",_requestsoapxml,0);
// The job targets main, so its completion raises _jobdone here.
_job1._initialize(processBA,"",main.getObject());
_job1._poststring(_endpoint,_requestsoapxml);
_job1._getrequest().SetContentType("");
_job1._getrequest().SetHeader("SOAPAction","http://ws.example/"+_ws_getsites);
_job1._getrequest().SetHeader("Content-Type","text/xml; charset=utf-8");
// A 10000 ms timeout; a request that takes longer reaches _jobdone with success false.
_job1._getrequest().setTimeout(10000);
 if (true) break;

            }
        }
    }
}
/**
 * Reads the device accounts through AccountManager by reflection and logs each account name.
 */
public static String  _loadaccounts() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object[] _params = null;
Object[] _accounts = null;
int _i = 0;
String _name = "";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_params = new Object[(int) (0)];
{
int d0 = _params.length;
for (int i0 = 0;i0 < d0;i0++) {
_params[i0] = new Object();
}
}
;
// AccountManager.get is called with the process context; getAccounts returns Account objects whose
// public name field is read below.
_r.Target = _r.RunStaticMethod("android.accounts.AccountManager","get",new Object[]{_r.GetContext(processBA)},new String[]{"android.content.Context"});
_accounts = (Object[])(_r.RunMethod("getAccounts"));
{
final int limit = (int) (_accounts.length-1);
for (_i = 0;_i <= limit ;_i++) {
_r.Target = _accounts[_i];
_name = BA.ObjectToString(_r.GetField("name"));
if (_name.toLowerCase().contains("")) { 
// Each matching name overwrites the last, so _accountname holds the last match; with no accounts
// it keeps its value from process globals.
_accountname = _name;
 };
anywheresoftware.b4a.keywords.Common.LogImpl("",_name,0);
 }
};
return "";
}
public static String  _getrdv_click() throws Exception{
// Queued with CallSubDelayed, so the confirmation dialog opens after the menu click has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"getRdv_Confirm");
return "";
}
public static void  _getrdv_confirm() throws Exception{
ResumableSub_getRdv_Confirm rsub = new ResumableSub_getRdv_Confirm(null);
rsub.resume(processBA, null);
}
/**
 * State machine: state 0 shows the dialog and waits for msgbox_result; state 5 stores the answer;
 * state 1 tests it; state 3 starts the download; state 4 ends.
 */
public static class ResumableSub_getRdv_Confirm extends BA.ResumableSub {
public ResumableSub_getRdv_Confirm(main parent) {
this.parent = parent;
}
main parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_result = 0;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Confimez l'import des sites Acme."),BA.ObjectToCharSequence("Confirmation"),"Oui","","Non",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.False);
// WaitFor parks this object until msgbox_result is raised; the result arrives in result[0] and is
// read in state 5.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 1:
this.state = 4;
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_getdatafromws();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

case 5:
this.state = 1;
// The dialog result, compared with DialogResponse.POSITIVE in state 1.
_result = (int) result[0];
if (true) break;

            }
        }
    }
}
/**
 * Reports whether an ambient temperature sensor exists: StartListening returns false when there is
 * none, and listening is stopped at once.
 */
public static boolean  _sensorsavailable() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneSensors _ps = null;
boolean _available = false;
_ps = new anywheresoftware.b4a.phone.Phone.PhoneSensors();
_ps.Initialize(Sensor.TYPE_AMBIENT_TEMPERATURE);
_available = _ps.StartListening(processBA,"");
_ps.StopListening(processBA);
return _available;
}
/**
 * Runs on every activity creation, before activity_create. It resets the per-activity variables
 * and creates new, not yet initialized view wrappers.
 */
public static String  _globals() throws Exception{
_jsondata = "";
mostCurrent._cursor = new SQL.CursorWrapper();
_headerheight = Common.DipToCurrent((int) (50));
_cellheight = Common.DipToCurrent((int) (60));
mostCurrent._syncobject1 = new Object();
mostCurrent._syncobject2 = new Object();
_sortindex = (byte) (0);
_sortdesc = anywheresoftware.b4a.keywords.Common.False;
// Ids at or above 10000 are offset rows, e.g. id 10002 reads cursor row 2.
_headercount = (int) (10000);
mostCurrent._request = new OkHttpClientWrapper.OkHttpRequest();
mostCurrent._bmenu = new ButtonWrapper();
mostCurrent._logo = new ButtonWrapper();
mostCurrent._titre = new LabelWrapper();
mostCurrent._list = new UltimateListViewWrapper();
// Seven widths, one per column; at density 1 they add up to 815 px.
_columnwidths = new int[]{Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (110)),Common.DipToCurrent((int) (65)),Common.DipToCurrent((int) (150)),Common.DipToCurrent((int) (140)),Common.DipToCurrent((int) (150))};
_columngap = Common.DipToCurrent((int) (1));
mostCurrent._hsv = new HorizSlaveViewWrapper();
mostCurrent._headerpanel = new PanelWrapper();
mostCurrent._hdrcell = new LabelWrapper[(int) (7)];
{
int d0 = mostCurrent._hdrcell.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._hdrcell[i0] = new LabelWrapper();
}
}
;
// Must be 0 before activity_create, which adds each column's width to it.
_totalwidth = 0;
_swipestartpos = 0;
_swipestartx = 0;
_pendingtext = "";
mostCurrent._spcity = new SpinnerWrapper();
mostCurrent._edt = new EditTextWrapper();
// -1 means no row is highlighted.
_selectedrow = (int) (-1);
return "";
}
/**
 * Sorts by the clicked column index through the same steps as _titre_click, and is also used by
 * _jobdone with index 0 to rebuild the list after a download.
 */
public static String  _header_click(int _rowid,int _cellindex,Object _clickedpanel,int _id) throws Exception{
String _direction = "";
// The list is emptied and the cursor closed before a new query replaces it, so no filler reads a
// closed cursor.
mostCurrent._list.ClearContent(mostCurrent.activityBA);
mostCurrent._cursor.Close();
// clicking the current sort column again toggles the order
if (_sortindex==_cellindex) { 
_sortdesc = anywheresoftware.b4a.keywords.Common.Not(_sortdesc);
 }else {
_sortdesc = anywheresoftware.b4a.keywords.Common.False;
_sortindex = (byte) (_cellindex);
 };
_direction = "";
// Example: two clicks on column 3 give "ORDER BY zip, city" and then "ORDER BY zip DESC, city";
// the city tie-break always stays ascending.
if (_sortdesc) { 
_direction = " DESC";
 };
switch (BA.switchObjectToInt(_sortindex,(byte) (0),(byte) (1),(byte) (2),(byte) (3),(byte) (4),(byte) (5),(byte) (6))) {
case 0:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY city"+_direction));
 break;
case 1:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY name"+_direction+", city"));
 break;
case 2:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY type"+_direction+", city"));
 break;
case 3:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY zip"+_direction+", city"));
 break;
case 4:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY address1"+_direction+", city"));
 break;
case 5:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY phone"+_direction+", city"));
 break;
case 6:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY email"+_direction+", city"));
 break;
}
;
// Only name (1) and type (2) are grouped into sections; every other column gives a flat list.
if (_sortindex==1) { 
_refreshsections("name");
 }else if(_sortindex==2) { 
_refreshsections("type");
 }else {
_refreshsections("");
 };
return "";
}
/**
 * Fills a section header: the header text is looked up from its section id, and the site count is
 * taken from the column of the current sort.
 */
public static String  _header_contentfiller(long _sectionindex,String _sectionheader,anywheresoftware.b4a.objects.PanelWrapper _panel,int _id) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblheader = null;
String _header = "";
int _sitecount = 0;
String _ssitecount = "";
anywheresoftware.b4a.objects.LabelWrapper _lblsitecount = null;
_lblheader = new anywheresoftware.b4a.objects.LabelWrapper();
_lblheader.setObject((android.widget.TextView)(_panel.GetView((int) (0)).getObject()));
// _headermap is filled by _refreshsections, which stores each header under the id given by
// _sectionidfor.
_header = BA.ObjectToString(_headermap.Get((Object)(_sectionindex)));
_lblheader.setText(BA.ObjectToCharSequence(_header.trim()));
_sitecount = 0;
_ssitecount = "";
switch (BA.switchObjectToInt(_sortindex,(byte) (0),(byte) (1),(byte) (2),(byte) (3),(byte) (4),(byte) (5),(byte) (6))) {
case 0:
_sitecount = (int) (Double.parseDouble(_database.ExecQuerySingleResult2("SELECT COUNT(*) FROM sites WHERE city =?",new String[]{_header})));
 break;
case 1:
_sitecount = (int) (Double.parseDouble(_database.ExecQuerySingleResult2("SELECT COUNT(*) FROM sites WHERE name =?",new String[]{_header})));
 break;
case 2:
_sitecount = (int) (Double.parseDouble(_database.ExecQuerySingleResult2("SELECT COUNT(*) FROM sites WHERE type =?",new String[]{_header})));
 break;
case 3:
_sitecount = (int) (Double.parseDouble(_database.ExecQuerySingleResult2("SELECT COUNT(*) FROM sites WHERE zip =?",new String[]{_header})));
 break;
case 4:
_sitecount = (int) (Double.parseDouble(_database.ExecQuerySingleResult2("SELECT COUNT(*) FROM sites WHERE address1 =?",new String[]{_header})));
 break;
case 5:
_sitecount = (int) (Double.parseDouble(_database.ExecQuerySingleResult2("SELECT COUNT(*) FROM sites WHERE phone =?",new String[]{_header})));
 break;
case 6:
_sitecount = (int) (Double.parseDouble(_database.ExecQuerySingleResult2("SELECT COUNT(*) FROM sites WHERE email =?",new String[]{_header})));
 break;
}
;
// The count picks the word form: 1 gives "1 site", 0 gives "0 site", 3 gives "3 sites".
if (_sitecount>1) { 
_ssitecount = BA.NumberToString(_sitecount)+" sites";
 }else {
_ssitecount = BA.NumberToString(_sitecount)+" site";
 };
_lblsitecount = new anywheresoftware.b4a.objects.LabelWrapper();
// The second child of the panel, added second in _header_layoutcreator.
_lblsitecount.setObject((android.widget.TextView)(_panel.GetView((int) (1)).getObject()));
_lblsitecount.setText(BA.ObjectToCharSequence(_ssitecount));
return "";
}
/**
 * Builds a section header: an orange title at the top and a grey count label in the lower half.
 * The filler finds them in that order as children 0 and 1.
 */
public static String  _header_layoutcreator(String _tag,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.LabelWrapper _lblhdr1 = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.TOP);
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (170),(int) (0)));
_lbl.setTextSize((float) (20));
_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_panel.AddView((android.view.View)(_lbl.getObject()),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (0)),(int) (_panel.getWidth()-Common.DipToCurrent((int) (10))),(int) (_panel.getHeight()-Common.DipToCurrent((int) (10))));
_lblhdr1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lblhdr1.Initialize(mostCurrent.activityBA,"");
_lblhdr1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.TOP);
_lblhdr1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lblhdr1.setTextSize((float) (16));
_lblhdr1.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_panel.AddView((android.view.View)(_lblhdr1.getObject()),Common.DipToCurrent((int) (5)),(int) (_panel.getHeight()/(double)2),(int) (_panel.getWidth()-Common.DipToCurrent((int) (10))),(int) (_panel.getHeight()/(double)2));
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
return "";
}
/**
 * Handles finished HTTP jobs: it extracts the JSON from the SOAP reply, replaces the sites and
 * re-sorts; on failure it shows the error. The job is released in every case.
 */
public static String  _jobdone(httpjob _job1) throws Exception{
String _s = "";
int _x1 = 0;
int _x2 = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("","JobName = "+_job1._jobname+", Success = "+BA.ObjectToString(_job1._success),0);
if ((_job1._jobname).equals("")) {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_job1._success) {
_s = _job1._getstring();
// the JSON array is embedded in the SOAP response between ">[" and "]<"
_x1 = _s.indexOf(">[");
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.NumberToString(_x1),0);
// A reply without ">[" is reported as having no data; the method then returns before the job is
// released.
if (_x1==-1) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Pas de donnnées."),BA.ObjectToCharSequence("Error"),processBA);
return "";
 };
_x2 = _s.indexOf("]<",(int) (_x1+2));
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.NumberToString(_x2),0);
_s = _s.substring((int) (_x1+1),(int) (_x2+1));
_jsondata = _s;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Traitement des données..."));
_db_update();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Rebuilds the list through the header-click path with column 0; if city is already the sort
// column, this flips its direction.
_header_click(0,0,anywheresoftware.b4a.keywords.Common.Null,0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("","Error: "+_job1._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+_job1._errormessage),anywheresoftware.b4a.keywords.Common.True);
 };
 }else if ((_job1._jobname).equals("")) {
anywheresoftware.b4a.keywords.Common.LogImpl("",_job1._getstring(),0);
 };
// Releases the job's resources after any branch that does not return early.
_job1._release();
return "";
}
public static String  _jumpbegin_click() throws Exception{
mostCurrent._list.JumpTo((int) (0),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _jumpend_click() throws Exception{
// Jumps to the last item, index NumberOfItems - 1.
mostCurrent._list.JumpTo((int) (mostCurrent._list.NumberOfItems()-1),anywheresoftware.b4a.keywords.Common.False);
return "";
}
// loads a drawable of the Android system resources by its name
public static Object  _getdrawablebyname(String _fn) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _res = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getSystem");
// getIdentifier returns 0 when no system drawable has that name.
_res = (int) (BA.ObjectToNumber(_r.RunMethod4("getIdentifier",new Object[]{(Object)(_fn),(Object)("drawable"),(Object)("android")},new String[]{"java.lang.String","java.lang.String","java.lang.String"})));
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod("getResources");
// The id is passed as text together with the type name "java.lang.int", from which the reflection
// helper builds the int argument.
return _r.RunMethod2("getDrawable",BA.NumberToString(_res),"java.lang.int");
}
// loads a drawable of the application resources by its name
public static Object  _getdrawablefromr(String _name) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _res = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Reads the static field <package>.R$drawable.<name>, where the package name comes from
// BA.packageName.
_res = (int) (BA.ObjectToNumber(_r.GetStaticField(BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"))+".R$drawable",_name)));
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod("getResources");
return _r.RunMethod2("getDrawable",BA.NumberToString(_res),"java.lang.int");
}
/**
 * Rebuilds the list content for the current sort. With a column name it first adds one section per
 * distinct value, then adds each sorted row to the section of its value; with an empty name it
 * adds all rows flat.
 */
public static String  _refreshsections(String _columnname) throws Exception{
String _orderdir = "";
String _sheader = "";
long _id = 0L;
String _lastheader = "";
int _i = 0;
int _j = 0;
_orderdir = "";
_headermap.Initialize();
// The column name is joined into the SQL text; the callers pass only "name", "type" or an empty
// string.
if ((_columnname).equals("") == false) { 
mostCurrent._cursor.Close();
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT distinct "+_columnname+" FROM sites"));
{
final int step12 = 1;
final int limit12 = (int) (mostCurrent._cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
mostCurrent._cursor.setPosition(_i);
_sheader = mostCurrent._cursor.GetString(_columnname);
// Each distinct value gets the hash id from _sectionidfor, and _headermap keeps that id, so
// _header_contentfiller can find the text again.
_id = _sectionidfor(_sheader);
mostCurrent._list.AddSection(_sheader,"TABLE_HEADER","TABLE_ROW","");
mostCurrent._list.SetSectionHeader(_id,_sheader);
_headermap.Put((Object)(_id),(Object)(_sheader));
 }
};
mostCurrent._cursor.Close();
 };
if (_sortdesc) { 
_orderdir = " DESC";
 };
// The cursor that the fillers read is opened by _sortindex, so the row order matches the sort
// shown in the header.
switch (BA.switchObjectToInt(_sortindex,(byte) (0),(byte) (1),(byte) (2),(byte) (3),(byte) (4),(byte) (5),(byte) (6))) {
case 0:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY city"+_orderdir));
 break;
case 1:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY name"+_orderdir+", city"));
 break;
case 2:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY type"+_orderdir+", city"));
 break;
case 3:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY zip"+_orderdir+", city"));
 break;
case 4:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY address1"+_orderdir+", city"));
 break;
case 5:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY phone"+_orderdir+", city"));
 break;
case 6:
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY email"+_orderdir+", city"));
 break;
}
;
if ((_columnname).equals("") == false) { 
_lastheader = "";
{
final int step34 = 1;
final int limit34 = (int) (mostCurrent._cursor.getRowCount()-1);
_j = (int) (0) ;
for (;_j <= limit34 ;_j = _j + step34 ) {
mostCurrent._cursor.setPosition(_j);
if ((mostCurrent._cursor.GetString(_columnname)).equals(_lastheader) == false) { 
// Item ids are the cursor row numbers _j, which is what _cell_rowcontentfiller uses to position
// the cursor.
mostCurrent._list.AddItemToSection(_j,mostCurrent._cursor.GetString(_columnname));
_lastheader = mostCurrent._cursor.GetString(_columnname);
 }else {
mostCurrent._list.AddItemToSection(_j,mostCurrent._cursor.GetString(_columnname));
 };
 }
};
 }else {
// One item per row, with ids taken as row numbers, all using the TABLE_ROW layout.
mostCurrent._list.BulkAddItems(mostCurrent._cursor.getRowCount(),"TABLE_ROW",0);
 };
return "";
}
/**
 * Opens the map of all sites: _selectedkey is cleared, and the Android major version chooses
 * between gmapview and mapview.
 */
public static String  _mapv_click() throws Exception{
int _version = 0;
_version = (int) (Double.parseDouble(_androidversion()));
_selectedkey = "";
if (_version>=3) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,gmapview.getObject());
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mapview.getObject());
 };
return "";
}
/**
 * Runs once per process from initializeProcessGlobals; it creates the database and HTTP client
 * objects and sets the configuration strings.
 */
public static String  _process_globals() throws Exception{
_database = new SQL();
// The configuration strings are produced at runtime by BA.__b.
_columnname = BA.__b(new byte[]{}, 4284);
_selectedvalue = "";
_selectedkey = BA.__b(new byte[]{}, 752803);
_ws_url = "";
_ws_url = BA.__b(new byte[]{}, 672565);
_ws_getsites = "";
_ws_getsites = BA.__b(new byte[]{}, 677932);
_titlesuffix = "";
_titlesuffix = BA.__b(new byte[]{}, 284149);
_appversion = "";
// The app version is a prefix followed by the package version code.
_appversion = BA.__b(new byte[]{}, 244290)+BA.NumberToString(B4AApplication.getVersionCode());
_wsnamespace = "";
_wsnamespace = BA.__b(new byte[]{}, 961938);
_dbfilename = "";
_dbfilename = BA.__b(new byte[]{}, 139282);
_httpclient = new OkHttpClientWrapper();
_accountname = "";
_accountname = "";
// 40 dip, used as the height of the title, the spinner and the menu button.
_controlheight = Common.DipToCurrent((int) (40));
_titleprefix = BA.__b(new byte[]{}, 19457);
// Created but not initialized here; _refreshsections initializes it before its first use.
_headermap = new anywheresoftware.b4a.objects.collections.Map();
_api_key = BA.__b(new byte[]{}, 280623);
return "";
}
// sends a Firebase Cloud Messaging notification to a topic
public static String  _sendtopicmessage(String _topic,String _title,String _message) throws Exception{
httpjob _job1 = null;
anywheresoftware.b4a.objects.collections.Map _message1 = null;
anywheresoftware.b4a.objects.collections.Map _data = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsonform = null;
_job1 = new httpjob();
_job1._initialize(processBA,"",getObject());
_message1 = new anywheresoftware.b4a.objects.collections.Map();
// The target is "/topics/" followed by the topic name.
_message1 = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)(""),(Object)("/topics/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_topic)))});
_data = new anywheresoftware.b4a.objects.collections.Map();
// The message travels as a data map with title and body, which is placed inside the request body
// below.
_data = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("title"),(Object)(_title),(Object)("body"),(Object)(_message)});
_message1.Put((Object)("data"),(Object)(_data.getObject()));
_jsonform = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsonform.Initialize(_message1);
// Posted as JSON with the API key in the Authorization header. The job targets main, so its
// completion reaches _jobdone.
_job1._poststring("https://fcm.googleapis.com/fcm/send",_jsonform.ToString());
_job1._getrequest().SetContentType("application/json;charset=UTF-8");
_job1._getrequest().SetHeader("Authorization","key="+_api_key);
return "";
}
/**
 * Asks for a message in a modal input box and sends it to the "general" topic; nothing is sent on
 * cancel or on a blank answer.
 */
public static String  _sendmsg() throws Exception{
BetterDialogs.InputParams _ip = null;
int _choice = 0;
new BetterDialogs();
_ip = new BetterDialogs.InputParams();
_ip.Initialize();
_ip.setQuestion("<I>Entrez la valeur  </I>");
_ip.setQuestionTextSize((int) (18));
_ip.setSpaceBetween(Common.DipToCurrent((int) (4)));
_ip.setInputTextSize((int) (24));
_choice = 0;
_choice = BetterDialogs.InputBox("Tapez votre message",_ip,"","Annuler","",_getdrawablebyname("ic_menu_edit"),mostCurrent.activityBA);
// The answer is trimmed before it is checked, so a text made only of spaces sends nothing.
if (_choice==DialogResponse.POSITIVE && _ip.getCompactAnswer().trim().length()>0) { 
_sendtopicmessage("general","",_ip.getCompactAnswer().trim());
 };
return "";
}
/**
 * Opens the sensors activity from the "sensors" menu entry, which exists only when
 * _sensorsavailable is true.
 */
public static String  _sensors_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,capteurs.getObject());
return "";
}
// returns the major Android version number of the device as a string
public static String  _androidversion() throws Exception{
String _androidnumber = "";
String _mainver = "";
new anywheresoftware.b4a.phone.Phone();
// The SDK level is matched against 1 to 35, so the case index is the level minus 1, e.g. level 33
// gives case 32, "13.0 Tiramisu".
switch (BA.switchObjectToInt(anywheresoftware.b4a.phone.Phone.getSdkVersion(),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10),(int) (11),(int) (12),(int) (13),(int) (14),(int) (15),(int) (16),(int) (17),(int) (18),(int) (19),(int) (20),(int) (21),(int) (22),(int) (23),(int) (24),(int) (25),(int) (26),(int) (27),(int) (28),(int) (29),(int) (30),(int) (31),(int) (32),(int) (33),(int) (34),(int) (35))) {
case 0:
_androidnumber = "1.0 BASE";
 break;
case 1:
_androidnumber = "1.1 BASE_1_1";
 break;
case 2:
_androidnumber = "1.5 CUPCAKE";
 break;
case 3:
_androidnumber = "1.6 DONUT";
 break;
case 4:
_androidnumber = "2.0 ECLAIR";
 break;
case 5:
_androidnumber = "2.0.1 ECLAIR_0_1";
 break;
case 6:
_androidnumber = "2.1 ECLAIR_MR1";
 break;
case 7:
_androidnumber = "2.2 FROYO";
 break;
case 8:
_androidnumber = "2.3 GINGERBREAD";
 break;
case 9:
_androidnumber = "2.3.3 GINGERBREAD_MR1";
 break;
case 10:
_androidnumber = "3.0 HONEYCOMB";
 break;
case 11:
_androidnumber = "3.1 HONEYCOMB_MR1";
 break;
case 12:
_androidnumber = "3.2 HONEYCOMB_MR2";
 break;
case 13:
_androidnumber = "4.0 ICE_CREAM_SANDWICH";
 break;
case 14:
_androidnumber = "4.0.3 ICE_CREAM_SANDWICH_MR1";
 break;
case 15:
_androidnumber = "4.1 JELLY_BEAN";
 break;
case 16:
_androidnumber = "4.2 JELLY_BEAN_MR1";
 break;
case 17:
_androidnumber = "4.3 JELLY_BEAN_MR2";
 break;
case 18:
_androidnumber = "4.4 KITKAT";
 break;
case 19:
_androidnumber = "4.4w KITKAT_WATCH";
 break;
case 20:
_androidnumber = "5.0 LOLLIPOP";
 break;
case 21:
_androidnumber = "5.1 LOLLIPOP_MR1";
 break;
case 22:
_androidnumber = "6.0 Marshmallow";
 break;
case 23:
_androidnumber = "7.0 Nougat";
 break;
case 24:
_androidnumber = "7.1.2 Nougat";
 break;
case 25:
_androidnumber = "8.0 Oreo";
 break;
case 26:
_androidnumber = "8.1 Oreo";
 break;
case 27:
_androidnumber = "9.0 Pie";
 break;
case 28:
_androidnumber = "10.0 Android Q";
 break;
case 29:
_androidnumber = "11.0 Android R";
 break;
case 30:
_androidnumber = "12.0 Android S";
 break;
case 31:
_androidnumber = "12.1 Android S_V2";
 break;
case 32:
_androidnumber = "13.0 Tiramisu";
 break;
case 33:
_androidnumber = "14.0 Upside Down Cake";
 break;
case 34:
_androidnumber = "15.0 Vanilla Ice Cream";
 break;
default:
// a level newer than those above
_androidnumber = "16.0 ?";
 break;
}
;
anywheresoftware.b4a.keywords.Common.LogImpl("",""+_androidnumber,0);
// The text before the first dot is taken, so "4.4w KITKAT_WATCH" gives "4" and "16.0 ?" gives
// "16".
_mainver = _androidnumber.substring((int) (0),_androidnumber.indexOf("."));
anywheresoftware.b4a.keywords.Common.LogImpl("","Main OS :"+_mainver,0);
// Returned as a whole number in text form, e.g. "13"; the callers parse it and compare it with 3.
return BA.NumberToString((int) (Double.parseDouble(_mainver)));
}
/**
 * Filters the list by the chosen city; the blank first entry shows all sites. The list is rebuilt
 * flat, without sections.
 */
public static String  _spcity_itemclick(int _position,Object _value) throws Exception{
String _sfilter = "";
_sfilter = "";
if ((mostCurrent._spcity.getSelectedItem()).equals("") == false) { 
_sfilter = mostCurrent._spcity.getSelectedItem();
 };
mostCurrent._cursor.Close();
if ((_sfilter).equals("")) { 
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM sites ORDER BY city"));
 }else {
// The city is bound as a parameter, so only exact matches are listed.
mostCurrent._cursor.setObject(_database.ExecQuery2("SELECT * FROM sites WHERE city=? ORDER BY city",new String[]{_sfilter}));
 };
// The old items are cleared before new ones are added, so the ids follow the new cursor's row
// order.
mostCurrent._list.ClearContent(mostCurrent.activityBA);
mostCurrent._list.BulkAddItems(mostCurrent._cursor.getRowCount(),"TABLE_ROW",0);
return "";
}
/**
 * Fills a summary label with the site count and the _columnname value of the offset row itemid -
 * _headercount.
 */
public static String  _sum_contentfiller(int _itemid,int _listindex,String _value,Object _panel,int _id) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _n = 0;
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_panel1.setObject((android.view.ViewGroup)(_panel));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_panel1.GetView((int) (0)).getObject()));
// The offset row must lie within the cursor; otherwise the label is left as it is, e.g. itemid
// 9999 gives row -1 and is skipped.
if (_itemid-_headercount>=0 && mostCurrent._cursor.getRowCount()>_itemid-_headercount) { 
mostCurrent._cursor.setPosition((int) (_itemid-_headercount));
_n = (int) (Double.parseDouble(_database.ExecQuerySingleResult2("SELECT COUNT(*) FROM sites WHERE "+_columnname+"=?",new String[]{mostCurrent._cursor.GetString(_columnname)})));
if (_n>1) { 
_lbl.setText(BA.ObjectToCharSequence(BA.NumberToString(_n)+" sites - "+mostCurrent._cursor.GetString(_columnname)));
 }else {
_lbl.setText(BA.ObjectToCharSequence(BA.NumberToString(_n)+" site - "+mostCurrent._cursor.GetString(_columnname)));
 };
 };
return "";
}
/**
 * Builds a black 16-point label on a white panel, inset 10 dip at the sides and 3 dip at the top,
 * which the filler finds as child 0.
 */
public static String  _sum_layoutcreator(String _tag,int _width,Object _panel) throws Exception{
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
_font = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_font.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD)));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl.setTextSize((float) (16));
_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_p1.setObject((android.view.ViewGroup)(_panel));
_p1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_p1.AddView((android.view.View)(_lbl.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (3)),(int) (_p1.getWidth()-Common.DipToCurrent((int) (20))),(int) (_p1.getHeight()-Common.DipToCurrent((int) (12))));
return "";
}
public static String  _test_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,test.getObject());
return "";
}
/**
 * Sorts by the tapped header label, through the same toggle logic as _header_click.
 */
public static String  _titre_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._list.ClearContent(mostCurrent.activityBA);
mostCurrent._cursor.Close();
// the label tag holds the column index
if (_sortindex==(double)(BA.ObjectToNumber(_lbl.getTag()))) { 
_sortdesc = anywheresoftware.b4a.keywords.Common.Not(_sortdesc);
 }else {
_sortdesc = anywheresoftware.b4a.keywords.Common.False;
_sortindex = (byte) ((int)(BA.ObjectToNumber(_lbl.getTag())));
 };
// Example: a tap on "Business" (tag 1) groups the rows into sections by name; a tap on
// "Office/Lab" (tag 2) groups them by type.
if (_sortindex==1) { 
_refreshsections("name");
 }else if(_sortindex==2) { 
_refreshsections("type");
 }else {
_refreshsections("");
 };
return "";
}
/**
 * Starts the cell-click state machine; it returns to the list at the first dialog wait.
 */
public static void  _ulv_cellclick(long _rowid,byte _cellindex,int _position,anywheresoftware.b4a.objects.PanelWrapper _clickedpanel) throws Exception{
ResumableSub_ULV_CellClick rsub = new ResumableSub_ULV_CellClick(null,_rowid,_cellindex,_position,_clickedpanel);
rsub.resume(processBA, null);
}
/**
 * State machine for a cell tap. Offset rows open the map. Otherwise cell 4 offers navigation, cell
 * 5 a call and cell 6 an email, each after a yes/no dialog; any other cell opens the map for the
 * row's id.
 */
public static class ResumableSub_ULV_CellClick extends BA.ResumableSub {
public ResumableSub_ULV_CellClick(main parent,long _rowid,byte _cellindex,int _position,anywheresoftware.b4a.objects.PanelWrapper _clickedpanel) {
this.parent = parent;
this._rowid = _rowid;
this._cellindex = _cellindex;
this._position = _position;
this._clickedpanel = _clickedpanel;
}
main parent;
long _rowid;
byte _cellindex;
int _position;
anywheresoftware.b4a.objects.PanelWrapper _clickedpanel;
anywheresoftware.b4a.phone.Phone.PhoneCalls _p = null;
anywheresoftware.b4a.objects.IntentWrapper _mapintent = null;
anywheresoftware.b4a.phone.Phone.Email _message = null;
String _adress = "";
int _result = 0;
String _lon = "";
String _lat = "";
String _geouri = "";
String _cphone = "";
String _cto = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_p = new anywheresoftware.b4a.phone.Phone.PhoneCalls();
_mapintent = new anywheresoftware.b4a.objects.IntentWrapper();
_message = new anywheresoftware.b4a.phone.Phone.Email();
_result = 0;
_adress = "";
if (true) break;

case 1:
this.state = 10;
// With _headercount at 10000, only ids from 10000 upward take this offset-row branch.
if (_rowid>=main._headercount) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
main._selectedkey = "";
main.mostCurrent._cursor.setPosition((int) (_rowid-main._headercount));
main._selectedvalue = main.mostCurrent._cursor.GetString(main._columnname);
 if (true) break;

case 4:
this.state = 9;
if (Double.parseDouble(_androidversion())>=3) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,gmapview.getObject());
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mapview.getObject());
 if (true) break;

case 9:
this.state = 10;
// Returns without scheduling a resume, so for offset rows the cell-specific branch that starts at
// state 10 is not reached.
return;

case 10:
this.state = 41;
// The cell index is the column: 4 address, 5 phone, 6 email, anything else the map.
if (_cellindex==4) { 
this.state = 12;
}else if(_cellindex==5) { 
this.state = 18;
}else if(_cellindex==6) { 
this.state = 24;
}else {
this.state = 34;
}if (true) break;

case 12:
this.state = 13;
main.mostCurrent._cursor.setPosition((int) (_rowid));
_adress = main.mostCurrent._cursor.GetString("address1").replace(",","")+", "+main.mostCurrent._cursor.GetString("zip")+", "+main.mostCurrent._cursor.GetString("city");
_lon = "";
_lat = "";
// Decimal commas in the stored coordinates are turned into dots, e.g. "48,85" becomes "48.85".
_lon = main.mostCurrent._cursor.GetString("long").replace(",",".");
_lat = main.mostCurrent._cursor.GetString("lat").replace(",",".");
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_adress),BA.ObjectToCharSequence("Navigation vers "),"Oui","","Non",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"amaps.png"),processBA,anywheresoftware.b4a.keywords.Common.False);
// The answer comes back in result[0] and is read in state 42.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 42;
return;
case 42:
this.state = 13;
_result = (int) result[0];
if (true) break;

case 13:
this.state = 16;
if (_result==DialogResponse.POSITIVE) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_geouri = "";
_geouri = ""+_lat+","+_lon;
_geouri = ""+_adress;
_geouri = "waze://?ll="+_lat+","+_lon+"";
_geouri = ""+BA.NumberToString(0)+","+BA.NumberToString(0)+""+_adress;
_geouri = "google.navigation:q="+_lat+","+_lon;
_geouri = "google.navigation:q="+_adress;
// The intent uses this final value, a geo URI that searches for the address text.
_geouri = "geo:0,0?q="+_adress;
anywheresoftware.b4a.keywords.Common.LogImpl("",_geouri,0);
_mapintent.Initialize(_mapintent.ACTION_VIEW,_geouri);
_mapintent.SetComponent("googlemaps");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_mapintent.getObject());
 if (true) break;

case 16:
this.state = 41;
 if (true) break;

case 18:
this.state = 19;
main.mostCurrent._cursor.setPosition((int) (_rowid));
_cphone = "";
_cphone = main.mostCurrent._cursor.GetString("phone");
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_cphone),BA.ObjectToCharSequence("Appeler ce N°"),"Oui","","Non",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"acall.png"),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 43;
return;
case 43:
this.state = 19;
_result = (int) result[0];
if (true) break;

case 19:
this.state = 22;
if (_result==DialogResponse.POSITIVE) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
// Call builds a dialling intent for the number, which StartActivity launches.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_p.Call(_cphone));
 if (true) break;

case 22:
this.state = 41;
 if (true) break;

case 24:
this.state = 25;
main.mostCurrent._cursor.setPosition((int) (_rowid));
_cto = "";
_cto = main.mostCurrent._cursor.GetString("email");
 if (true) break;

case 25:
this.state = 32;
// An empty email address skips the dialog and ends the sub.
if ((_cto).equals("") == false) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_cphone = main.mostCurrent._cursor.GetString("phone");
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_cto),BA.ObjectToCharSequence("Envoyer un mail à"),"Oui","","Non",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"email.png"),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 44;
return;
case 44:
this.state = 28;
_result = (int) result[0];
if (true) break;

case 28:
this.state = 31;
if (_result==DialogResponse.POSITIVE) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
// The address is added to the recipients, and the intent from GetIntent opens a mail app.
_message.To.Add(_cto);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_message.GetIntent());
 if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = 41;
 if (true) break;

case 34:
this.state = 35;
main._selectedkey = "";
main.mostCurrent._cursor.setPosition((int) (_rowid));
// The row's id becomes _selectedvalue for the map activity; _selectedkey is cleared first.
main._selectedvalue = BA.NumberToString(main.mostCurrent._cursor.GetInt("id"));
 if (true) break;

case 35:
this.state = 40;
if (Double.parseDouble(_androidversion())>=3) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,gmapview.getObject());
 if (true) break;

case 39:
this.state = 40;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mapview.getObject());
 if (true) break;

case 40:
this.state = 41;
 if (true) break;

case 41:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Records the starting scroll position and finger x so that _ulv_swiped can move the scroll view
 * relative to them; returning True accepts the swipe.
 */
public static boolean  _ulv_swipebegin(int _rowid,anywheresoftware.b4a.objects.PanelWrapper _clickedpanel,int _x,int _y) throws Exception{
_swipestartpos = mostCurrent._hsv.getScrollPosition();
_swipestartx = _x;
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _ulv_swipecancelled(int _rowid,anywheresoftware.b4a.objects.PanelWrapper _clickedpanel,int _x,int _y) throws Exception{
return "";
}
public static String  _ulv_swiped(int _rowid,anywheresoftware.b4a.objects.PanelWrapper _clickedpanel,int _x,int _y,int _overallscrolledy) throws Exception{
// sideways swipes on the list scroll the horizontal container
mostCurrent._hsv.setScrollPosition((int) (_swipestartpos+_swipestartx-_x));
return "";
}
public static String  _ulv_swipeend(int _rowid,anywheresoftware.b4a.objects.PanelWrapper _clickedpanel,int _x,int _y,float _velocity) throws Exception{
int _v = 0;
_v = (int) (_velocity*1000);
if (anywheresoftware.b4a.keywords.Common.Abs(_v)>75) { 
mostCurrent._hsv.Fling(_v);};
return "";
}
/**
 * Starts a timed wait; the caller gets control back at the first Sleep, not when the time is up.
 */
public static void  _wait(int _millisekunden) throws Exception{
ResumableSub_Wait rsub = new ResumableSub_Wait(null,_millisekunden);
rsub.resume(processBA, null);
}
/**
 * State machine: state 0 sets the deadline as now plus the delay. State 1 checks it; state 3
 * sleeps 30 ms and comes back through state 5 to state 1 until the deadline passes, and state 4
 * ends.
 */
public static class ResumableSub_Wait extends BA.ResumableSub {
public ResumableSub_Wait(main parent,int _millisekunden) {
this.parent = parent;
this._millisekunden = _millisekunden;
}
main parent;
int _millisekunden;
long _ti = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_ti = 0L;
// The deadline is in milliseconds, e.g. a delay of 100 ends the first poll after now + 100.
_ti = (long) (DateTime.getNow()+_millisekunden);
if (true) break;

case 1:
this.state = 4;
while (!(DateTime.getNow()>=_ti)) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (30));
this.state = 5;
return;
case 5:
this.state = 1;
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}

    /**
     * Posted by onResume so that activity_resume is raised after the resume callback has returned.
     */
    private static class ResumeMessage implements Runnable {
        /**
         * A weak reference, so a queued message does not keep a finished activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main mostCurrent = main.mostCurrent;
            // Resume is raised only if this activity is still the current one when the message
            // runs; a pause in between cancels it.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                if (mostCurrent == main.mostCurrent) {
                    main.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Runs the activity_keypress handler, either at once or from a posted message for the back
     * key.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * An explicit false from the handler finishes the activity for the back key and passes
         * other keys to the superclass; true or no answer consumes the key.
         */
        public boolean runDirectly(int keyCode) {
            Boolean b = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            if (b != null && !b) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    main.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Turns a menu click into the item's "<event>_click" event, raised from the UI thread with the
     * item title as sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the layout has a width, then pins the layout size and runs
     * afterFirstLayout once for the current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling once the layout has been handled or when no instance is current, e.g.
            // after onPause.
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                if (main.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The measured size is written into the layout params so that later layout
                    // passes keep the same size.
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
