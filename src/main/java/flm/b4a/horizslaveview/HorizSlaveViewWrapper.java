package flm.b4a.horizslaveview;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

/*
 * This class wraps a HorizontalSlaveView, i.e. an horizontal scroll view containing a single panel.
 * The slave view never intercepts touch events of its content; it is meant to be scrolled from code.
 */
@BA.Author("Jean Exemple")
@BA.ShortName("HorizontalSlaveView")
@BA.Version(1.00f)
@BA.ActivityObject
public class HorizSlaveViewWrapper extends ViewWrapper<HorizontalSlaveView> {

	/**
	 * A single wrapper that getPanel points at the current child, so each call returns this same
	 * object.
	 */
	private PanelWrapper pw = new PanelWrapper(); // cache object for returning the panel quickly.
	
    @BA.Hide
	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new HorizontalSlaveView(ba.context));
        // Passes true so that the base class keeps the view set just above and does not replace
        // it.
        super.innerInitialize(ba, eventName, true);
	}

    /**
	 * Initializes the view and adds a single panel to it, on which all other views are added.
	 * 
	 * @param ba
	 *            the user application's BA
	 * @param Width
	 *            the full scrolling width of the panel.
	 */
    
	public void Initialize(BA ba, int Width) {
		super.Initialize(ba, "");
		PanelWrapper panel = new PanelWrapper();
		panel.Initialize(ba, "");
		// The panel is Width wide and as tall as the scroll view. The scroll range is Width minus
		// the view's own width.
		getObject().addView(panel.getObject(), Width, ViewGroup.LayoutParams.MATCH_PARENT);
	}

    /**
     * Get the underlying Panel. This is the scrolled panel, the first child of the scroll view.
     * 
     * @return the scrolled Panel.
     */
	public PanelWrapper getPanel() { 
    	// Child 0 is the panel added in Initialize, and nothing else is added to the scroll view.
    	pw.setObject((ViewGroup)getObject().getChildAt(0));
    	return pw;
   }
	
    /**
     * Do a complete scroll in a direction.
     * 
     * @param Right if <code>false</code> go left.
     */
    public void FullScroll(boolean Right) {
    	getObject().fullScroll(Right ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
    }
    
    /**
     * Returns the current horizontal scroll position.
     * @return the horizontal scroll position.
     */
    public int getScrollPosition() {
    	return getObject().getScrollX();
    }
    
    /**
     * Set the current horizontal scroll position.
     * @param Scroll the position to display.
     */

    public void setScrollPosition(int Scroll) {
    	// Only horizontal scrolling applies, so y is always 0.
    	getObject().scrollTo(Scroll, 0);
    }
    
    /**
     * A smooth scrollTo to some horizontal scroll position.
     * @param Scroll the position to display.
     */
    public void SmoothScrollTo(int Scroll) {
    	getObject().smoothScrollTo(Scroll, 0);
    }
    
    /**
     * Simulate a fling in some horizontal velocity direction.
     * 
     * @param VelocityX the horizontal fling velocity.
     */
    public void Fling(int VelocityX) {
    	getObject().fling(VelocityX);
    }
}
