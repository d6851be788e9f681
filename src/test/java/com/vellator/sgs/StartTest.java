/*
 * Checks what a first and a later start of main leave in the database and on screen, and how a
 * failed or malformed download ends. The database file is reopened directly with SQLite to check
 * the schema, while rows() gives one pipe-separated string per listed row for the assertions.
 */
package com.vellator.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {
	@Test
	public void firstStartCreatesTheTableImportsAndListsTheSites() throws Exception {
		startAndImport();
		assertEquals("Sites téléchargés: 4", ShadowToast.getTextOfLatestToast());
		// The database is sites.db in the folder that starter._rp's GetSafeDirDefaultExternal
		// returns, and it is opened read-only so the check cannot change it.
		File file = new File(starter._rp.GetSafeDirDefaultExternal(""), "sites.db");
		ArrayList<String> columns = new ArrayList<>();
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor c = db.rawQuery("PRAGMA table_info(sites)", null)) {
			while (c.moveToNext()) {
				columns.add(c.getString(1) + " " + c.getString(2));
			}
		}
		assertTrue(columns.toString(), columns.containsAll(Arrays.asList("id INTEGER", "name TEXT", "address1 TEXT",
				"address2 TEXT", "city TEXT", "zip TEXT", "country TEXT", "email TEXT", "phone TEXT", "lat TEXT",
				"long TEXT", "type TEXT")));
		// sorted by city, descending, as the import leaves it
		assertEquals(Arrays.asList(
				"Paris|Acme Paris|HQ|10000|1 rue Haute|+33 1 00 00 00 01|paris@acme.example",
				"Paris|Acme Paris|Laboratory|20000|2 rue Haute|+33 1 00 00 00 02|",
				"Lyon|Acme Lyon|Office|30000|3 rue Haute|+33 1 00 00 00 03|lyon@acme.example",
				"Brest|Acme Brest|Office|40000|4 rue Haute|+33 1 00 00 00 04|brest@acme.example"), rows());
	}

	@Test
	public void secondStartKeepsTheDatabaseAndListsItsCities() throws Exception {
		startAndImport();
		// New data is served before the second start, so zero toasts and the four old rows show
		// that this start did not import.
		serveData("[" + site(9, "Acme Metz", "Office", "Metz", "") + "]");
		ShadowToast.reset();
		main m = startMain();
		idleUntil(() -> true);
		assertEquals(0, ShadowToast.shownToastCount());
		Spinner cities = m._spcity.getObject();
		assertEquals(4, cities.getCount());
		// The spinner holds a blank first entry, then each city once in ascending order, although
		// the table lists Paris twice.
		assertEquals(Arrays.asList("", "Brest", "Lyon", "Paris"), Arrays.asList(cities.getItemAtPosition(0),
				cities.getItemAtPosition(1), cities.getItemAtPosition(2), cities.getItemAtPosition(3)));
		assertEquals(4, rows().size());
	}

	@Test
	public void webServiceDownEndsInAnErrorToastAndAnEmptyTable() throws Exception {
		server.stop();
		startMain();
		idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error: "));
		// With the server stopped, the failed download leaves no rows.
		assertEquals(0, rows().size());
	}

	@Test
	public void replyWithoutJsonArrayEndsInNoDataMessage() throws Exception {
		serveData("{\"error\": \"none\"}");
		startMain();
		// Waits until the latest dialog is no longer the progress dialog, then reads the message
		// of the dialog that replaced it.
		idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("Pas de donnnées.",
				org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, rows().size());
	}
}
