/*
 * Runnable that fetches audio echo-cancellation settings for this device's model and brand with a
 * form-encoded POST, and reports the outcome through the supplied callback. A 200 reply is read,
 * parsed as JSON and, when status is 1, its data object supplies delay and native_aec_support.
 * These values are saved as preferences and copied into the core's static AEC fields, and then
 * success is reported with the raw reply. A non-200 code, a status other than 1 and each caught
 * exception all report failure, with the reply or a short reason string.
 */
package com.selrobex.starrtcsdk.core;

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

public final class SelroBexCore$18 implements Runnable {
	public final IStarCallback callback;

	public SelroBexCore$18(IStarCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		StringBuffer sb = new StringBuffer();

		try {
			// The parameters are sent in the request body; the query form in the log line is only
			// for display, and the URL that is opened has no query.
			String params = "model=" + DeviceUtils.getModel() + "&brand=" + DeviceUtils.getBrand();
			StarLog.d("reportDelayOnline", "====== getDelayOnline url======http://203.0.113.10/agent_api/se/aec/config.php?" + params);
			URL url = new URL("http://203.0.113.10/agent_api/se/aec/config.php");
			HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			PrintWriter bufferedReader = new PrintWriter(urlConnection.getOutputStream());
			bufferedReader.print(params);
			bufferedReader.flush();
			int responseCode = urlConnection.getResponseCode();
			String str;
			if(responseCode == 200) {
				BufferedReader bufferedReader1 = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

				while((str = bufferedReader1.readLine()) != null) {
					// readLine drops line breaks, so a multi-line reply is joined into one string
					// before parsing.
					sb.append(str);
				}

				String retStr = sb.toString();
				StarLog.d("reportDelayOnline", "======getDelayOnline  retStr======" + retStr);
				JSONObject jsonObject = new JSONObject(retStr);
				int status = jsonObject.getInt("status");
				if(status == 1) {
					JSONObject dataJsonObj = jsonObject.getJSONObject("data");
					int delay = dataJsonObj.getInt("delay");
					int source = dataJsonObj.getInt("source");
					int nativeAecSupport = dataJsonObj.getInt("native_aec_support");
					SelroBexCore.saveIntPref("AECConfigDelay", delay);
					SelroBexCore.audioProcessAECDelay = delay;
					SelroBexCore.saveIntPref("AECNativeSuport", nativeAecSupport);
					// Any nonzero native_aec_support enables native echo cancellation; for
					// example, 2 gives true and 0 gives false.
					SelroBexCore.audioProcessAECEnable = nativeAecSupport == 0?false:true;
					this.callback.onResult(true, "", retStr);
				} else {
					this.callback.onResult(false, "", retStr);
				}
			} else {
				StarLog.d("reportDelayOnline", "====== getDelayOnline responseCode======" + responseCode);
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
