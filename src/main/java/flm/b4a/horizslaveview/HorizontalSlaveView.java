/*
 * A horizontal scroll view whose onInterceptTouchEvent always returns false, so a drag over its
 * children is never taken over as a scroll.
 */
package flm.b4a.horizslaveview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.BA;

@BA.Hide
public class HorizontalSlaveView extends HorizontalScrollView {
	public HorizontalSlaveView(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Don't catch any touch event on me.
		return false;
	}
}
