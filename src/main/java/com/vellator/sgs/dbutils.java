/*
 * Builds SQLite statements from B4A maps and runs them. Table and column names are wrapped in
 * square brackets by _escapefield, and every row value goes in as a "?" parameter, so the values
 * are never written into the SQL text. Maps keep their insertion order, and so the columns appear
 * in that order. _process_globals has to run first, or the type names are empty strings.
 */
package com.vellator.sgs;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/** SQL helpers: tables from a map of fields and types, and rows from maps, values as parameters. */
public class dbutils {
public static String _db_integer = "";
public static String _db_text = "";

public static String  _process_globals() throws Exception{
// Column type names for use as the values of the fields map given to _createtable.
_db_integer = "INTEGER";
_db_text = "TEXT";
return "";
}
public static String  _escapefield(BA _ba,String _f) throws Exception{
// Square brackets quote an identifier in SQLite, so names such as "long" or names with spaces work
// as columns.
return "["+_f+"]";
}
public static String  _droptable(BA _ba,SQL _sql,String _tablename) throws Exception{
// IF EXISTS makes dropping a table that is not there a no-op.
_sql.ExecNonQuery("DROP TABLE IF EXISTS "+_escapefield(_ba,_tablename));
return "";
}
// the field named as the primary key gets PRIMARY KEY
public static String  _createtable(BA _ba,SQL _sql,String _tablename,Map _fieldsandtypes,String _primarykey) throws Exception{
StringBuilder _sb = new StringBuilder();
int _i = 0;
String _field = "";
_sb.append("(");
for (_i = 0;_i <= _fieldsandtypes.getSize()-1;_i++) {
_field = BA.ObjectToString(_fieldsandtypes.GetKeyAt(_i));
if (_i>0) { 
_sb.append(", ");
 };
// For fields {id: INTEGER, name: TEXT} with primary key "id", this gives "([id] INTEGER PRIMARY
// KEY, [name] TEXT)".
_sb.append(_escapefield(_ba,_field)).append(" ").append(BA.ObjectToString(_fieldsandtypes.GetValueAt(_i)));
if ((_field).equals(_primarykey)) { 
_sb.append(" PRIMARY KEY");
 };
 }
_sb.append(")");
// IF NOT EXISTS leaves an existing table as it is, even if its columns differ from the map.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS "+_escapefield(_ba,_tablename)+" "+_sb.toString());
return "";
}
// one INSERT per map, all in one transaction: a failing map leaves the table as it was
public static String  _insertmaps(BA _ba,SQL _sql,String _tablename,List _listofmaps) throws Exception{
Map _m = null;
List _args = null;
StringBuilder _sb = null;
StringBuilder _columns = null;
int _i = 0;
int _j = 0;
_sql.BeginTransaction();
try {
for (_i = 0;_i <= _listofmaps.getSize()-1;_i++) {
// Each item is a raw map object and is wrapped again to read its keys.
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), _listofmaps.Get(_i));
_args = new List();
_args.Initialize();
_sb = new StringBuilder();
_columns = new StringBuilder();
// Each map builds its own column list, so maps with different keys or key orders can go into one
// call: {id: 1, name: "A"} gives "INSERT INTO [sites] ([id], [name]) VALUES (?, ?)" with the
// arguments [1, "A"].
for (_j = 0;_j <= _m.getSize()-1;_j++) {
if (_j>0) { 
_columns.append(", ");
_sb.append(", ");
 };
_columns.append(_escapefield(_ba,BA.ObjectToString(_m.GetKeyAt(_j))));
_sb.append("?");
_args.Add(_m.GetValueAt(_j));
 }
_sql.ExecNonQuery2("INSERT INTO "+_escapefield(_ba,_tablename)+" ("+_columns.toString()+") VALUES ("+_sb.toString()+")",_args);
 }
_sql.TransactionSuccessful();
} 
       catch (Exception e) {
			// The error is stored on the BA and logged, but it is not thrown again, so the caller
			// returns normally.
			_ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("","Error inserting maps: "+e,0);
 };
// Runs whether or not an insert failed; when TransactionSuccessful was not reached, every insert
// of this call is rolled back.
_sql.EndTransaction();
return "";
}
public static String  _updaterecord(BA _ba,SQL _sql,String _tablename,String _field,Object _newvalue,Map _where) throws Exception{
StringBuilder _sb = new StringBuilder();
List _args = new List();
int _i = 0;
_args.Initialize();
// The new value is added first, to match the first "?", which is the one after SET.
_args.Add(_newvalue);
_sb.append("UPDATE "+_escapefield(_ba,_tablename)+" SET "+_escapefield(_ba,_field)+" = ? WHERE ");
for (_i = 0;_i <= _where.getSize()-1;_i++) {
if (_i>0) { 
_sb.append(" AND ");
 };
// For the field "long", the value 4.5 and where {name: "A", id: 2}, the SQL is "UPDATE [sites] SET
// [long] = ? WHERE [name] = ? AND [id] = ?" with the arguments [4.5, "A", 2].
_sb.append(_escapefield(_ba,BA.ObjectToString(_where.GetKeyAt(_i)))+" = ?");
_args.Add(_where.GetValueAt(_i));
 }
_sql.ExecNonQuery2(_sb.toString(),_args);
return "";
}
}
