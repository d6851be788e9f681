// Stand-in for B4A's LayoutBuilder, used by the designer scripts: the views by name and the
// designer's AutoScale.
package anywheresoftware.b4a.keywords;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	public interface DesignerTextSizeMethod {
		float getTextSize();

		void setTextSize(float size);
	}

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	private static double scaleRate;
	/** The screen's size relative to the designer's 320 x 480 dip. */
	public static double screenRatio = 1;

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** AutoScaleAll: grows each view's place, size and text by the rate's share of the screen ratio. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double f = 1 + scaleRate * (screenRatio - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			v.vw.setLeft((int) (v.vw.getLeft() * f));
			v.vw.setTop((int) (v.vw.getTop() * f));
			v.vw.setWidth((int) (v.vw.getWidth() * f));
			v.vw.setHeight((int) (v.vw.getHeight() * f));
			if (v.vw instanceof DesignerTextSizeMethod) {
				DesignerTextSizeMethod t = (DesignerTextSizeMethod) v.vw;
				t.setTextSize((float) (t.getTextSize() * f));
			}
		}
	}
}
