package app.util2;

import android.util.Log;

import app.util.TextUtils2;

import java.io.IOException;

public final class LoggingCallback implements h.k_2 {
  @Override
  public void a(h.j_2 call, IOException e) {
    Log.d("mamz", "onFailure: ");
  }

  @Override
  public void a(h.j_2 call, h.V response) {

    Log.d("mamz", TextUtils2.newBuilder("onResponse: ").append(response.a().string()).toString());
  }
}
