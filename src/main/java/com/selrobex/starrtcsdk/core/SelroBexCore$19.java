/*
 * Runnable that reports a measured echo-cancellation delay for this device, sending the device ID,
 * brand, model, OS release, API level and the delay as a form-encoded POST body. On a 200 code the
 * reply is read and logged; any other code is only logged. Protocol, URL and I/O exceptions are
 * printed. There is no callback, so the caller learns nothing about the result.
 */
package com.selrobex.starrtcsdk.core;

import android.os.Build;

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

public final class SelroBexCore$19 implements Runnable {
	public final int delay;

	public SelroBexCore$19(int delay) {
		this.delay = delay;
	}

	@Override
	public void run() {
		StringBuffer sb = new StringBuffer();

		try {
			// The device ID is read through the core's static context; the delay is the value
			// captured when this runnable was built.
			String params = "uuid=" + DeviceUtils.getDeviceID(SelroBexCore.context) + "&brand=" + DeviceUtils.getBrand() + "&model=" + DeviceUtils.getModel() + "&version=" + Build.VERSION.RELEASE + "&level=" + Build.VERSION.SDK_INT + "&delay=" + this.delay;
			StarLog.d("reportDelayOnline", "====== url======http://203.0.113.10/agent_api/se/aec/report.php?" + params);
			URL url = new URL("http://203.0.113.10/agent_api/se/aec/report.php");
			HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			PrintWriter bufferedReader = new PrintWriter(urlConnection.getOutputStream());
			bufferedReader.print(params);
			bufferedReader.flush();
			int responseCode = urlConnection.getResponseCode();
			if(responseCode == 200) {
				BufferedReader bufferedReader1 = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

				String line1;
				// Lines are concatenated without separators into the single reply string that is
				// logged.
				while((line1 = bufferedReader1.readLine()) != null) {
					sb.append(line1);
				}

				String retStr = sb.toString();
				StarLog.d("reportDelayOnline", "====== reportDelayOnline retStr======" + retStr);
			} else {
				StarLog.d("reportDelayOnline", "====== reportDelayOnline responseCode======" + responseCode);
			}
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
