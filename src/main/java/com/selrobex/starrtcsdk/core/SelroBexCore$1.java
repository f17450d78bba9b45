/*
 * Runnable that uploads the core's log file, star.rtc inside the path returned by getPushUrl, to a
 * remote upload endpoint tagged with the logged-in user name, and logs whether the upload
 * succeeded; nothing is returned to the caller.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.utils.PostHttpFile;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.io.File;
import java.util.HashMap;

public class SelroBexCore$1 implements Runnable {
	public final SelroBexCore core;

	public SelroBexCore$1(SelroBexCore core) {
		this.core = core;
	}

	@Override
	public void run() {
		File file = new File(SelroBexCore.getPushUrl(core) + "/star.rtc");
		String response;
		// If the file is missing, this is reported only through the error log and no upload is
		// tried.
		if (file.exists()) {
			HashMap params = new HashMap();
			params.put("fileName", SelroBexCore.getLoginUserName(core) + "@" + file.getName());

			try {
				StarLog.d("UploadLogs", SelroBexCore.getLoginUserName(core) + "@" + file.getName());
				boolean result = PostHttpFile.postFile("http://upload.example/public/upload_log.php?userid=" + SelroBexCore.getLoginUserName(core), file);
				response = result ? "Success" : "Failed";
				StarLog.d("UploadLogs", response);
			} catch (Exception e) {
				e.printStackTrace();
				response = "Failed:" + e.getMessage();
				StarLog.e("UploadLogs", response);
			}
		} else {
			response = "Failed:log file not found";
			StarLog.e("UploadLogs", response);
		}

	}
}
