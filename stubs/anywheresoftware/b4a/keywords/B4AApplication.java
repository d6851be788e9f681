// Stand-in for B4A's Application keywords: the package's version code.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

public class B4AApplication {
	public static int getVersionCode() throws Exception {
		return (int) BA.applicationContext.getPackageManager()
				.getPackageInfo(BA.applicationContext.getPackageName(), 0).getLongVersionCode();
	}
}
