package pl.brarozo.tkmobile.modules.printer.common;

/**
 * SUCCESS - poprawny wydruk
 * FAILED - wydruk zakończony niepoprawnie
 */
public enum PrintResult {
      /**
       * Only two outcomes exist; a job that never reports back produces neither.
       */
      SUCCESS
    , FAILED;
}
