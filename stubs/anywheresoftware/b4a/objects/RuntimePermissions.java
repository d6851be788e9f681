// Stand-in for B4A's RuntimePermissions, on Android's permission API: a granted permission answers
// activity_permissionresult with true; another is requested from the activity on screen.
package anywheresoftware.b4a.objects;

import android.Manifest;
import android.content.pm.PackageManager;

import java.io.File;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
	public final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;
	public final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
	public final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
	public final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
	public final String PERMISSION_GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
	public final String PERMISSION_READ_CONTACTS = Manifest.permission.READ_CONTACTS;

	public void CheckAndRequest(BA ba, String permission) {
		if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
					new Object[]{permission, true});
		} else {
			ba.sharedProcessBA.activityBA.get().activity.requestPermissions(new String[]{permission}, 1);
		}
	}

	/**
	 * With no external storage, getExternalFilesDir gives null and this stub returns a relative
	 * path of the subfolder alone, unlike B4A, which returns File.DirInternal.
	 */
	public String GetSafeDirDefaultExternal(String subFolder) {
		File dir = new File(BA.applicationContext.getExternalFilesDir(null), subFolder);
		dir.mkdirs();
		return dir.getPath();
	}
}
