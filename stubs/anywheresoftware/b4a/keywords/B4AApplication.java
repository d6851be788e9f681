// Stand-in for B4A's Application keywords: the package's version code and label.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

public class B4AApplication {
	public static int getVersionCode() throws Exception {
		return (int) BA.applicationContext.getPackageManager()
				.getPackageInfo(BA.applicationContext.getPackageName(), 0).getLongVersionCode();
	}

	public static String getLabelName() {
		return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString();
	}
}
