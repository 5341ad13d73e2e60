package pl.brarozo.tkmobile.helper;

import android.content.Context;
import android.graphics.Color;

import java.io.File;
import java.util.Comparator;
import java.util.Date;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.EkDAL;
import pl.brarozo.tkmobile.dal.EodkDAL;
import pl.brarozo.tkmobile.dal.StatisticsDAL;
import pl.brarozo.tkmobile.dal.SwietaDAL;
import pl.brarozo.tkmobile.model.CheckForUpdateResult;
import pl.brarozo.tkmobile.model.DocType;
import pl.brarozo.tkmobile.model.StatWskSkutKolor;
import pl.brarozo.tkmobile.modules.eodk.druk.NoSignatureReason;
import pl.brarozo.tkmobile.modules.eodk.druk.PrintDocType;
import pl.brarozo.tkmobile.modules.eodk.druk.item.EOdkFormPrintFragment;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;
import pl.brarozo.tkmobile.modules.printer.common.PrintResult;

public class HelperTkBussines {

    //Metody sprawdzające aktualność wersji aplikacji
    //region Sprawdzanie dostępności aktualizacji

    /***
     * Sprawdzenie czy jest nowa dostępna wersja aplikacji
     */
    private static boolean checkUpdateAvailable() {

        //pobierz aktualną wersję aplikacji
        String appVersionStr = AppInit.getAppVersion().replace("v", "");
        //pobierz dostępną nową wersję aplikacji
        String appUpdateVersionStr = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_UPDATE_VERSION,"");
        //sprawdź czy jest nowa wersja do zainstalowania
        if (!appUpdateVersionStr.equals("")) {
            // Versions are compared part by part as integers, e.g. "5.8.10" > "5.8.9"; a missing
            // part counts as 0. A non-numeric part throws NumberFormatException.
            String[] appParts = appVersionStr.split("\\."), updateParts = appUpdateVersionStr.split("\\.");
            for (int i = 0; i < Math.max(appParts.length, updateParts.length); i++) {
                int app = i < appParts.length ? Integer.parseInt(appParts[i]) : 0;
                int update = i < updateParts.length ? Integer.parseInt(updateParts[i]) : 0;
                if (update != app)
                    return update > app;
            }
        }
        return  false;
    }

    /***
     * Sprawdzenie czy jest dostępna nowa wersja aplikacji na podstawie flagi zapisanej w konfiguracji
     */
    public static boolean checkUpdateAvailableFlag() {
        String appAvailableFlagStr = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_UPDATE_AVAILABLE,"0");
        // Only the exact string "1" counts as set.
        return appAvailableFlagStr.equals("1") ? true : false;
    }

    /***
     * Sprawdzenie czy istnieje potrzeba wykonania aktualizacji i zatrzymanie dalszego przetwarzania
     * (trzeba wykonać aktualizację)
     */
    public static boolean checkUpdateNeededAndStop(Context context)
    {
        boolean result = false;
        //Sprawdź czy jest potrzeba aktualizacji
        if (HelperTkBussines.checkUpdateAvailableFlag()) {
            //Sprawdź czy należy wyegzekwować aktualizację
            String appDoEnforceUpdateFlagStr = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_UPDATE_DO_ENFORCE, "0");
            if (appDoEnforceUpdateFlagStr.equals("1")) {
                HelperMessageDlg.showDialog(context, context.getString(R.string.information), context.getString(R.string.app_update_available_with_enforce), null);
                result = true;
            } else {
                HelperMessageDlg.showDialog(context, context.getString(R.string.information), context.getString(R.string.app_update_available), null);
                result = false;
            }
        }
        return  result;
    }

    /***
     * Sprawdzenie czy istnieją zaległe EK lub EODK do wysłania
     */
    public static boolean checkEkOrEodkToSentExistsBeforeUpdate(Context context)
    {
        String msg = "";
        int eodkToSentCnt = EodkDAL.getToSentCount();
        int ekToSentCnt = EkDAL.getEkReadyToSend();
        if (eodkToSentCnt>0 && ekToSentCnt>0) {
            msg = msg + context.getString(R.string.app_update_eodk_and_ek_to_sent_exists);
        } else if (ekToSentCnt > 0) {
            msg = msg + context.getString(R.string.app_update_ek_to_sent_exists);
        } else if (eodkToSentCnt>0) {
            msg = msg + context.getString(R.string.app_update_eodk_to_sent_exists);
        }
        //coś do wyslania?
        if (!msg.equals("")) {
            HelperMessageDlg.showDialog(context, context.getString(R.string.information), msg, null);
            return true;
        } else {
            return false;
        }
    }

    /***
     * Sprawdzenie na życzenie użytkownika czy jest dostępna aktualizacja do zainstalowania
     */
    public static CheckForUpdateResult checkForUpdate() {

        CheckForUpdateResult result = new CheckForUpdateResult();
        result.setUpdateAvailable(false);
        if (HelperTkBussines.checkUpdateAvailable()) {
            result.setUpdateAvailable(true);
            //ustaw flagę informującą o dostępności aktualizacji
            ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_UPDATE_AVAILABLE, "1");
            String appUpdateVersionStr = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_UPDATE_VERSION, "");
            int eodkToSentCnt = EodkDAL.getToSentCount();
            int ekToSentCnt = EkDAL.getEkReadyToSend();
            String msg = String.format(AppInit.getAppContext().getString(R.string.app_update_new_version_info), appUpdateVersionStr) + "\n";
            if (eodkToSentCnt > 0 && ekToSentCnt > 0) {
                msg = msg + AppInit.getAppContext().getString(R.string.app_update_eodk_and_ek_to_sent_exists);
            } else if (ekToSentCnt > 0) {
                msg = msg + AppInit.getAppContext().getString(R.string.app_update_ek_to_sent_exists);
            } else if (eodkToSentCnt > 0) {
                msg = msg + AppInit.getAppContext().getString(R.string.app_update_eodk_to_sent_exists);
            } else {
                msg = msg + AppInit.getAppContext().getString(R.string.app_update_no_ek_or_eodk_to_sent);
            }
            result.setMessage(msg);
        }
        return  result;
    }
    //sprawdza czy dostępne jest menu Statystyka
    public static boolean canShowStatisticsMenu() {
        boolean result = false;
        // Boolean.valueOf treats any text other than "true", ignoring case, as false.
        result = Boolean.valueOf(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_STATISTICS, AppConstans.BOOL_FALSE_STRING)).booleanValue();
        return result;
    }
    //sprawdza czy na panelu głównym ma być widoczne podsumowanie wykonanych czynności
    public static boolean canShowStatisticsSummary() {
        boolean result = false;
        Boolean eodkSHowInFoldBottomPaneFlag = Boolean.valueOf(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_ODK, AppConstans.BOOL_FALSE_STRING));
        Boolean odgSHowInFoldBottomPaneFlag = Boolean.valueOf(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_ODG, AppConstans.BOOL_FALSE_STRING));
        Boolean ekSHowInFoldBottomPaneFlag = Boolean.valueOf(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_EK, AppConstans.BOOL_FALSE_STRING));
        Boolean wskSkutPodsSHowInFoldBottomPaneFlag = Boolean.valueOf(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_WSK_ODK, AppConstans.BOOL_FALSE_STRING));
        result =  (eodkSHowInFoldBottomPaneFlag || odgSHowInFoldBottomPaneFlag || ekSHowInFoldBottomPaneFlag || wskSkutPodsSHowInFoldBottomPaneFlag);
        return result;
    }

    /***
     * Zwraca kolor dla danego procentu skuteczności
     * @param skutPodsPercentValue - wartosc procentowa
     * @return wartość koloru (intege)
     */
    public static int getSkutecznoscKolor(Float skutPodsPercentValue) {
        String kolorKodStr = "#000000";

        StatWskSkutKolor kol = StatisticsDAL.getProgKolorList().stream()
                                    .filter(k -> k.getProg().intValue() <= skutPodsPercentValue )
                                    .sorted(Comparator.comparingDouble((StatWskSkutKolor k) -> k.getProg().intValue()).reversed()) //posortuj malejąco
                                    .findFirst()
                                    .orElse(null);
        kolorKodStr =  kol != null ? kol.getKolor() : "#000000";
        return Color.parseColor(kolorKodStr);
    }
    public static String getBrakPodpisuOpis(Context context, String podstawa) {
        String result = "";
        // Unknown reasons yield ""; a null podstawa throws.
        if (podstawa.equals(NoSignatureReason.REJECTION.name()))
            result = context.getString(R.string.passenger_signature_reject);
        else if (podstawa.equals(NoSignatureReason.NO_SIGNATURE.name()))
            result = context.getString(R.string.passenger_no_signature_get_out);
        return result;
    }
    public static boolean checkGpsLocationEnabled(DocType docType) {
        switch (docType) {
            case eek:
                // A non-numeric stored value throws NumberFormatException; only 1 enables.
                return Integer.parseInt(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_EEK_GPS_LOCATION_ENABLED, "0")) == 1 ? true : false;
            case eodk:
                return Integer.parseInt(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_EODK_GPS_LOCATION_ENABLED, "0")) == 1 ? true : false;
            default:
                return false;
        }

    }
    //czy porównacwać czas ze strefowym czasem systemu podczas logowania
    public static boolean checkTimeCompareEnabledWhenLogin() {
        return Integer.parseInt(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_LOGIN_COMPARE_TIME_WITH_NETWORK, "0")) == 1 ? true : false;
    }

    //czy porównacwać czas ze strefowym czasem podczas zakładania dokumentu
    public static boolean checkTimeCompareEnabled(DocType docType) {
        switch (docType) {
            case eek:
                return Integer.parseInt(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_EEK_COMPARE_TIME_WITH_NETWORK, "0")) == 1 ? true : false;
            case eodk:
                return Integer.parseInt(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_EODK_COMPARE_TIME_WITH_NETWORK, "0")) == 1 ? true : false;
            default:
                return false;
        }
    }

    public static void setLastLoginTime() {
        Date dateNow = new Date();
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_LAST_LOGIN_TIME,String.valueOf(dateNow.getTime()));
    }

    public static void clearTimeLimitFlag() {
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_MAX_INACTIVE_TIME_EXCEEDED,"0");
    }

    /**
     * Raises the inactivity flag once the last login is more than the configured number of days
     * ago. It only ever sets the flag; clearTimeLimitFlag resets it. A limit of zero, or no login
     * yet, leaves the flag unchanged.
     */
    public static void checkAndSetTimeLimitFlag() {
        //w konfiguracji nie zdefiniowano maksymalnego okresu w jakim użytkownik musi się zalogować
        int appMaxInactiveDaysConfigVal = Integer.parseInt(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_MAX_INACTIVE_DAYS,"0"));
        if (appMaxInactiveDaysConfigVal<=0)
            return;
        long appLastLoginTimeVal = Long.parseLong(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_LAST_LOGIN_TIME,"0"));
        //użytkownik jeszcze się nie logował
        if (appLastLoginTimeVal<=0)
            return;
        Date dateLastLogin = new Date(appLastLoginTimeVal);
        Date dateNow = new Date();
        Date dateLastLoginPlusMaxDays = HelperDate.addDayToDate(dateLastLogin, appMaxInactiveDaysConfigVal);
        //Czy user się logował ponad x dni temu?
        if (dateLastLoginPlusMaxDays.getTime() < dateNow.getTime())
            ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_MAX_INACTIVE_TIME_EXCEEDED,"1");
    }

   public static boolean checkTimeLimitExceededFlag() {
        return  Integer.parseInt(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_MAX_INACTIVE_TIME_EXCEEDED, "0")) == 1 ? true : false;
   }

   public static String getDefaultSignatureType() {
       return "";
   }

   public static String getEodkPrintOutFileName(EOdkItem eodkItem) {
        // Dashes, colons and spaces are removed from the timestamp, e.g.
        // number_yyyyMMddHHmmss_drukId.jpg.
        String fileName = HelperDate.DateToYYYY_MM_DD_HH_mm_ss(eodkItem.getKontrolaData())
                .replace("-","")
                .replace(":","");
        fileName = eodkItem.getEodkNr() + "_" + fileName + "_" + eodkItem.getDrukId();
        fileName = fileName.replace(" ", "");
        return fileName + ".jpg";
   }

    //sformatuj nazwę pliku podpisu
    public static String getSignatureFileName(String docType, String docNumber, String docId) {
        return String.format(AppConstans.SIGNATURE_FILE_NAME_TPL, docType, docNumber, docId);
    }

    //usuń plik podpisu pasażera jesli istnieje
    public static void deleteEodkSignatureFile(Context context, EOdkItem eOdkItem) {
        //pobierz plik podpisu podpisu dla ODK
        File signFile = HelperFile.getFile(context,HelperTkBussines.getSignatureFileName(DocType.eodk.name(), eOdkItem.getEodkNr(), eOdkItem.getId().toString()));
        if (signFile.exists()) {
            signFile.delete();
        }
    }

    /***
     * Oznacz odpowiednie pole w tabeli zgodnie ze statusem wydruku
     * @param result
     * @param documentId
     * @param docType
     * @param date
     */
    private static void setEOdkDocumentPrintStatus(PrintResult result, long documentId, PrintDocType docType, Date date) {
        if (docType == PrintDocType.ORYGINAL)
            EodkDAL.updateWydrukOryginal(documentId, (result == PrintResult.SUCCESS ? 1 : 0));
        if (docType == PrintDocType.COPY)
            EodkDAL.updateWydrukKopia(documentId, (result == PrintResult.SUCCESS ? 1 : 0));
    }
    /***
     * Zmień status dokumentu na wydrukowany
     * @param  documentId
     * @param  documentType
     * @param  docType
     */
    public static void setPrintedDocumentStatus(PrintResult result, long documentId, String documentType, PrintDocType docType, Date date) {
        // Only eodk_mandate updates a status; the other types are accepted and ignored. A null
        // documentType throws in the switch.
        switch (documentType) {
            case EOdkFormPrintFragment.PRINT_DOC_TYPE_EODK_MANDATE:
                setEOdkDocumentPrintStatus(result, documentId, docType, date);
                break;
            case "eodk_report":
                break;
            case "ek_report":
                break;
            default:
                break;
        }
    }

    /***
     * Sprawdzenie czy dane dotyczące współrzędnych puste
     * @param gpsLatitude
     * @param gpsLongitude
     */
    public static boolean checkGPSCoordinatesEmpty(String gpsLatitude, String gpsLongitude) {
        return  (HelperString.nulltoEmptyString(gpsLatitude).equals("") || HelperString.nulltoEmptyString(gpsLongitude).equals(""));
    }

    /***
     * Sprawdź czy dana data jest świętem
     * @param day - data do sprawdzenia
     * @return true - data jest świętem
     */
    public static boolean sprawdzCzySwieto(Date day)
    {
        return SwietaDAL.isHoliday(day);
    }

    /***
     * Wyznacz termin płatności: pierwszy dzień od podanej daty, który nie jest sobotą, niedzielą ani świętem
     * @param dateStart
     */
    public static Date wyznaczTerminPlat(Date dateStart) {
        // Moves forward one day at a time until it reaches a weekday that is not a holiday;
        // dateStart is returned unchanged when it already qualifies. Day numbers 6 and above count
        // as weekend. The time of day is kept and only dropped for the holiday lookup.
        boolean sobota = false;
        boolean swieto = false;
        boolean exit = false;
        Date terminPlat = dateStart;

        while (exit==false) // poszukujemy najpierwszego dostępnego dnia
        {
            sobota = HelperDate.getDayWeekNumber(terminPlat)>=6;
            swieto = sprawdzCzySwieto(HelperDate.removeTime(terminPlat));
            if (sobota || swieto)
                terminPlat = HelperDate.addDayToDate(terminPlat, 1);
            else
                exit = true;
        }

        return terminPlat;
    }

}
