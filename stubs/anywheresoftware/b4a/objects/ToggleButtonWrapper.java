// Stand-in for B4A's ToggleButton: a change of state raises `<event>_checkedchange`.
package anywheresoftware.b4a.objects;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import anywheresoftware.b4a.BA;

public class ToggleButtonWrapper extends TextViewWrapper<ToggleButton> {
	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		if (!keepOldObject) {
			setObject(new ToggleButton(ba.context));
		}
		this.ba = ba;
		getObject().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				ba.raiseEventFromUI(button, eventName + "_checkedchange", checked);
			}
		});
	}

	/** The text shown in both states. */
	@Override
	public void setText(CharSequence text) {
		getObject().setTextOn(text);
		getObject().setTextOff(text);
		super.setText(text);
	}
}
