// Stand-in for B4A's Phone library: the SDK version, call and e-mail intents, and sensors on
// Android's SensorManager.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static class PhoneCalls {
		public Intent Call(String phoneNumber) {
			return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		}
	}

	public static class Email {
		/**
		 * Only a To list is kept, joined into a mailto address in this stub, while B4A's Email
		 * also has Subject, Body, CC, BCC and Attachment for its intent.
		 */
		public final List To = new List();

		public Email() {
			To.Initialize();
		}

		public Intent GetIntent() {
			return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + TextUtils.join(",", To.getObject())));
		}
	}

	/** Raises `<event>_sensorchanged(values)` with each reading of the sensor type. */
	public static class PhoneSensors {
		private int type;
		private SensorEventListener listener;

		public void Initialize(int sensorType) {
			type = sensorType;
		}

		public boolean StartListening(final BA ba, final String eventName) {
			SensorManager sm = (SensorManager) BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);
			Sensor sensor = sm.getDefaultSensor(type);
			if (sensor == null) {
				return false;
			}
			listener = new SensorEventListener() {
				@Override
				public void onSensorChanged(SensorEvent event) {
					ba.raiseEventFromUI(this, eventName.toLowerCase(BA.cul) + "_sensorchanged", (Object) event.values.clone());
				}

				@Override
				public void onAccuracyChanged(Sensor sensor, int accuracy) {
				}
			};
			return sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}

		public void StopListening(BA ba) {
			if (listener != null) {
				((SensorManager) BA.applicationContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
				listener = null;
			}
		}
	}
}
