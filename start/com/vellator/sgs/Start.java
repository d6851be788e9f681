/*
 * Prints main's first screen as text and as pixels, then its city spinner after a restart. The
 * rendering depends on the native graphics mode and the 840 by 600 dp screen set on the class.
 */
package com.vellator.sgs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs main in Robolectric with the web service stand-in serving stubs/sample-sites.json,
 * prints what the screen shows and saves it to target/screen.png; then starts main a second time,
 * as a new process on the same device would, and prints its city spinner. Not a test: it asserts
 * nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w840dp-h600dp")
public class Start extends AppTest {
	@Test
	public void run() throws Exception {
		// The JSON is decoded as UTF-8, so accented names arrive intact.
		serveData(new String(Files.readAllBytes(Paths.get("stubs/sample-sites.json")), "UTF-8"));
		main m = startAndImport();
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("Title bar: logo, title \"" + m._titre.getText() + "\", city spinner, menu button");
		System.out.println("Header: " + texts(m._headerpanel.getObject()));
		ListView list = m._list.getObject();
		// Only the rows that the ListView has created as children are printed, which may be fewer
		// than the sites in the table.
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("Row: " + texts(list.getChildAt(i)));
		}
		View root = m.getWindow().getDecorView();
		// The decor view is drawn into a bitmap of its own size; target must already exist,
		// because FileOutputStream does not create folders.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen.png");
		// The first main is finished so the second start builds a new activity, while the database
		// written by the first start stays on disk.
		m.finish();
		main second = startMain();
		Spinner cities = second._spcity.getObject();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cities.getCount(); i++) {
			// Each entry is quoted so the blank first entry shows as "".
			sb.append(i > 0 ? ", " : "").append('"').append(cities.getItemAtPosition(i)).append('"');
		}
		System.out.println("Second start, city spinner: " + sb);
	}
}
