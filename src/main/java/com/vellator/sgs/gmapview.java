/*
 * Shows the sites from main's database as markers on a Google map. After the first layout, the
 * create steps load the "map" layout and start the map fragment inside _mappanel with the event
 * prefix "mf". When the map is ready, _mf_ready reads every site, adds a marker for each site that
 * has coordinates, and moves the camera. It uses either the site whose id equals
 * main._selectedvalue or, when nothing is selected, the mean of all the markers. The toggles
 * switch my-location and traffic on the map. A marker click fills an info panel that is built the
 * first time it is needed. Lifecycle events are raised only by the instance held in mostCurrent.
 */
package com.vellator.sgs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ToggleButtonWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

/** The map screen: a marker per site on the map of the layout that LS_map sizes, with the
 my-location and traffic toggles and an info window for the marker clicked. */
public class gmapview extends Activity {
	public static gmapview mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create and false for every later create in this process.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    public Common __c = null;
    public PanelWrapper _titlepanel = null;
    public PanelWrapper _mappanel = null;
    public ToggleButtonWrapper _mylocationtogglebutton = null;
    public ToggleButtonWrapper _traffictogglebutton = null;
    public PanelWrapper _infopanel = null;
    public LabelWrapper _lbltitle = null;
    public LabelWrapper _lblsnippet = null;
    public MapFragmentWrapper _mf = null;
    public MapFragmentWrapper.GoogleMapWrapper _gmap = null;
    public main _main = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // The process BA is static, so one BA carries the map and toggle events of every instance.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "", "");
            processBA.loadHtSubs(getClass());
        }
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        // The create steps run once the layout has a width, which is checked every 5 ms.
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    private void afterFirstLayout() {
        // A stale instance whose layout arrives after a newer one was created does nothing.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "", "");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            _activity = new ActivityWrapper(activityBA, "activity");
            processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
            BA.LogInfo("** Activity (gmapview) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            processBA.raiseEvent(null, "activity_resume");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Null before the first layout, when afterFirstLayout raises the first resume instead.
        if (activityBA != null) {
            processBA.raiseEvent(null, "activity_resume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the instance on screen reports its pause and clears mostCurrent.
        if (_activity != null && this == mostCurrent) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
            mostCurrent = null;
        }
    }

    public static Class<?> getObject() {
        return gmapview.class;
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // A null mostCurrent means the screen paused before its first layout, so polling
            // stops.
            if (!afterFirstLayout && mostCurrent != null) {
                if (mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    afterFirstLayout = true;
                    mostCurrent.afterFirstLayout();
                }
            }
        }
    }
public static String  _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
mostCurrent._titlepanel = new PanelWrapper();
mostCurrent._mappanel = new PanelWrapper();
mostCurrent._mylocationtogglebutton = new ToggleButtonWrapper();
mostCurrent._traffictogglebutton = new ToggleButtonWrapper();
mostCurrent._infopanel = new PanelWrapper();
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._lblsnippet = new LabelWrapper();
mostCurrent._mf = new MapFragmentWrapper();
// Replaced by the fragment's map in _mf_ready; until then this wrapper holds no map.
mostCurrent._gmap = new MapFragmentWrapper.GoogleMapWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout comes first, because the fragment below is placed in its map panel.
mostCurrent._activity.LoadLayout("map",mostCurrent.activityBA);
// The prefix "mf" sends the map's ready and marker-click events to _mf_ready and _mf_markerclick.
mostCurrent._mf.Initialize(mostCurrent.activityBA,"mf",mostCurrent._mappanel);
return "";
}
// one marker per site with coordinates ("," read as "."), the camera on the selected site if any
public static String  _mf_ready() throws Exception{
SQL.CursorWrapper _c = null;
MapFragmentWrapper.MarkerWrapper _m = null;
MapFragmentWrapper.CameraPositionWrapper _cp = null;
double _lat = 0;
double _lon = 0;
double _sumlat = 0;
double _sumlon = 0;
int _n = 0;
int _i = 0;
// The map can be used only from this point, so markers and the camera are set up here and not in
// _activity_create.
mostCurrent._gmap = mostCurrent._mf.GetMap();
_cp = new MapFragmentWrapper.CameraPositionWrapper();
_c = new SQL.CursorWrapper();
// Every site is read on each ready event; the cursor is closed after the loop.
_c.setObject(main._database.ExecQuery("SELECT id, name, address1, zip, city, lat, long FROM sites"));
for (_i = 0;_i <= _c.getRowCount()-1;_i++) {
_c.setPosition(_i);
// Sites with a missing or blank latitude or longitude get no marker and do not count toward the
// mean.
if (_c.GetString("lat") == null || _c.GetString("long") == null || _c.GetString("lat").trim().length() == 0 || _c.GetString("long").trim().length() == 0) { 
continue;
 };
// Decimal commas are read as points: "43,5" becomes 43.5.
_lat = Double.parseDouble(_c.GetString("lat").replace(",","."));
_lon = Double.parseDouble(_c.GetString("long").replace(",","."));
_m = mostCurrent._gmap.AddMarker(_lat,_lon,_c.GetString("name"));
// The snippet shows in the info panel; for address1 "3 rue Haute", zip "30000" and city "Lyon" it
// reads "3 rue Haute, 30000 Lyon".
_m.setSnippet(_c.GetString("address1")+", "+_c.GetString("zip")+" "+_c.GetString("city"));
_sumlat = _sumlat+_lat;
_sumlon = _sumlon+_lon;
_n = (int) (_n+1);
// The id is compared as text, so id 3 matches a selected value of "3"; that site gets the camera
// at zoom 15.
if ((BA.NumberToString(_c.GetInt("id"))).equals(main._selectedvalue)) { 
_cp.Initialize(_lat,_lon,(float) (15));
mostCurrent._gmap.MoveCamera(_cp);
 };
 }
_c.Close();
// With no selection, the camera centres on the mean of the markers; with a selection that matches
// no site, it stays where it was.
if ((main._selectedvalue).equals("") && _n>0) { 
// Two markers at (41.5, 1.25) and (42.5, 2.25) give a centre of (42.0, 1.75) at zoom 5; the check
// n > 0 keeps this division from running with no markers.
_cp.Initialize(_sumlat/(double)_n,_sumlon/(double)_n,(float) (5));
mostCurrent._gmap.MoveCamera(_cp);
 };
return "";
}
public static String  _mylocationtogglebutton_checkedchange(boolean _checked) throws Exception{
// Needs the map from _mf_ready; the toggle passes its new state directly.
mostCurrent._gmap.setMyLocationEnabled(_checked);
return "";
}
public static String  _traffictogglebutton_checkedchange(boolean _checked) throws Exception{
mostCurrent._gmap.setTrafficEnabled(_checked);
return "";
}
public static boolean  _mf_markerclick(MapFragmentWrapper.MarkerWrapper _selectedmarker) throws Exception{
// The panel is built and added only on the first click; later clicks only change the labels.
if (mostCurrent._infopanel.IsInitialized() == false) { 
mostCurrent._infopanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._infopanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Placed 10 dip in from the left and 10 dip below the top of the map panel, 20 dip narrower than
// the map panel so the margins match, and 80 dip high.
mostCurrent._activity.AddView(mostCurrent._infopanel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._mappanel.getTop()+Common.DipToCurrent((int) (10))),(int) (mostCurrent._mappanel.getWidth()-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (80)));
// The labels filled below are used only after this layout has been loaded into the panel.
mostCurrent._infopanel.LoadLayout("infowindow",mostCurrent.activityBA);
 };
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_selectedmarker.getTitle()));
mostCurrent._lblsnippet.setText(BA.ObjectToCharSequence(_selectedmarker.getSnippet()));
// Returning true marks the click as handled, so the map does not open its own info window for the
// marker.
return anywheresoftware.b4a.keywords.Common.True;
}
}
