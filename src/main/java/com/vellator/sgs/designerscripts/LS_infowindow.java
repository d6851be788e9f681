/*
 * Lays out the info window by scaling all of its views at a scale rate of 0.3.
 */
package com.vellator.sgs.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_infowindow {
	public static void LS_general (LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);

		LayoutBuilder.scaleAll(views);
	}

}
