/*
 * Tests dbutils against a real SQLite file. Each test starts from a sites table with an integer
 * primary key id and text columns name and long. The helpers build B4A maps and lists from plain
 * values, and all() reads the table back as one string of "id:name:long;" per row, ordered by id.
 */
package com.vellator.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {
	BA ba;
	SQL sql;

	@Before
	public void open() throws Exception {
		ba = new BA(RuntimeEnvironment.getApplication(), null, null, "", "");
		// Sets the type names; without it the fields map would hold empty strings.
		dbutils._process_globals();
		sql = new SQL();
		sql.Initialize(RuntimeEnvironment.getApplication().getFilesDir().getPath(), "t.db", true);
		Map fields = map("id", dbutils._db_integer, "name", dbutils._db_text, "long", dbutils._db_text);
		dbutils._createtable(ba, sql, "sites", fields, "id");
	}

	static Map map(Object... keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	static List list(Map... maps) {
		List l = new List();
		l.Initialize();
		for (Map m : maps) {
			// The raw map object is added, which is what _insertmaps wraps again.
			l.Add(m.getObject());
		}
		return l;
	}

	String all() {
		SQL.CursorWrapper c = new SQL.CursorWrapper();
		c.setObject(sql.ExecQuery("SELECT id, name, long FROM sites ORDER BY id"));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < c.getRowCount(); i++) {
			c.setPosition(i);
			// A missing text value is appended as "null".
			sb.append(c.GetInt("id")).append(':').append(c.GetString("name")).append(':').append(c.GetString("long")).append(';');
		}
		c.Close();
		return sb.toString();
	}

	@Test
	public void insertMapsTakesValuesAsParametersInOneTransaction() throws Exception {
		// The quote and semicolons are stored as they are, because the name is passed as a
		// parameter. The second map lists name before id and has no long, which reads back as
		// null.
		dbutils._insertmaps(ba, sql, "sites", list(map("id", 1, "name", "L'Acme; DROP TABLE sites", "long", "2,35"),
				map("name", "Acme Lyon", "id", 2)));
		assertEquals("1:L'Acme; DROP TABLE sites:2,35;2:Acme Lyon:null;", all());
		// a duplicate primary key fails the second map: the first is not kept either
		dbutils._insertmaps(ba, sql, "sites", list(map("id", 3, "name", "Acme Brest"), map("id", 1, "name", "again")));
		assertEquals("1:L'Acme; DROP TABLE sites:2,35;2:Acme Lyon:null;", all());
	}

	@Test
	public void updateRecordChangesOnlyTheRowsWhereAllKeysMatch() throws Exception {
		dbutils._insertmaps(ba, sql, "sites", list(map("id", 1, "name", "A"), map("id", 2, "name", "A")));
		// Both rows have name "A", so only the id term decides which row changes.
		dbutils._updaterecord(ba, sql, "sites", "long", 4.5, map("name", "A", "id", 2));
		// The number 4.5 was stored in a TEXT column and reads back as the text "4.5".
		assertEquals("1:A:null;2:A:4.5;", all());
	}

	@Test
	public void dropTableRemovesTheTableAndAllowsAMissingOne() throws Exception {
		dbutils._droptable(ba, sql, "sites");
		// The second drop finds no table and, because of IF EXISTS, raises no error.
		dbutils._droptable(ba, sql, "sites");
		// The sqlite_master table lists every table, so no row for "sites" means that the table is
		// gone.
		assertNull(sql.ExecQuerySingleResult2("SELECT name FROM sqlite_master WHERE name = ?", new String[]{"sites"}));
	}
}
