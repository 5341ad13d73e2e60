/*
 * Adds a bearer token to every request that passes through the client, reading the stored JWT from
 * shared preferences anew on each call.
 */
package pl.brarozo.tkmobile.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.helper.HelperSharedPref;

public class AuthInterceptor implements Interceptor {
  private String HEADER_TOKEN_NAME = "Authorization";

  private String getStoredJWT() {
    return HelperSharedPref.getConfigString(AppInit.getAppContext(), "jwt", "");
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    // header() replaces any Authorization value already on the request, so exactly one token value
    // is sent, while the method and body are carried over unchanged.
    Request newRequest = request.newBuilder().header(HEADER_TOKEN_NAME, "Bearer " + getStoredJWT()).method(request.method(), request.body()).build();
    return chain.proceed(newRequest);
  }
}
