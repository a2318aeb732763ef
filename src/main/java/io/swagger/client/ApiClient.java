package io.swagger.client;

import com.galridex.leadenergy.network.utils.json.JsonUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the cloud API. The base URL is a static field set before any
 * client exists (CloudModule), and it must end with "/" because the API paths are relative.
 */
public class ApiClient {

  /**
   * This is read on every createService call, so changing it affects only services created
   * afterwards. Retrofit rejects a null value, so it must be set before the first service is
   * created.
   */
  public static String baseUrl;

  private final OkHttpClient.Builder okBuilder;

  public ApiClient() {
    // Each ApiClient has its own builder, so interceptors added to one client do not reach
    // another.
    okBuilder = new OkHttpClient.Builder();
  }

  /**
   * The builder itself, so interceptors added after construction reach every service created
   * afterwards.
   */
  public OkHttpClient.Builder getOkBuilder() {
    return okBuilder;
  }

  /**
   * The OkHttp client is built from the builder at call time, so it holds the interceptors added
   * so far.
   */
  public <S> S createService(Class<S> serviceClass) {
    // Every call builds a fresh OkHttpClient from the builder's current state, so services created
    // earlier keep the interceptors they had at that time.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okBuilder.build())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
        .build();
    return retrofit.create(serviceClass);
  }
}
