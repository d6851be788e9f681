package com.vellator.sgs.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

/**
 * Stretches the title and main panels to the full layout width, then fits three labels inside the
 * main panel and grows their text with the screen size.
 */
public class LS_about {
	public static void LS_general (LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale) {
		double dw = scale * 320d;
		double dh = scale * 480d;
		double ratio, r;
		LayoutBuilder.setScaleRate(0.3);

		views.get("titlepanel").vw.setWidth((int)(width * 1d));
		views.get("panel1").vw.setWidth((int)(width * 1d));
		// Height of the panel (ie main sub panel) should be the layout height minus the height of the title panel.
		views.get("panel1").vw.setHeight((int)(height * 1d - views.get("titlepanel").vw.getHeight()));

		//Sets the left (aka x) of the panel to what it was set to in the designer. Add to this to move the panel some more.
		views.get("panel1").vw.setLeft((int)(views.get("panel1").vw.getLeft()));
		// Overrides the width set above so that the panel's right edge stays at the layout edge
		// whatever its left offset is.
		views.get("panel1").vw.setWidth((int)(width * 1d - views.get("panel1").vw.getLeft()));

		// Add to me to move the views
		double labelMarginLeft = 0d;


		// Product name label same as panel margins
		views.get("lblproductname").vw.setLeft((int)labelMarginLeft);
		// Width is read from panel1, so panel1 must be sized before the labels.
		views.get("lblproductname").vw.setWidth((int)(views.get("panel1").vw.getWidth() - labelMarginLeft));

		// version same as panel margins
		views.get("lblproductversion").vw.setLeft((int)labelMarginLeft);
		views.get("lblproductversion").vw.setWidth((int)(views.get("panel1").vw.getWidth() - labelMarginLeft));

		// web label same as panel margins
		views.get("lblweb").vw.setLeft((int)labelMarginLeft);
		views.get("lblweb").vw.setWidth((int)(views.get("panel1").vw.getWidth() - labelMarginLeft));

		// Font
		ratio = ((1d * width) + (1d * height)) / (dw + dh);
		r = ratio - 1;
		String addScale = BA.NumberToString(r * 3);
		((DesignerTextSizeMethod) views.get("lblproductname").vw).setTextSize((float)(((DesignerTextSizeMethod) views.get("lblproductname").vw).getTextSize() + Double.parseDouble(addScale)));
		((DesignerTextSizeMethod) views.get("lblproductversion").vw).setTextSize((float)(((DesignerTextSizeMethod) views.get("lblproductversion").vw).getTextSize() + Double.parseDouble(addScale)));
		((DesignerTextSizeMethod) views.get("lblweb").vw).setTextSize((float)(((DesignerTextSizeMethod) views.get("lblweb").vw).getTextSize() + Double.parseDouble(addScale)));

	}

}
