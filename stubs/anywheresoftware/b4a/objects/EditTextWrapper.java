// Stand-in for B4A's EditText: main only declares one.
package anywheresoftware.b4a.objects;

import android.widget.EditText;

/**
 * Adds nothing here, where B4A's EditText has Text and its other members.
 */
public class EditTextWrapper extends ViewWrapper<EditText> {
}
