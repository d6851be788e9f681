// Stand-in for B4A's GoogleMaps library (no map service here): a plain view that fills its parent
// panel and draws a marker per point, placed by latitude and longitude around the camera, with no
// tiles. Ready is raised once the map is made; a tap near a marker raises `<event>_markerclick`.
// The my-location and traffic layers are switches, shown as a legend.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class MapFragmentWrapper extends AbsObjectWrapper<MapFragmentWrapper.MapView> {
	public void Initialize(BA ba, String eventName, PanelWrapper parent) {
		setObject(new MapView(ba.context, ba, eventName.toLowerCase(BA.cul)));
		parent.getObject().addView(getObject(), new BALayout.LayoutParams(0, 0, parent.getWidth(), parent.getHeight()));
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_ready", false, new Object[0]);
	}

	public GoogleMapWrapper GetMap() {
		GoogleMapWrapper map = new GoogleMapWrapper();
		map.setObject(getObject());
		return map;
	}

	public static class MarkerWrapper {
		final double lat, lon;
		private final String title;
		private String snippet = "";

		MarkerWrapper(double lat, double lon, String title) {
			this.lat = lat;
			this.lon = lon;
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public String getSnippet() {
			return snippet;
		}

		/**
		 * The snippet is kept but never drawn, and a tap opens no info window, where Google Maps
		 * shows one with the marker's title and snippet.
		 */
		public void setSnippet(String snippet) {
			this.snippet = snippet;
		}
	}

	public static class CameraPositionWrapper {
		double lat, lon, zoom;

		public void Initialize(double lat, double lon, float zoom) {
			this.lat = lat;
			this.lon = lon;
			this.zoom = zoom;
		}
	}

	public static class GoogleMapWrapper extends AbsObjectWrapper<MapView> {
		public MarkerWrapper AddMarker(double lat, double lon, String title) {
			MarkerWrapper m = new MarkerWrapper(lat, lon, title);
			getObject().markers.add(m);
			getObject().invalidate();
			return m;
		}

		public void MoveCamera(CameraPositionWrapper camera) {
			getObject().camera = camera;
			getObject().invalidate();
		}

		public boolean getMyLocationEnabled() {
			return getObject().myLocation;
		}

		public void setMyLocationEnabled(boolean enabled) {
			getObject().myLocation = enabled;
			getObject().invalidate();
		}

		public boolean getTrafficEnabled() {
			return getObject().traffic;
		}

		public void setTrafficEnabled(boolean enabled) {
			getObject().traffic = enabled;
			getObject().invalidate();
		}
	}

	public static class MapView extends View {
		final ArrayList<MarkerWrapper> markers = new ArrayList<>();
		CameraPositionWrapper camera = new CameraPositionWrapper();
		boolean myLocation, traffic;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final BA ba;
		private final String eventName;

		MapView(Context context, BA ba, String eventName) {
			super(context);
			this.ba = ba;
			this.eventName = eventName;
			setBackgroundColor(Color.rgb(230, 240, 225));
			paint.setTextSize(14 * getResources().getDisplayMetrics().density);
		}

		/** The marker's place on the view: Web Mercator pixels (256 a tile) from the camera. */
		private float[] project(MarkerWrapper m) {
			double scale = 256 * Math.pow(2, camera.zoom);
			return new float[]{(float) (getWidth() / 2 + (m.lon - camera.lon) / 360 * scale),
					(float) (getHeight() / 2 - (mercator(m.lat) - mercator(camera.lat)) / (2 * Math.PI) * scale)};
		}

		private static double mercator(double lat) {
			return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			for (MarkerWrapper m : markers) {
				float[] p = project(m);
				paint.setColor(Color.rgb(200, 30, 30));
				canvas.drawCircle(p[0], p[1], 10 * getResources().getDisplayMetrics().density, paint);
				paint.setColor(Color.BLACK);
				canvas.drawText(m.title, p[0] + 14 * getResources().getDisplayMetrics().density, p[1], paint);
			}
			paint.setColor(Color.rgb(30, 30, 150));
			canvas.drawText((myLocation ? "Ma position " : "") + (traffic ? "Trafic" : ""), 8, getHeight() - 8, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			if (e.getActionMasked() == MotionEvent.ACTION_UP) {
				for (MarkerWrapper m : markers) {
					float[] p = project(m);
					if (Math.hypot(p[0] - e.getX(), p[1] - e.getY()) < 24 * getResources().getDisplayMetrics().density) {
						ba.raiseEventFromUI(m, eventName + "_markerclick", m);
						break;
					}
				}
			}
			// Every touch is taken, but none pans or zooms the camera, unlike Google Maps, whose
			// gestures move it.
			return true;
		}
	}
}
