/*
 * Declares the Retrofit endpoints of the remote service, relative to the base URL set in
 * KontrolerApiClient. Each method only builds a Call, and nothing is sent until the caller
 * executes or enqueues it. Lists and dictionaries are read with GET, while login, saves,
 * validation and uploads use POST with a body, form fields or multipart parts. Typed results are
 * decoded by the Gson converter and ResponseBody results come back raw. The Authorization header
 * is added by the client's interceptor rather than here.
 */
package pl.brarozo.tkmobile.api;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import pl.brarozo.tkmobile.model.AddressPnaConfig;
import pl.brarozo.tkmobile.model.DataCounter;
import pl.brarozo.tkmobile.model.DrukFilterEnum;
import pl.brarozo.tkmobile.model.LoginResponse;
import pl.brarozo.tkmobile.model.Pracownik;
import pl.brarozo.tkmobile.model.ResetPasswordResponse;
import pl.brarozo.tkmobile.model.SignatureResponse;
import pl.brarozo.tkmobile.model.SimpleResponse;
import pl.brarozo.tkmobile.model.przewoznik.Przewoznik;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikKurs;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikLinia;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikOplataDod;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikOplataPrzewoz;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzyczynaSpisOplataPrzewoz;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanek;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanekEx;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikRodzajeKontroli;
import pl.brarozo.tkmobile.model.slowniki.DniSwieta;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.model.slowniki.TypDokumentu;
import pl.brarozo.tkmobile.modules.config.model.PostConfig;
import pl.brarozo.tkmobile.modules.ek.model.DrukMandatListReponse;
import pl.brarozo.tkmobile.modules.ek.model.EkSaveResult;
import pl.brarozo.tkmobile.modules.ek.model.EkValidationResult;
import pl.brarozo.tkmobile.modules.ek.model.Mandat;
import pl.brarozo.tkmobile.modules.ek.model.report.EkReportResult;
import pl.brarozo.tkmobile.modules.eodk.magazyn.CheckEOdkBufferResponse;
import pl.brarozo.tkmobile.modules.eodk.magazyn.MagazynDrukItemResponse;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkSaveResult;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkValidationResult;
import pl.brarozo.tkmobile.modules.eodk.model.report.EOdkReportResult;
import pl.brarozo.tkmobile.modules.statistics.model.dto.Statistics;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface KontrolerApi {
  /**
   * Header names shared by several calls; editing one changes the header that every method
   * annotated with it sends.
   */
  String HEADER_APP_VERSION = "app_version";
  String HEADER_DEVICE_NAME = "app_device_name";
  String HEADER_DEVICE_SERIAL_NO = "device_serial_no";
  String HEADER_ME_ID = "meId";
  String HEADER_DEVICE_SYS_VERSION = "device_sys_version";

  /**
   * The body is a prebuilt RequestBody, so Retrofit sends it as is without the Gson converter, and
   * the caller fixes its media type and content.
   */
  @POST("account/v2/login")
  Call<LoginResponse> doLogin(@Header(HEADER_APP_VERSION) String appVersion, @Header(HEADER_DEVICE_NAME) String deviceName, @Header(HEADER_DEVICE_SERIAL_NO) String deviceSerialNumber, @Body RequestBody params);

  /**
   * As in doLogin, device identity goes in headers and the payload is a caller-built RequestBody;
   * the reply wraps EkSaveResult in SimpleResponse.
   */
  @POST("v2/ekdocument/savev2")
  Call<SimpleResponse<EkSaveResult>> saveCards(@Header(HEADER_APP_VERSION) String appVersion, @Header(HEADER_DEVICE_NAME) String deviceName, @Header(HEADER_DEVICE_SERIAL_NO) String deviceSerialNumber, @Body RequestBody kartaCompactCollection);

  /**
   * Returns the raw body without Gson decoding, so the caller must read and close it; a null page
   * leaves the no parameter out of the query.
   */
  @GET("v2/pnaaddress/page")
  public Call<ResponseBody> getPnaAddressListPage(@Query("no") Long page);

  @GET("v2/pnaaddress/counter")
  public Call<DataCounter> getPnaAddressCount();

  @GET("v2/pnaaddress/config")
  public Call<AddressPnaConfig> getPnaAddressConfig();

  /**
   * Retrofit rejects a null grupa with an IllegalArgumentException, because a path segment cannot
   * be left out.
   */
  @GET("v2/kody/list/{grupa}")
  public Call<List<Kod>> getKodyList(@Path("grupa") Integer grupa);

  @GET("v2/kody/doktyp")
  public Call<List<TypDokumentu>> getTypyDokumentu();

  @GET("v2/kody/swieta")
  public Call<List<DniSwieta>> getSwieta();

  @GET("v2/pracownik/list")
  public Call<List<Pracownik>> getControllerList();

  @GET("v2/druki/list")
  public Call<List<Mandat>> getMandatList();

  /**
   * Gson supplies no string converter, so the filter is written into the query as its toString()
   * value.
   */
  @GET("v2/druki/list/custom")
  public Call<List<Mandat>> getMandatListCustom(@Query("filter") DrukFilterEnum filter);


  /**
   * dateFrom is a primitive long and is therefore always sent, while a null type is omitted from
   * the query.
   */
  @GET("v2/druki/list/customupdated")
  public Call<DrukMandatListReponse> getMandatListCustomUpdated(@Query("type") String type, @Query("dateFrom") long dateFrom);


  @GET("v2/druki/list/customv2")
  public Call<DrukMandatListReponse> getMandatListCustomv2();

  @GET("v2/przewoznik/list")
  public Call<List<Przewoznik>> getPrzewoznikList();

  @GET("v2/przewoznik/linie/list")
  public Call<List<PrzewoznikLinia>> getPrzewoznikLinieList();

  @GET("v2/przewoznik/przystanki/list")
  public Call<List<PrzewoznikPrzystanek>> getPrzewoznikPrzystankiList();

  @GET("v2/przewoznik/rodzajekontroli/list")
  public Call<List<PrzewoznikRodzajeKontroli>> getPrzewoznikRodzajeKontroliList();

  @GET("v2/przewoznik/oplata/przewoz/list")
  public Call<List<PrzewoznikOplataPrzewoz>> getPrzewoznikOplataPrzewozList();

  @GET("v2/przewoznik/oplata/dod/list")
  public Call<List<PrzewoznikOplataDod>> getPrzewoznikOplataDodList();

  @GET("v2/przewoznik/kursy/list")
  public Call<List<PrzewoznikKurs>> getPrzewoznikKursyList();

  @GET("v2/przewoznik/przystankiEx/list")
  public Call<List<PrzewoznikPrzystanekEx>> getPrzewoznikPrzystankiExList();

  @GET("v2/przewoznik/oplata/przewoz/przyczynaspis/list")
  public Call<List<PrzewoznikPrzyczynaSpisOplataPrzewoz>> getPrzewoznikPrzyczynaSpisaniaOplataPrzewoz();

  @GET("v2/statistics/list")
  public Call<List<Statistics>> getStatistics();

  @GET("v2/pracownik/podpis/check")
  public Call<SignatureResponse> checkSignature();

  /**
   * Raw ResponseBody, so the content is handed over undecoded and the body must be closed after
   * reading.
   */
  @GET("v2/pracownik/podpis/download")
  public Call<ResponseBody> downloadSignature();

  @FormUrlEncoded
  @POST("account/v2/unlock")
  public Call<SimpleResponse<String>> unLockRequest(@Header(HEADER_APP_VERSION) String appVersion, @Header(HEADER_DEVICE_NAME) String deviceName, @Header(HEADER_DEVICE_SERIAL_NO) String deviceSerialNumber, @Field("username") String username);

  /**
   * Sends username and newpassword as form fields, alongside the same device headers that login
   * uses.
   */
  @FormUrlEncoded
  @POST("account/pwdreset")
  public Call<ResetPasswordResponse> doRestPassword(@Header(HEADER_APP_VERSION) String appVersion, @Header(HEADER_DEVICE_NAME) String deviceName, @Header(HEADER_DEVICE_SERIAL_NO) String deviceSerialNumber, @Field("username") String login, @Field("newpassword") String password);

  @FormUrlEncoded
  @POST("v2/ekdocument/validate")
  public Call<SimpleResponse<EkValidationResult>> validateCards(@Field("reportNo") String reportNo);

  /**
   * meId goes in a header and dropId in the form body; Retrofit skips a header whose value is
   * null.
   */
  @FormUrlEncoded
  @POST("v2/druki/eodk/drop/validate")
  public Call<SimpleResponse<EOdkValidationResult>> validateEOdk(@Header(HEADER_ME_ID) Integer meId, @Field("drop_id") Integer dropId);

  /**
   * Only the device headers are sent, with no query or body.
   */
  @GET("system/v2/appconfig")
  public Call<PostConfig> getAppConfig(@Header(HEADER_APP_VERSION) String appVersion, @Header(HEADER_DEVICE_NAME) String deviceName, @Header(HEADER_DEVICE_SERIAL_NO) String deviceSerialNumber);

  @GET("v2/ekdocument/report")
  public Call<SimpleResponse<EkReportResult>> getReport(@Query("reportNo") String reportNo);

  /**
   * Unlike getReport, the result is not wrapped in SimpleResponse, and the key is an Integer named
   * report_id.
   */
  @GET("v2/druki/eodk/drop/report")
  public Call<EOdkReportResult> getEOdkReport(@Query("report_id") Integer reportId);

  /**
   * Carries five headers, adding meId and the device system version to the three headers that
   * login sends.
   */
  @POST("v2/druki/eodk/drop/save")
  Call<SimpleResponse<EOdkSaveResult>> saveEOdk(@Header(HEADER_APP_VERSION) String appVersion, @Header(HEADER_DEVICE_NAME) String deviceName, @Header(HEADER_DEVICE_SERIAL_NO) String deviceSerialNumber, @Header(HEADER_ME_ID) Integer meId, @Header(HEADER_DEVICE_SYS_VERSION) String deviceSysVersion, @Body RequestBody eOdkSaveDto);

  @GET("v2/druki/eodk/buffer/check")
  public Call<CheckEOdkBufferResponse> checkBufferEodk();

  /**
   * bufferId is a form field, so a null value leaves the body without it.
   */
  @FormUrlEncoded
  @POST("v2/druki/eodk/buffer/wz")
  public Call<MagazynDrukItemResponse> createEOdkWz(@Field("bufferId") Integer bufferId);

  /**
   * Multipart upload: the five text parts are RequestBody values so the caller sets each media
   * type, and the file part has no name in its annotation because a MultipartBody.Part carries its
   * own name and filename.
   */
  @Multipart
  @POST("v2/druki/eodk/image/add")
  public Call<SimpleResponse<Integer>> uploadEodkImage(
      @Part("zrzutId") RequestBody zrzutId,
      @Part("drukId") RequestBody drukId,
      @Part("drukNr") RequestBody drukNr,
      @Part("drukData") RequestBody drukData,
      @Part("fileType") RequestBody fileType,
      @Part MultipartBody.Part file);
}
