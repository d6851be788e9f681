/*
 * Drives main's options menu under Robolectric. Each test starts the app through AppTest's helpers
 * and opens the menu by clicking the menu button, then checks either the menu titles or the Intent
 * that a chosen item starts. clickMenu and titles reopen the menu on every call, so one activity
 * can be asked several times, and ScreensTest reuses clickMenu to reach its screens. The update
 * tests go on to answer the confirmation dialog, then read the toast and the table rows it leaves.
 */
package com.vellator.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.Menu;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MenuTest extends AppTest {
	/** Opens the menu with the menu button and clicks the item with that title. */
	static Intent clickMenu(main m, String title) throws Exception {
		m._bmenu.getObject().performClick();
		Menu menu = shadowOf(m).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(title)) {
				// invoke is not part of the MenuItem interface, so it is looked up by reflection
				// on the item's runtime class and runs the item's action as a tap would; every
				// item whose title matches is invoked, not just the first.
				menu.getItem(i).getClass().getMethod("invoke").invoke(menu.getItem(i));
			}
		}
		idleUntil(() -> true);
		// Each call takes the next intent off the application's queue of started activities and
		// gives null when the item started none, so a caller that reads getComponent() fails
		// there.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Opens the menu the same way clickMenu does and returns the titles in menu order, so it reads
	 * the menu as it is built at that moment.
	 */
	static ArrayList<String> titles(main m) {
		m._bmenu.getObject().performClick();
		Menu menu = shadowOf(m).getOptionsMenu();
		ArrayList<String> titles = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++) {
			titles.add(menu.getItem(i).getTitle().toString());
		}
		return titles;
	}

	@Test
	public void menuWithoutTemperatureSensorHasThreeItemsEachStartingItsScreen() throws Exception {
		main m = startAndImport();
		// No ambient temperature sensor is registered here, so exactly these three titles appear,
		// in this order.
		assertEquals(Arrays.asList("Map view tous les sites", "Mise à jour des sites Acme", "A propos de..."), titles(m));
		assertEquals(gmapview.class.getName(), clickMenu(m, "Map view tous les sites").getComponent().getClassName());
		assertEquals(about.class.getName(), clickMenu(m, "A propos de...").getComponent().getClassName());
		// a level newer than the known ones still opens the map
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 36);
		try {
			assertEquals(gmapview.class.getName(), clickMenu(m, "Map view tous les sites").getComponent().getClassName());
		} finally {
			// SDK_INT is a static field, so it is set back in finally, even when the assertion
			// fails, and level 36 does not outlive this test.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}
	}

	@Test
	public void temperatureSensorAddsTheSensorsItem() throws Exception {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The sensor is registered before main starts, so it is present when the menu is built,
		// and its item then comes first.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE));
		main m = startAndImport();
		assertEquals("Capteurs", titles(m).get(0));
		assertEquals(capteurs.class.getName(), clickMenu(m, "Capteurs").getComponent().getClassName());
	}

	@Test
	public void updateReplacesTheSitesWithTheServedOnes() throws Exception {
		main m = startAndImport();
		// The served data changes only after the first import, so the update receives these two
		// sites, ids 7 and 8, instead of the four imported at start.
		serveData("[" + site(7, "Acme Metz", "Office", "Metz", "") + "," + site(8, "Acme Caen", "HQ", "Caen", "") + "]");
		ShadowToast.reset();
		clickMenu(m, "Mise à jour des sites Acme");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confimez l'import des sites Acme.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The test waits until the toast reports 2, the count of served sites, before it reads the
		// table.
		idleUntil(() -> "Sites téléchargés: 2".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(2, rows().size());
		// Rows begin with the city, then the name and the type, so the first row here is site 8.
		assertTrue(rows().toString(), rows().get(0).startsWith("Caen|Acme Caen|HQ"));
	}

	@Test
	public void declinedUpdateKeepsTheSites() throws Exception {
		main m = startAndImport();
		serveData("[]");
		ShadowToast.reset();
		clickMenu(m, "Mise à jour des sites Acme");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling, sleeping 300 ms and idling again gives any work started after the dialog time to
		// post a toast, so a count of zero below shows that none ran.
		idleUntil(() -> true);
		Thread.sleep(300);
		idleUntil(() -> true);
		assertEquals(0, ShadowToast.shownToastCount());
		// Four rows are the sites from the first import, left as they were.
		assertEquals(4, rows().size());
	}

	@Test
	public void refusedPermissionClosesTheProgram() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		main m = startMain();
		// main asks for the camera permission when it starts; the test then answers that request
		// by hand with a denial.
		assertEquals(Manifest.permission.CAMERA, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
		m.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
				new int[]{PackageManager.PERMISSION_DENIED});
		// Waits until main is finishing before it checks that the closing toast was shown.
		idleUntil(m::isFinishing);
		assertTrue(ShadowToast.showedToast("terminating program"));
	}
}
