/*
 * Holds one shared KontrolerApi built by Retrofit, with the base URL read from stored config when
 * the instance is created. Requests go through an OkHttp client that adds the auth header and
 * waits up to 40 seconds for each phase. reloadInstance rebuilds everything so that a changed URL
 * takes effect.
 */
package pl.brarozo.tkmobile.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pl.brarozo.tkmobile.dal.ConfigDAL;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KontrolerApiClient {
  private static KontrolerApiClient instance = null;
  private KontrolerApi myApi;

  private KontrolerApiClient() {
    // Read only once, here; Retrofit rejects a base URL whose path does not end in a slash.
    String baseUrl = ConfigDAL.getitem(ConfigDAL.CONFIG_APP_INIT_API_URL).value;

    GsonBuilder gsonBuilder = new GsonBuilder();
    // Fields marked final, transient or static are skipped whenever Gson reads or writes JSON.
    gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
    // The pattern uses "HH", the 24-hour clock.
    gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.S");
    Gson gson = gsonBuilder.create();

    Retrofit adapter = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(getOkHttpClient())
        .build();

    myApi = adapter.create(KontrolerApi.class);
  }

  private static OkHttpClient getOkHttpClient() {
    // Platform default certificate and hostname verification are used
    OkHttpClient.Builder builder = new OkHttpClient.Builder();

    builder.writeTimeout(40, TimeUnit.SECONDS);
    builder.readTimeout(40, TimeUnit.SECONDS);
    builder.connectTimeout(40, TimeUnit.SECONDS);

    builder.addInterceptor(new AuthInterceptor());

    return builder.build();
  }

  public synchronized static KontrolerApiClient getInstance() {
    if (instance == null) {
      instance = new KontrolerApiClient();
    }
    return instance;
  }

  public KontrolerApi getKontrollerApi() {
    return myApi;
  }

  /**
   * Callers that kept the old KontrolerApi go on using the old URL and client.
   */
  public static void reloadInstance() {
    instance = new KontrolerApiClient();
  }
}
