// Stand-in for B4A's JSON library, on org.json: objects become java.util.Map, arrays java.util.List.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	public List NextArray() throws JSONException {
		List list = new List();
		list.setObject(toList(new JSONArray(new JSONTokener(text))));
		return list;
	}

	private static Object toJava(Object o) throws JSONException {
		if (o instanceof JSONArray) {
			return toList((JSONArray) o);
		}
		if (o instanceof JSONObject) {
			JSONObject jo = (JSONObject) o;
			LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
			for (Iterator<String> keys = jo.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, toJava(jo.get(key)));
			}
			return map;
		}
		return o == JSONObject.NULL ? null : o;
	}

	private static java.util.List<Object> toList(JSONArray array) throws JSONException {
		ArrayList<Object> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			list.add(toJava(array.get(i)));
		}
		return list;
	}

	public static class JSONGenerator {
		private java.util.Map<Object, Object> root;

		public void Initialize(Map map) {
			root = map.getObject();
		}

		public String ToString() {
			return new JSONObject(root).toString();
		}
	}
}
