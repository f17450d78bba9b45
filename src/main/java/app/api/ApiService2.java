package app.api;

import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.network.BaseBean;

import app.base.GlobalData;
import app.util2.GsonHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The Retrofit clients ApiRequests calls. api() talks to the api_host of the config the splash
 * screen loaded (GlobalData.getConfig); the three config clients are the fallback tiers of the
 * config, all on the base URL of the setting "ds.config.url" (a system property, by default port
 * 8080 of this machine). Every POST is sent as a form that starts with the common fields of
 * ApiRequests.buildCommonParams(); answers are read with GsonHelper's Gson; requests run on the io
 * scheduler and answer on the main thread.
 */
public class ApiService2 {

    public static final String CONFIG_URL_PROPERTY = "ds.config.url";
    public static final String LOCATION_URL_PROPERTY = "ds.location.url";

    private static OkHttpClient client;
    /**
     * Read and written only inside the synchronized create, which the plain HashMap needs.
     */
    private static final Map<String, Object> services = new HashMap<>();

    public static ApiService api() {
        // The host is read on every call, so a new api_host gets its own client; clients for
        // earlier hosts stay in the map.
        return create(GlobalData.getConfig(GlobalData.application).getApi_host(), ApiService.class);
    }

    public static ConfigApi configApi() {
        return create(configUrl(), ConfigApi.class);
    }

    public static ConfigApi appConfigApi() {
        return create(configUrl() + "app/", ConfigApi.class);
    }

    public static ConfigApi defaultConfigApi() {
        return create(configUrl() + "default/", ConfigApi.class);
    }

    public static LocationApi locationApi() {
        // Without its own property the location service shares the config base URL; create still
        // normalises the trailing slash.
        return create(System.getProperty(LOCATION_URL_PROPERTY, configUrl()), LocationApi.class);
    }

    public static String configUrl() {
        return withSlash(System.getProperty(CONFIG_URL_PROPERTY, "http://127.0.0.1:8080/"));
    }

    static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * One client per base URL and interface, made on first use.
     */
    public static synchronized <S> S create(String baseUrl, Class<S> service) {
        String key = withSlash(baseUrl) + " " + service.getName();
        Object s = services.get(key);
        if (s == null) {
            // One OkHttpClient backs every Retrofit instance, so the common-fields interceptor
            // applies to all of them.
            if (client == null) {
                client = new OkHttpClient.Builder().addInterceptor(ApiService2::addCommonParams).build();
            }
            s = new Retrofit.Builder()
                    .baseUrl(withSlash(baseUrl))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getInstance().getGson()))
                    .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                    .build()
                    .create(service);
            services.put(key, s);
        }
        return service.cast(s);
    }

    /**
     * Rebuilds a POST's body as the common form of ApiRequests.buildCommonParams() followed by
     * the request's own fields.
     */
    static Response addCommonParams(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Only POSTs are rebuilt; GETs such as the geocoding query go out unchanged.
        if (!"POST".equals(request.method())) {
            return chain.proceed(request);
        }
        MultipartBody.Builder form = ApiRequests.buildCommonParams();
        // Any other body is replaced by the common fields alone.
        if (request.body() instanceof FormBody) {
            FormBody fields = (FormBody) request.body();
            // FormBody's name() and value() give decoded text, which is copied into the parts
            // without URL escaping.
            for (int i = 0; i < fields.size(); i++) {
                form.addFormDataPart(fields.name(i), fields.value(i));
            }
        }
        // The request becomes multipart/form-data, so the server reads the fields as multipart
        // parts and not as a url-encoded form.
        return chain.proceed(request.newBuilder().post(form.build()).build());
    }

    /**
     * RxJava2's adapter with the call on the io scheduler and the answer observed on the main
     * thread.
     */
    static class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        /**
         * createWithScheduler subscribes each call on the io scheduler.
         */
        final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
            // Anything other than an Observable keeps the plain RxJava2 adapter and answers on the
            // io thread.
            if (adapter == null || getRawType(returnType) != Observable.class) {
                return adapter;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    // This is why ApiCallback methods run on the main thread and may touch views.
                    return ((Observable<?>) adapter.adapt(call)).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }

    /**
     * The config, without a key or for a key (yyyyMMdd on the daily refresh).
     */
    public interface ConfigApi {
        @POST("config")
        Observable<BaseBean<ConfigBean>> getConfig();

        /**
         * Only this variant is url-encoded; getConfig() without a key sends just the common
         * fields.
         */
        @FormUrlEncoded
        @POST("config")
        Observable<BaseBean<ConfigBean>> getConfig(@Field("key") String key);
    }

    /**
     * Reverse geocoding of "lat,lng" (the answer is read by LocationHelper as it comes).
     */
    public interface LocationApi {
        @GET("v3/geocode/regeo")
        Observable<ResponseBody> queryByLocation(@Query("output") String output, @Query("location") String location, @Query("key") String key);
    }
}
