package pl.brarozo.tkmobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "pl.brarozo.tkmobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 130;
  public static final String VERSION_NAME = "5.8.7";
  public static final String ENV = "PROD";
}
