/*
 * Lays out the map screen. The title and map panels span the full width, the map panel takes the
 * leftover height, and two toggle buttons split the row below it.
 */
package com.vellator.sgs.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_map {
	public static void LS_general (LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);

		views.get("titlepanel").vw.setWidth((int)(width * 1d));
		views.get("mappanel").vw.setWidth((int)(width * 1d));
		// E.g. height 800, button 60 and title 50 give a 690-high map panel.
		views.get("mappanel").vw.setHeight((int)(height * 1d - views.get("mylocationtogglebutton").vw.getHeight() - views.get("titlepanel").vw.getHeight()));
		// Runs after the height change so the buttons sit right under the map.
		views.get("mylocationtogglebutton").vw.setTop((int)(views.get("mappanel").vw.getTop() + views.get("mappanel").vw.getHeight()));
		views.get("mylocationtogglebutton").vw.setWidth((int)(width * 0.5));
		views.get("traffictogglebutton").vw.setWidth((int)(width * 0.5));
		views.get("traffictogglebutton").vw.setLeft((int)(views.get("mylocationtogglebutton").vw.getLeft() + views.get("mylocationtogglebutton").vw.getWidth()));
		views.get("traffictogglebutton").vw.setTop((int)(views.get("mappanel").vw.getTop() + views.get("mappanel").vw.getHeight()));
	}

}
