/*
 * Sends geocoding HTTP GET requests asynchronously with OkHttp: geocodeAddress appends the address
 * to a JSON geocode query, and geocodeLatLng formats latitude and longitude into a CSV query. Each
 * call builds a new client, enqueues the request and returns at once, so responses reach only the
 * logging callbacks.
 */
package app.util2;

import app.util.TextUtils2;

public class GoogleGeocoder{

  /** 緯度 */
  public static double latitude = 0.0;

  /** 経度 */
  public static double longitude = 0.0;

  public static double[] geocodeAddress(final String addr){
    String address = TextUtils2.concatThree("http://maps.googleapis.com/maps/api/geocode/json?address=", addr,"&sensor=false");
    okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    okhttp3.Request request = new okhttp3.Request.Builder().url(address).get().build();
    client.newCall(request).enqueue(new LoggingCallback());
      return null;

  }

  public static String geocodeLatLng(final String srcLat, String srcLng) {
    String address = String.format("http://ditu.google.cn/maps/geo?output=csv&key=abcdef&q=%s,%s", srcLat, srcLng);
    okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    okhttp3.Request request = new okhttp3.Request.Builder().url(address).get().build();
    client.newCall(request).enqueue(new LoggingCallbackCopy());
    return "";
  }
}
