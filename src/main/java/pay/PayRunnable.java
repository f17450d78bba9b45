/*
 * Runs one payment request through the Alipay SDK and posts the returned result map to
 * PayManager's handler as message 1001.
 */
package pay;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public final class PayRunnable implements Runnable {
    public final String orderInfo;

    public PayRunnable(String orderInfo ) {
        this.orderInfo = orderInfo;
    }
	
	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(PayManager.activity);
		// 调用支付接口，获取支付结果
		Map<String, String> result = alipay.payV2(orderInfo, true);

		// The code 1001 is the one PayResultHandler reads its result map from, and the map travels
		// in obj.
		Message msg = new Message();
		msg.what = 1001;
		msg.obj = result;
		PayManager.handler.sendMessage(msg);
        Log.i(PayManager.TAG,"aliresult--->"+result);
		
	}
}
