package pl.brarozo.tkmobile.modules.printer.common;

/**
 * CONNECTED - drukarka podłączona
 * CONNECTING - drukarka w trakcie łączenia
 * DISCONNECTED - drukarka odłączona
 * PRINTING - drukarka w stanie drukowania
 * */
public enum PrinterState {
      /**
       * Driver states are folded into these four values, so CONNECTED covers every state in which
       * a print job can be accepted.
       */
      CONNECTED
    , CONNECTING
    , DISCONNECTED
    , PRINTING;
}
