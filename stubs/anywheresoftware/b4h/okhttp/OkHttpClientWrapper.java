// Stand-in for B4A's OkHttp library wrapper, handing on to okhttp 3: Execute runs the request on
// OkHttp's thread and raises `<event>_responsesuccess` or `<event>_responseerror` on the main looper.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClientWrapper extends AbsObjectWrapper<OkHttpClient> {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		setObject(new OkHttpClient());
	}

	public void Execute(final BA ba, OkHttpRequest request, final int taskId) {
		OkHttpClient client = getObject().newBuilder().connectTimeout(request.timeout, TimeUnit.MILLISECONDS)
				.readTimeout(request.timeout, TimeUnit.MILLISECONDS).build();
		client.newCall(request.builder.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				ba.raiseEventFromDifferentThread(null, null, 0, eventName + "_responseerror", false,
						new Object[]{new OkHttpResponse(), String.valueOf(e.getMessage()), -1, taskId});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				OkHttpResponse r = new OkHttpResponse();
				r.statusCode = response.code();
				// In this stub the whole body is read here, on OkHttp's thread, before the event
				// is raised, while B4A's OkHttpResponse leaves the body to be read later with
				// GetAsynchronously.
				r.body = response.body().string();
				ba.raiseEventFromDifferentThread(null, null, 0,
						eventName + (response.isSuccessful() ? "_responsesuccess" : "_responseerror"), false,
						response.isSuccessful() ? new Object[]{r, taskId}
								: new Object[]{r, r.body, r.statusCode, taskId});
			}
		});
	}

	public static class OkHttpRequest {
		final Request.Builder builder = new Request.Builder();
		private String contentType = "";
		int timeout = 30000;

		public void InitializePost2(String url, byte[] data) {
			builder.url(url).post(new RequestBody() {
				@Override
				public MediaType contentType() {
					return MediaType.parse(contentType);
				}

				@Override
				public void writeTo(okio.BufferedSink sink) throws IOException {
					sink.write(data);
				}
			});
		}

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}

		public void SetHeader(String name, String value) {
			builder.header(name, value);
		}

		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}
	}

	/** A finished response: its status code and body text. */
	public static class OkHttpResponse {
		public int statusCode;
		String body = "";

		public String GetString() {
			return body;
		}
	}
}
