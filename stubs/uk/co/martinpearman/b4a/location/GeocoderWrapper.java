// Stand-in for the location library's Geocoder, handing on to Android's Geocoder: GetFromLocationName
// looks the name up on a background thread and raises `<event>_geocodedone` with the addresses found
// (none on a failure) and the tag on the main looper.
package uk.co.martinpearman.b4a.location;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class GeocoderWrapper extends AbsObjectWrapper<Geocoder> {
	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		setObject(new Geocoder(ba.context));
	}

	public void GetFromLocationName(final String locationName, final int maxResults, final Object tag) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Address> found = new ArrayList<>();
				try {
					found = getObject().getFromLocationName(locationName, maxResults);
				} catch (IOException e) {
					BA.LogInfo("Geocoder: " + e.getMessage());
				}
				AddressWrapper[] results = new AddressWrapper[found == null ? 0 : found.size()];
				for (int i = 0; i < results.length; i++) {
					results[i] = new AddressWrapper();
					results[i].setObject(found.get(i));
				}
				ba.raiseEventFromDifferentThread(GeocoderWrapper.this, null, 0, eventName + "_geocodedone", false,
						new Object[]{results, tag});
			}
		}).start();
	}
}
