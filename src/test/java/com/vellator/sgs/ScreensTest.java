/*
 * Opens each secondary screen from the Intent that main or its menu starts, builds it with
 * Robolectric and checks its layout, its content and how it reacts to taps, sensor events and
 * toggles. open and openMapOnSite3 are the shared entry points: the first checks that the Intent
 * targets the expected class before it builds the activity, and the second reaches the map through
 * a tap on a table cell. CityGeocoder replaces Android's Geocoder only in the test that declares
 * it, so each site's coordinates follow from its city.
 */
package com.vellator.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class ScreensTest extends AppTest {
	/**
	 * Checks the intent's target, then creates, starts and resumes the screen with setup(); it
	 * idles the main looper, sleeps 20 ms and idles again, so work the screen hands to another
	 * thread can post back before the test reads views.
	 */
	static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) throws Exception {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idleUntil(() -> true);
		Thread.sleep(20);
		idleUntil(() -> true);
		return activity;
	}

	static gmapview openMapOnSite3() throws Exception {
		startAndImport();
		// A tap on the table cell at (2, 1) starts the map, whose intent is then taken from the
		// application's queue of started activities.
		CellActionsTest.clickCell(2, 1);
		return open(gmapview.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aboutShowsTheNameAndVersionUnderItsTitle() throws Exception {
		about a = open(about.class, MenuTest.clickMenu(startMain(), "A propos de..."));
		assertEquals("Sites", a._lblproductname.getText());
		assertEquals(main._appversion, a._lblproductversion.getText());
		// The version is pinned to "1" as well, so a change to main._appversion shows up here.
		assertEquals("1", main._appversion);
		// The content panel starts right under the title panel and reaches the layout's right
		// edge, and the web label spans the panel's full width.
		assertEquals(a._titlepanel.getHeight(), a._panel1.getTop());
		assertEquals(a.layout.getWidth() - a._panel1.getLeft(), a._panel1.getWidth());
		assertEquals(a._panel1.getWidth(), a._lblweb.getWidth());
	}

	@Test
	public void mapLiesBetweenTitleAndButtonsAndAMarkerTapShowsItsSite() throws Exception {
		gmapview g = openMapOnSite3();
		int w = g.layout.getWidth();
		assertEquals(g._titlepanel.getHeight(), g._mappanel.getTop());
		assertEquals(g._mappanel.getTop() + g._mappanel.getHeight(), g._mylocationtogglebutton.getTop());
		assertEquals(g.layout.getHeight(), g._traffictogglebutton.getTop() + g._traffictogglebutton.getHeight());
		// Both toggles share the bottom row: my-location fills the left half and traffic starts at
		// the middle, using integer halves, so an odd width leaves the extra pixel to the right.
		assertEquals(w / 2, g._traffictogglebutton.getLeft());
		assertEquals(w / 2, g._mylocationtogglebutton.getWidth());
		View map = g._mappanel.getObject().getChildAt(0);
		assertEquals(g._mappanel.getHeight(), map.getHeight());
		// site 3 is at the centre of the map
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the same point make a tap, and the map writes that
		// marker's title and snippet into the labels.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		assertEquals("Acme Lyon", g._lbltitle.getText());
		assertEquals("3 rue Haute, 30000 Lyon", g._lblsnippet.getText());
	}

	/** A device's geocoder that knows the test sites' cities. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		@Implementation
		protected List<Address> getFromLocationName(String name, int maxResults) {
			Address a = new Address(Locale.FRANCE);
			// The coordinates are chosen by substring: Paris first, then Lyon, and any other name
			// gets the third pair; every query returns exactly one address.
			a.setLatitude(name.contains("Paris") ? 48.85 : name.contains("Lyon") ? 45.75 : 48.25);
			a.setLongitude(name.contains("Paris") ? 2.35 : name.contains("Lyon") ? 4.85 : -4.5);
			return Collections.singletonList(a);
		}
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void geocodingStoresEachSitesCoordinatesForTheMap() throws Exception {
		startAndImport();
		// Geocoding is started directly rather than from a screen, and it writes the coordinates
		// later, so the table is polled below.
		main._geocodesites();
		String sql = "SELECT group_concat(id || ' ' || lat || ' ' || long, ', ') FROM sites";
		// Polling stops once no " 0" is left in the joined id, lat and long text, that is once no
		// coordinate still reads 0.
		idleUntil(() -> !main._database.ExecQuerySingleResult2(sql, new String[0]).contains(" 0"));
		// Sites 1 and 2 are both in Paris and receive the same pair, and site 4 gets the fallback
		// pair.
		assertEquals("1 48.85 2.35, 2 48.85 2.35, 3 45.75 4.85, 4 48.25 -4.5",
				main._database.ExecQuerySingleResult2(sql, new String[0]));
	}

	@Test
	public void togglesSwitchTheMyLocationAndTrafficLayers() throws Exception {
		gmapview g = openMapOnSite3();
		// Traffic is still off after my location turns on; after the traffic click and a second
		// my-location click, each button has switched only its own layer.
		g._mylocationtogglebutton.getObject().performClick();
		assertTrue(g._gmap.getMyLocationEnabled());
		assertFalse(g._gmap.getTrafficEnabled());
		g._traffictogglebutton.getObject().performClick();
		g._mylocationtogglebutton.getObject().performClick();
		assertTrue(g._gmap.getTrafficEnabled());
		assertFalse(g._gmap.getMyLocationEnabled());
	}

	@Test
	public void sensorsScreenShowsEachTemperatureReading() throws Exception {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
		shadowOf(sm).addSensor(sensor);
		capteurs c = open(capteurs.class, MenuTest.clickMenu(startMain(), "Capteurs"));
		// Readings go to the listeners the screen registered, and whole values print without
		// decimals, so 22f shows as "22" while 21.5 keeps its fraction.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{21.5f}).build());
		assertEquals("Température: 21.5 °C", c._lbltemperature.getText());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{22f}).build());
		assertEquals("Température: 22 °C", c._lbltemperature.getText());
	}

	@Test
	@Config(qualifiers = "w640dp-h960dp")
	public void designerScriptsScaleWithTheScreen() throws Exception {
		about a = open(about.class, MenuTest.clickMenu(startMain(), "A propos de..."));
		// The product name size is expected to be 20 plus 3 for each unit that the ratio (width +
		// height) / 800 exceeds 1; for example, a ratio of 2 gives 23.
		double ratio = (a.layout.getWidth() + a.layout.getHeight()) / 800d;
		assertEquals(20 + (ratio - 1) * 3, a._lblproductname.getTextSize(), 0.1);
		gmapview g = openMapOnSite3();
		long t = SystemClock.uptimeMillis();
		View map = g._mappanel.getObject().getChildAt(0);
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		// f = 1 + 0.3 * (1600 / 800 - 1) = 1.3, so the title label is expected to be (int)(280 *
		// 1.3) = 364 wide with a text size of 16 * 1.3 = 20.8.
		double f = 1 + 0.3 * ((640 + 960) / 800d - 1);
		assertEquals((int) (280 * f), g._lbltitle.getWidth());
		assertEquals(16 * f, g._lbltitle.getTextSize(), 0.1);
	}
}
