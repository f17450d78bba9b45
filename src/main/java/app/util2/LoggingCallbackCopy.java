/*
 * OkHttp callback that logs either a bare failure message or the whole response body; string()
 * reads the body fully, and a body can be consumed only once.
 */
package app.util2;

import android.util.Log;

import app.util.TextUtils2;

import java.io.IOException;

public final class LoggingCallbackCopy implements okhttp3.Callback {
  @Override
  public void onFailure(okhttp3.Call call, IOException e) {
    Log.d("mamz", "onFailure: ");
  }

  @Override
  public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

    Log.d("mamz", TextUtils2.newBuilder("onResponse: ").append(response.body().string()).toString());
  }
}
