/*
 * Gives every app test a fresh temporary JSON file of four sites, served over HTTP while the test
 * runs, with the listed permissions granted. startMain clears the static state that would
 * otherwise carry over between tests in the same process, and then builds main as a new process
 * would. idleUntil drives the main looper while background replies arrive. rows and texts read
 * main's list back as text for assertions.
 */
package com.vellator.sgs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.Msgbox;
import ws.example.SitesServer;

/** Starts main as Android does, with the web service stand-in serving the data file. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * site(3, …) gives id 3, address1 "3 rue Haute", zip "30000", lat "43,5" and long "3,25", with
	 * decimal commas as in the data that gmapview reads.
	 */
	static final String SITES = "[" + site(1, "Acme Paris", "HQ", "Paris", "paris@acme.example") + ","
			+ site(2, "Acme Paris", "Laboratory", "Paris", "") + ","
			+ site(3, "Acme Lyon", "Office", "Lyon", "lyon@acme.example") + ","
			+ site(4, "Acme Brest", "Office", "Brest", "brest@acme.example") + "]";
	static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
			Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.CAMERA, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS};

	File data;
	SitesServer server;

	static String site(int id, String name, String type, String city, String email) {
		return "{\"id\": " + id + ", \"name\": \"" + name + "\", \"type\": \"" + type + "\", \"address1\": \"" + id
				+ " rue Haute\", \"address2\": \"\", \"zip\": \"" + (10000 * id) + "\", \"city\": \"" + city
				+ "\", \"country\": \"France\", \"phone\": \"+33 1 00 00 00 0" + id + "\", \"email\": \"" + email
				+ "\", \"lat\": \"4" + id + ",5\", \"long\": \"" + id + ",25\"}";
	}

	@Before
	public void serve() throws Exception {
		data = File.createTempFile("sites", ".json");
		serveData(SITES);
		server = new SitesServer(data);
		server.start();
		// Granted before any test starts main.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
	}

	@After
	public void stopServing() throws Exception {
		// no request of this test is to end in the next one
		idleUntil(() -> httputils2service._taskidtojob == null || httputils2service._taskidtojob.getSize() == 0);
		server.stop();
	}

	void serveData(String json) throws Exception {
		Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/** Starts main afresh, as a new process would, and runs the looper until its create is done. */
	static main startMain() throws Exception {
		// These BAs are static and are rebuilt only when null, so clearing them makes each
		// onCreate build new ones.
		main.processBA = about.processBA = gmapview.processBA = capteurs.processBA = null;
		main.isFirst = true;
		main.mostCurrent = null;
		main.previousOne = null;
		main.afterFirstLayout = false;
		// The field is private, so it is reached by reflection and reset, which lets main's
		// process globals run again.
		Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.setBoolean(null, false);
		Msgbox.shown.clear();
		Robolectric.buildActivity(main.class).setup();
		// Returns when main's create steps, which run after its first layout, have finished.
		idleUntil(() -> main.afterFirstLayout);
		return main.mostCurrent;
	}

	/** Starts main on an empty device and waits for the import's closing toast. */
	static main startAndImport() throws Exception {
		main m = startMain();
		// The import is over when the latest toast starts with "Sites"; valueOf turns a missing
		// toast into "null" so that the check does not fail on null.
		idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Sites"));
		return m;
	}

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The wait fails after 15 seconds of real time.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Each step advances the main looper by 20 ms of virtual time and then sleeps 5 ms of
			// real time, so replies from other threads can be posted.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(5);
		}
		// A last idle runs whatever is still due once the condition holds, so idleUntil(() ->
		// true) just runs the pending tasks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of each item of main's list, cells joined by "|". */
	static ArrayList<String> rows() {
		ViewGroup list = main.mostCurrent._list.getObject();
		ListAdapter adapter = main.mostCurrent._list.getObject().getAdapter();
		ArrayList<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a new view for every item, including
			// items that are not laid out.
			rows.add(texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	/**
	 * A row whose children are TextViews "Paris" and a group of "a" and "b" gives "Paris|a|b";
	 * views that are neither TextViews nor groups give "".
	 */
	static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(i > 0 ? "|" : "").append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}
}
