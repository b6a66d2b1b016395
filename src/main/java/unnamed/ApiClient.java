package unnamed;

import com.google.gson.JsonElement;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {
    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(httpLoggingInterceptor);
            apiService = new RestClient.Builder()
                    .baseUrl("https://sdk.appvendor.example")
                    .addCallAdapterFactory(RxCallAdapterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create())
                    .client(builder.build())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    public interface ApiService {
        @HttpGet("/android/apps/call_flash/list_flash.php")
        ApiCall<JsonElement> getFlashList();

        @FormEncoded
        @HttpPost("/android/apps/feedback.php")
        ApiCall<JsonElement> sendFeedback(
                @FormField("deviceID") String deviceID,
                @FormField("phone_name") String phoneName,
                @FormField("os_version") String osVersion,
                @FormField("message") String message,
                @FormField("code") String code,
                @FormField("topic") int topic);
    }
}
