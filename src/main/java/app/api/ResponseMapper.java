package app.api;

import android.content.Context;

import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.network.BaseBean;

import okhttp3.ResponseBody;

/**
 * Unwraps an answer for ApiRequests: code 1 gives the data (the envelope itself when the endpoint
 * sends none), any other code fails the request with an ApiException carrying the server's message.
 */
public class ResponseMapper {

    public static <T> T transform(Context context, BaseBean<T> bean) throws ApiException {
        // Only code 1 succeeds; 0, negative and every other code fail the request.
        if (bean.getCode() != 1) {
            throw new ApiException(bean.getCode(), bean.getMessage());
        }
        // With no data the envelope itself is returned, so callbacks for such endpoints take
        // Object, as GoodsDetailBuyCallback does.
        return bean.getData() != null ? bean.getData() : (T) bean;
    }

    // A raw body (the location service) is handed over as it is.
    public static ResponseBody transform(Context context, ResponseBody body) {
        return body;
    }

    public static ConfigBean transformConfig(Context context, BaseBean<ConfigBean> bean) throws ApiException {
        return transform(context, bean);
    }

    /**
     * A refused request: the server's code and message.
     */
    public static class ApiException extends Exception {
        /**
         * The server's code, never 1.
         */
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
