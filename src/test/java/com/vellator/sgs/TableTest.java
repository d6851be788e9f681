/*
 * Checks main's site table: header clicks sort the rows and group them into counted sections, the
 * city spinner filters the rows, and a sideways swipe on the list scrolls the horizontal scroll
 * view that holds the table. clickHeader acts on main.mostCurrent, which is the most recently
 * created main.
 */
package com.vellator.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

public class TableTest extends AppTest {
	static void clickHeader(int column) throws Exception {
		// In these tests, column 1 groups by name, column 2 groups by type and column 3 orders by
		// the zip field.
		main.mostCurrent._hdrcell[column].getObject().performClick();
		idleUntil(() -> true);
	}

	@Test
	public void clickOnBusinessSortsByItInSectionsWithTheirCounts() throws Exception {
		startAndImport();
		clickHeader(1);
		// Each group starts with a section row holding the name and its count, with "site" for one
		// and "sites" for more.
		assertEquals(Arrays.asList("Acme Brest|1 site",
				"Brest|Acme Brest|Office|40000|4 rue Haute|+33 1 00 00 00 04|brest@acme.example",
				"Acme Lyon|1 site",
				"Lyon|Acme Lyon|Office|30000|3 rue Haute|+33 1 00 00 00 03|lyon@acme.example",
				"Acme Paris|2 sites",
				"Paris|Acme Paris|HQ|10000|1 rue Haute|+33 1 00 00 00 01|paris@acme.example",
				"Paris|Acme Paris|Laboratory|20000|2 rue Haute|+33 1 00 00 00 02|"), rows());
	}

	@Test
	public void secondClickOnAColumnReversesTheOrderAndAnotherColumnSortsAscending() throws Exception {
		startAndImport();
		clickHeader(3);
		// The first click sorts ascending, so 10000 leads; the second click reverses the order, so
		// 40000 leads.
		assertTrue(rows().get(0).startsWith("Paris|Acme Paris|HQ|10000"));
		clickHeader(3);
		assertTrue(rows().get(0).startsWith("Brest|Acme Brest|Office|40000"));
		clickHeader(2);
		assertEquals(Arrays.asList("HQ|1 site", "Paris|Acme Paris|HQ", "Laboratory|1 site", "Paris|Acme Paris|Laboratory",
				"Office|2 sites", "Brest|Acme Brest|Office", "Lyon|Acme Lyon|Office"),
				Arrays.asList(rows().stream().map(r -> r.replaceAll("^(([^|]*\\|){2}[^|]*).*", "$1")).toArray()));
	}

	@Test
	public void cityFilterListsOnlyThatCityAndTheBlankEntryAll() throws Exception {
		startAndImport();
		main m = startMain();
		// Index 3 is Paris in the list blank, Brest, Lyon, Paris, and the blank entry at 0 brings
		// back all four sites.
		m._spcity.getObject().setSelection(3);
		idleUntil(() -> rows().size() == 2);
		assertTrue(rows().get(0).startsWith("Paris|Acme Paris|HQ") && rows().get(1).startsWith("Paris|Acme Paris|Laboratory"));
		m._spcity.getObject().setSelection(0);
		idleUntil(() -> rows().size() == 4);
	}

	@Test
	public void sidewaysSwipeOnTheListScrollsTheTable() throws Exception {
		main m = startAndImport();
		ListView list = m._list.getObject();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 150, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200, 152, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 130, 150, 0));
		// The finger moved 50 and then 70 px left, 120 in all, despite a 2 px vertical wobble, and
		// the table scrolled by exactly that; the slow release 800 ms later leaves it there.
		assertEquals(120, m._hsv.getScrollPosition());
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 130, 150, 0));
		idleUntil(() -> true);
		assertEquals(120, m._hsv.getScrollPosition());
		// a fast release flings on in the swipe's direction
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_DOWN, 250, 150, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1110, MotionEvent.ACTION_MOVE, 200, 150, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1120, MotionEvent.ACTION_UP, 150, 150, 0));
		// This swipe covers 100 px in 20 ms, so dragging alone would stop at 120 + 100 = 220; a
		// larger position after 300 ms and computeScroll shows that the fling carried on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		m._hsv.getObject().computeScroll();
		assertTrue(String.valueOf(m._hsv.getScrollPosition()), m._hsv.getScrollPosition() > 220);
	}
}
