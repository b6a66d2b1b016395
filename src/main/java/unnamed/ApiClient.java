/*
 * Lazily builds one Retrofit-backed ApiService that all callers share, speaking JSON through Gson
 * and returning RxJava Observables. The server root comes from a global preference read once at
 * first build, with a built-in host as the fallback.
 */
package unnamed;

import com.google.gson.JsonElement;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;
import vn.calmeren.messenger.App;

public class ApiClient {
    /** The global preference that points the app at another server; unset, the app's own is used. */
    public static final String KEY_BASE_URL = "api_base_url";

    private static ApiService apiService;

    /**
     * Synchronized so that concurrent first calls build only one instance; because the result is
     * cached, changing the base URL preference afterwards has no effect until the process
     * restarts.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // A logging interceptor is installed but at level NONE, so no request or response is
            // logged.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(httpLoggingInterceptor);
            String baseUrl = GlobalPreferences.getGlobalPreference(App.getInstance(), KEY_BASE_URL);
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl != null ? baseUrl : "https://sdk.appvendor.example")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Endpoint paths start with a slash, so Retrofit resolves them against the host root and drops
     * any path part of the base URL.
     */
    public interface ApiService {
        @GET("/android/apps/call_flash/list_flash.php")
        Observable<JsonElement> getFlashList();

        /**
         * Sends the fields as a form-urlencoded body; topic goes out as its decimal text.
         */
        @FormUrlEncoded
        @POST("/android/apps/feedback.php")
        Observable<JsonElement> sendFeedback(
                @Field("deviceID") String deviceID,
                @Field("phone_name") String phoneName,
                @Field("os_version") String osVersion,
                @Field("message") String message,
                @Field("code") String code,
                @Field("topic") int topic);
    }
}
