// Stand-in for B4A's layout loading. B4A's .bal files are binary; here `<name>.bal` in the assets is
// JSON of this stand-in's own: {"views": [{"name", "type", "parent", "left", "top", "width",
// "height" (dip), "text", "textSize", "color", "textColor" ("#rrggbb")}]}.
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Scanner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

class LayoutLoader {
	static void load(BA ba, ViewGroup container, String name) throws Exception {
		String json;
		try (InputStream in = ba.context.getAssets().open(name + ".bal")) {
			json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
		JSONArray list = new JSONObject(json).getJSONArray("views");
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject v = list.getJSONObject(i);
			String type = v.getString("type");
			// Only Panel, Label, Button and ToggleButton get a wrapper here, where B4A's loader
			// builds every designer view type.
			ViewWrapper<?> vw = type.equals("Panel") ? new PanelWrapper()
					: type.equals("Label") ? new LabelWrapper()
					: type.equals("Button") ? new ButtonWrapper()
					: type.equals("ToggleButton") ? new ToggleButtonWrapper() : null;
			String viewName = v.getString("name");
			vw.Initialize(ba, viewName);
			String parent = v.optString("parent", "");
			ViewGroup group = parent.isEmpty() ? container : (ViewGroup) views.get(parent).vw.getObject();
			group.addView(vw.getObject());
			vw.setLeft(Common.DipToCurrent(v.getInt("left")));
			vw.setTop(Common.DipToCurrent(v.getInt("top")));
			vw.setWidth(Common.DipToCurrent(v.getInt("width")));
			vw.setHeight(Common.DipToCurrent(v.getInt("height")));
			if (v.has("color")) {
				vw.setColor(Color.parseColor(v.getString("color")));
			}
			if (vw instanceof TextViewWrapper) {
				TextViewWrapper<?> t = (TextViewWrapper<?>) vw;
				t.setText(v.optString("text", ""));
				t.setTextSize((float) v.optDouble("textSize", 14));
				if (v.has("textColor")) {
					t.setTextColor(Color.parseColor(v.getString("textColor")));
				}
			}
			views.put(viewName.toLowerCase(BA.cul), new ViewWrapperAndAnchor(vw));
		}
		int width = container.getWidth() > 0 ? container.getWidth() : container.getLayoutParams().width;
		int height = container.getHeight() > 0 ? container.getHeight() : container.getLayoutParams().height;
		android.util.DisplayMetrics screen = ba.context.getResources().getDisplayMetrics();
		LayoutBuilder.screenRatio = (screen.widthPixels + screen.heightPixels) / (Common.Density * (320d + 480d));
		Class.forName(BA.packageName + ".designerscripts.LS_" + name)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, width, height, Common.Density);
		Object module = ba.activity;
		for (String key : views.keySet()) {
			try {
				Field f = module.getClass().getField("_" + key);
				f.set(Modifier.isStatic(f.getModifiers()) ? null : module, views.get(key).vw);
			} catch (NoSuchFieldException e) {
				// a view that the module does not name
			}
		}
	}
}
