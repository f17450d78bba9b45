/*
 * Holds a single application identifier constant for the payment code.
 */
package pay;

public class PayConfig {
  public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
