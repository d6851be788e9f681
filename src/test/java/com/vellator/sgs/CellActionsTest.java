/*
 * Checks what each cell of main's imported list does when clicked. The rows are sorted by city in
 * descending order: rows 0 and 1 are the two Paris sites 1 and 2, row 2 is Lyon (site 3) and row 3
 * is Brest (site 4). Cell 4 is the address, cell 5 the phone, cell 6 the email, and other cells
 * open the map. clickCell returns the latest dialog and answer returns the activity started by a
 * button, or null when none was started.
 */
package com.vellator.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class CellActionsTest extends AppTest {
	/** Clicks a cell of a shown row of the imported list (rows by city, descending). */
	static AlertDialog clickCell(int row, int cell) throws Exception {
		// Reads the row among the views laid out in the list, so row must be one that is on
		// screen.
		ViewGroup rowView = (ViewGroup) main.mostCurrent._list.getObject().getChildAt(row);
		rowView.getChildAt(cell).performClick();
		idleUntil(() -> true);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static Intent answer(AlertDialog dialog, int button) throws Exception {
		dialog.getButton(button).performClick();
		idleUntil(() -> true);
		// Null when the button started no activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void assertDialog(AlertDialog dialog, String title, String message) {
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void addressCellNavigatesToTheAddress() throws Exception {
		startAndImport();
		AlertDialog dialog = clickCell(2, 4);
		// Row 2 is site 3, whose address, zip and city are joined with ", ".
		assertDialog(dialog, "Navigation vers ", "3 rue Haute, 30000, Lyon");
		Intent intent = answer(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The ACTION_VIEW geo intent uses the address as its query.
		assertEquals("geo:0,0?q=3 rue Haute, 30000, Lyon", intent.getDataString());
	}

	@Test
	public void phoneCellCallsTheNumber() throws Exception {
		startAndImport();
		AlertDialog dialog = clickCell(0, 5);
		assertDialog(dialog, "Appeler ce N°", "+33 1 00 00 00 01");
		Intent intent = answer(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:+33 1 00 00 00 01", intent.getDataString());
	}

	@Test
	public void emailCellWritesToTheAddress() throws Exception {
		startAndImport();
		AlertDialog dialog = clickCell(3, 6);
		assertDialog(dialog, "Envoyer un mail à", "brest@acme.example");
		Intent intent = answer(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto:brest@acme.example", intent.getDataString());
	}

	@Test
	public void otherCellShowsTheSiteOnTheMap() throws Exception {
		startAndImport();
		clickCell(2, 1);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(gmapview.class.getName(), intent.getComponent().getClassName());
		// The selected id is what gmapview compares with each site's id, to put the camera on this
		// site at zoom 15.
		assertEquals("3", main._selectedvalue);
	}

	@Test
	public void negativeAnswerStartsNothing() throws Exception {
		startAndImport();
		// The negative button only closes the dialog.
		assertNull(answer(clickCell(0, 5), DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void emptyEmailShowsNoDialog() throws Exception {
		startAndImport();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// Site 2 has an empty email, so the click leaves the latest dialog the same as before it.
		assertSame(shown, clickCell(1, 6));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	@Config(sdk = 35)
	public void androidVersionIsTheMajorVersion() throws Exception {
		// The test runs at SDK level 35 and expects "15" without starting main.
		assertEquals("15", main._androidversion());
	}
}
