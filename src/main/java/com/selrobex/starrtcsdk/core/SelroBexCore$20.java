/*
 * Runnable that uploads this device's echo-cancellation settings as a form-encoded POST body:
 * device ID, brand, model, OS release, API level, delay, source and native support flag. It
 * reports the outcome through the callback. On a 200 reply the body is joined into one string and
 * parsed as JSON, and its status field decides the result: 1 gives true and anything else gives
 * false, both with empty data. A non-200 code reports failure with the string responseCode, and
 * each caught exception reports failure with its simple class name.
 */
package com.selrobex.starrtcsdk.core;

import android.os.Build;

import com.selrobex.starrtcsdk.core.im.callback.IStarCallback;
import com.selrobex.starrtcsdk.core.utils.DeviceUtils;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class SelroBexCore$20 implements Runnable {
	public final int delay;
	public final int source;
	public final int nativeAecSupport;
	public final IStarCallback callback;

	public SelroBexCore$20(int delay, int source, int nativeAecSupport, IStarCallback callback) {
		this.delay = delay;
		this.source = source;
		this.nativeAecSupport = nativeAecSupport;
		this.callback = callback;
	}

	@Override
	public void run() {
		StringBuffer sb = new StringBuffer();

		try {
			String uploadUrl = "http://203.0.113.10/agent_api/se/aec/update.php?";
			String params = "uuid=" + DeviceUtils.getDeviceID(SelroBexCore.context) + "&brand=" + DeviceUtils.getBrand() + "&model=" + DeviceUtils.getModel() + "&version=" + Build.VERSION.RELEASE + "&level=" + Build.VERSION.SDK_INT + "&delay=" + this.delay + "&source=" + this.source + "&native_aec_support=" + this.nativeAecSupport;
			StarLog.d("reportDelayOnline", "====== url======" + uploadUrl + params);
			// Removing the question mark turns the logged query-style address back into the bare
			// endpoint, because the parameters go in the body, not the URL.
			URL url = new URL(uploadUrl.replace("?", ""));
			HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			PrintWriter printWriter = new PrintWriter(urlConnection.getOutputStream());
			printWriter.print(params);
			printWriter.flush();
			int responseCode = urlConnection.getResponseCode();
			if(responseCode == 200) {
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

				String jsonObject;
				while((jsonObject = bufferedReader.readLine()) != null) {
					sb.append(jsonObject);
				}

				// The loop variable is reused to hold the whole joined reply.
				jsonObject = sb.toString();
				JSONObject retJson = new JSONObject(jsonObject);
				int status = retJson.getInt("status");
				// The reply is logged only after a successful parse, so a JSONException skips this
				// log line.
				StarLog.d("reportDelayOnline", "====== reportDelayOnline retStr======" + jsonObject);
				if(status == 1) {
					this.callback.onResult(true, "", "");
				} else {
					this.callback.onResult(false, "", "");
				}
			} else {
				StarLog.d("reportDelayOnline", "====== reportDelayOnline responseCode======" + responseCode);
				this.callback.onResult(false, "", "responseCode");
			}
		} catch (ProtocolException e) {
			e.printStackTrace();
			this.callback.onResult(false, "", "ProtocolException");
		} catch (MalformedURLException e) {
			e.printStackTrace();
			this.callback.onResult(false, "", "MalformedURLException");
		} catch (IOException e) {
			e.printStackTrace();
			this.callback.onResult(false, "", "IOException");
		} catch (JSONException e) {
			e.printStackTrace();
			this.callback.onResult(false, "", "JSONException");
		}

	}
}
