package app.util2;

import app.util.TextUtils2;

public class GoogleGeocoder{

  /** 緯度 */
  public static double latitude = 0.0;

  /** 経度 */
  public static double longitude = 0.0;

  public static double[] geocodeAddress(final String addr){
    String address = TextUtils2.concatThree("http://maps.googleapis.com/maps/api/geocode/json?address=", addr,"&sensor=false");
    h.M client = new h.M();
    h.P request = new h.P.a_2().b(address).c().a();
    client.a(request).a(new LoggingCallback());
      return null;

  }

  public static String geocodeLatLng(final String srcLat, String srcLng) {
    String address = String.format("http://ditu.google.cn/maps/geo?output=csv&key=abcdef&q=%s,%s", srcLat, srcLng);
    h.M client = new h.M();
    h.P request = new h.P.a_2().b(address).c().a();
    client.a(request).a(new LoggingCallbackCopy());
    return "";
  }
}
