/*
 * Writes the multipart body by hand: an opening boundary, the part headers, the file bytes in
 * 4096-byte chunks, then the closing boundary. Only a 200 response counts as success. I/O errors
 * are thrown to the caller.
 */
package com.selrobex.starrtcsdk.core.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one file as multipart/form-data (field "file") by HTTP POST.
 */
public class PostHttpFile {
    public static boolean postFile(String url, File file) throws Exception {
        // The boundary comes from the current time; the body stays valid only while this text does
        // not occur in the file's bytes.
        String boundary = "----StarLog" + System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        out.writeBytes("--" + boundary + "\r\n");
        out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
        // The empty line made by the second CRLF ends the part headers; the file bytes follow
        // straight after it.
        out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        // The trailing "--" marks the last part of the body.
        out.writeBytes("\r\n--" + boundary + "--\r\n");
        out.flush();
        out.close();
        // This sends the request and waits for the reply. Any other status, including 201 or 204,
        // returns false.
        int code = connection.getResponseCode();
        connection.disconnect();
        return code == HttpURLConnection.HTTP_OK;
    }
}
