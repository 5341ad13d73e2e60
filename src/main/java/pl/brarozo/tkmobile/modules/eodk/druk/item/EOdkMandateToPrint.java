/*
 * Builds the printed text of an additional-fee notice from one EOdkItem, line by line, through the
 * addLine, addEmptyLine and separator helpers inherited from ItemToPrint. prepareData calls the
 * section methods in a fixed order, and that order is the printed layout: header, time and place,
 * person, payments, remarks, two fixed info blocks, signatures, footer. Company data is parsed
 * from config once, at construction. printDocType must be set through setPrintDocType before
 * prepareData runs, because the footer label and the timestamp rule both read it. Payment
 * deadlines and the timestamp rule are also read from config, at print time.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Date;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.application.MeHolder;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperNumeric;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.modules.config.model.CompanyData;
import pl.brarozo.tkmobile.modules.eodk.druk.PrintDocType;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;
import pl.brarozo.tkmobile.util.ItemToPrint;

public class EOdkMandateToPrint extends ItemToPrint<EOdkItem> {
    private CompanyData companyData;
    /**
     * Null until setPrintDocType is called; the footer compares it only against ORYGINAL, so null
     * prints as a copy.
     */
    private PrintDocType printDocType;

    public EOdkMandateToPrint(Context ctx, EOdkItem data) {
        super(ctx, data);
        // Company data is read once, at construction; if the config value is empty or fails to
        // parse, companyData stays null and addHeader then prints no company lines.
        getCompanyData();
    }

    public void setPrintDocType(PrintDocType printDocType) {
        this.printDocType = printDocType;
    }

    /**
     * Reads the company JSON from config and parses it into CompanyData; any exception shows an
     * error dialog with its message and leaves companyData as it was.
     */
    private void getCompanyData() {
        try {
            String companyDataStr = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_COMPANY_DATA, "");
            // A missing key yields the default "", so parsing is skipped and nothing is shown to
            // the user.
            if (!companyDataStr.equals("")) {
                companyData = HelperJson.getParser().fromJson(companyDataStr, CompanyData.class);
            }
        } catch (Exception exception) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.error), "getCompanyData: " + exception.getMessage(), null);
        }
    }

    /**
     * The company lines appear only when config held company data; null address parts become empty
     * strings, so their separating spaces still print.
     */
    protected void addHeader() {
        if (companyData != null) {
            addLine("               " + companyData.getName());
            addLine("" +
                            HelperString.nulltoEmptyString(companyData.getZipCode()) + " " +
                            HelperString.nulltoEmptyString(companyData.getCity()) + " " +
                            HelperString.nulltoEmptyString(companyData.getStreet()) + " " +
                            HelperString.nulltoEmptyString(companyData.getPhoneNo())
            );
        }
        addEmptyLine();
        // Only the literal is upper-cased at runtime; the notice number is appended unchanged.
        addLine("       " + "Opłata dodatkowa nr ".toUpperCase() + getData().getEodkNr());
        addEmptyLine();
    }

    protected void addTimeAndPlaceSection() {
        // Date and hour are both taken from the same control timestamp.
        addLine("Nałożona dnia: " + HelperDate.DateToYYYY_MM_DD(getData().getKontrolaData()) + " " + "godz. " + HelperDate.DateToHH_mm(getData().getKontrolaData()));
        addLine("Przewoźnik: " + HelperString.nulltoEmptyString(getData().getPrzewoznikNazwa()));
        // Line and course share one printed line; with only a course, the line starts with a
        // space, e.g. " Kurs: 12", and with neither nothing is printed.
        String str = "";
        if (!HelperString.nulltoEmptyString(getData().getLiniaNazwa()).equals("")) {
            str = "Linia: " + getData().getLiniaNazwa();
        }
        if (!HelperString.nulltoEmptyString(getData().getKursNazwa()).equals("")) {
            str = str + " Kurs: " + getData().getKursNazwa();
        }
        if (!str.equals("")) {
            addLine(str);
        }
        if (!HelperString.nulltoEmptyString(getData().getMiejsceNazwa()).equals("")) {
            addLine("Miejsce kontroli: " + getData().getMiejsceNazwa());
        }
        if (!HelperString.nulltoEmptyString(getData().getStrefa()).equals("")) {
            addLine("Strefa: " + getData().getStrefa());
        }
        addEmptyLine();
    }

    protected void addPersonSection() {
        addLine("Przyczyna: " + getData().getPrzyczyna());
        addLine("Nałożona na osobę");
        // Trimming keeps a lone first or last name free of a stray space; the birth date is
        // appended only when present.
        String imieiNazwisko = (
                HelperString.nulltoEmptyString(getData().getImie()) + " " +
                        HelperString.nulltoEmptyString(getData().getNazwisko())).trim();
        if (getData().getDataUr() != null) {
            imieiNazwisko += " ur." + HelperDate.DateToYYYY_MM_DD(getData().getDataUr());
        }
        addLine(imieiNazwisko);
        String pesel = HelperString.nulltoEmptyString(getData().getPesel()).trim();
        if (!pesel.equals("")) {
            addLine("PESEL: " + pesel);
        }
        // The trim() call belongs to the last operand only, so empty address parts leave their
        // separating spaces in the printed line.
        addLine("zam.: " + HelperString.nulltoEmptyString(getData().getKodPoczt()) + " " +
                HelperString.nulltoEmptyString(getData().getMiejscowosc()) + " " +
                HelperString.nulltoEmptyString(getData().getUlicaPrefiks()) + " " +
                HelperString.nulltoEmptyString(getData().getUlica()) + " " +
                HelperString.nulltoEmptyString(getData().getNrDomu()) + " " +
                HelperString.nulltoEmptyString(getData().getNrLokalu()).trim());
        // The document type line is always printed, even when blank; " nr X" is added only when a
        // document number exists.
        String typNrDok = HelperString.nulltoEmptyString(getData().getTypDokumentu());
        if (!HelperString.nulltoEmptyString(getData().getNrDokumentu()).equals("")) {
            typNrDok += " nr " + getData().getNrDokumentu();
        }
        addLine(typNrDok);
        String dokumentAdres = HelperString.nulltoEmptyString(getData().getDokumentKodPoczt()) + " " +
                HelperString.nulltoEmptyString(getData().getDokumentMiejscowosc()) + " " +
                HelperString.nulltoEmptyString(getData().getDokumentUlicaPrefiks()) + " " +
                HelperString.nulltoEmptyString(getData().getDokumentUlica()) + " " +
                HelperString.nulltoEmptyString(getData().getDokumentNrDomu()) + " " +
                HelperString.nulltoEmptyString(getData().getDokumentNrLokalu()).trim();
        // The raw string always holds at least the five separator spaces, so it is trimmed before
        // the test; the block is printed only when some part of the address is filled.
        if (!dokumentAdres.trim().equals("")) {
            addLine("Adres na dokumencie:");
            addLine(dokumentAdres);
        }
        addEmptyLine();
    }

    protected void addPaymentSection() {
        addLine("Opłata podstawowa: " + HelperNumeric.decimalToString(getData().getOplataPodst()) + "zł");
        addLine("Opłata obniżona: " + HelperNumeric.decimalToString(getData().getOplataObnizona()) + "zł");
        addLine("Opłata za przewóz: " + HelperNumeric.decimalToString(getData().getOplataBilet()) + "zł");
        addEmptyLine();
        //---Należy zapłacić:
        int liczbaDniNaPlatnosc = Integer.parseInt(ConfigDAL.getitem(ConfigDAL.CONFIG_APP_ODK_FIRST_DEADLINE_DAYS).value);
        // The first deadline is control date plus the first day count, and the second is control
        // date plus both counts, each passed through wyznaczTerminPlat. For example, 7 and 14 days
        // give control date +7 and +21 before that adjustment.
        Date termimPlatnosci = HelperTkBussines.wyznaczTerminPlat(HelperDate.addDayToDate(getData().getKontrolaData(), liczbaDniNaPlatnosc));
        int liczbaDniPoTerminie = Integer.parseInt(ConfigDAL.getitem(ConfigDAL.CONFIG_APP_ODK_LAST_DEADLINE_DAYS).value);
        Date terminPostojowego = HelperTkBussines.wyznaczTerminPlat(HelperDate.addDayToDate(getData().getKontrolaData(), liczbaDniNaPlatnosc + liczbaDniPoTerminie));
        // Reduced fee plus transport fee is the lower amount payable by the first deadline; e.g.
        // 100 and 4 give 104. Each value passes through float before the sum.
        BigDecimal bigDec1 = new BigDecimal(getData().getOplataObnizona().floatValue());
        BigDecimal bigDec2 = new BigDecimal(getData().getOplataBilet().floatValue());
        BigDecimal kwotaDoZaplaty = bigDec1.add(bigDec2);
        addLine("Do zapłaty: " + HelperNumeric.decimalToString(kwotaDoZaplaty.floatValue()) +
                " " + "zł (do dnia " + HelperDate.DateToYYYY_MM_DD(termimPlatnosci) + ")");

        // Basic fee plus transport fee is the full amount payable by the later deadline.
        bigDec1 = new BigDecimal(getData().getOplataPodst().floatValue());
        bigDec2 = new BigDecimal(getData().getOplataBilet().floatValue());
        kwotaDoZaplaty = bigDec1.add(bigDec2);
        addLine("Do zapłaty: " + HelperNumeric.decimalToString(kwotaDoZaplaty.floatValue()) +
                " " + "zł (najpóźniej do dnia " + HelperDate.DateToYYYY_MM_DD(terminPostojowego) + " )");
    }

    protected void addControllerAndCommentsSection() {
        addLine("Wystawił kontroler (nr) " + MeHolder.getMeNo());
        // uwagi kontrolera oraz uwagi pasazera
        String uwagiKontrolera = HelperString.nulltoEmptyString(getData().getUwagiBrakiDanychOs()) + " "
                + HelperString.nulltoEmptyString(getData().getUwagiZrodloDanychOs()) + " "
                + HelperString.nulltoEmptyString(getData().getKontrolerUwagi());
        addLine("Uwagi kontrolera: " + (uwagiKontrolera.trim().equals("") == true ? "Nie wnosi" : uwagiKontrolera));
        // uwagi pasażera
        String uwagiPasazera = HelperString.nulltoEmptyString(getData().getUkaranyUwagi());
        addLine("Uwagi pasażera: " + (uwagiPasazera.trim().equals("") == true ? "Nie wnosi" : uwagiPasazera));
        addEmptyLine();
    }

    protected void addInfo1Section() {
        // Fixed payment instructions, independent of the item.
        addSeparaorLine();
        addLine("Powyższe należy wpłacić na rachunek bankowy mBank:00 0000 0000 0000 0000 0000 0000 lub do kasy Przykładowa Firma."
                + "Za datę wpłaty uznaje się datę wpływu na rachunek bankowy lub do kasy Przykładowa Firma. W tytule zapłaty należy "
                + "obowiązkowo wpisać serię i numer wezwania do zapłaty oraz imię i nazwisko osoby na którą wystawiono opłatę dodatkową.");
        addEmptyLine();
    }

    protected void addInfo2Section() {
        // Fixed legal notice text, printed without a trailing empty line.
        addSeparaorLine();
        addLine("Niniejsze stanowi wezwanie do zapłaty powyższej należności wraz z należnością " +
                "za przewóz za naruszenie Ustawy z dnia 15 listopada "
                + "1984 r. Prawo przewozowe (Dz. U. 1984 Nr 53 poz. 272 wraz z późn. zmianami).");
    }

    /**
     * The three empty lines above each dashed rule leave room for handwritten signatures: first
     * the controller's, then the penalised person's.
     */
    protected void addSignSection() {
        addEmptyLine();
        addSeparaorLine();
        addLine("Pieczęć nr: " + MeHolder.getMeStampNo() + "   Podpisy:  ");
        addEmptyLines(3);
        addLine("-----------------------");
        addLine("Kontroler nr " + MeHolder.getMeNo());
        addEmptyLines(3);
        addLine("-----------------------");
        addLine(getData().getImie() + " " + getData().getNazwisko());
    }

    /**
     * Prints the stored print date depending on config: 0 (also the default when the key is
     * missing) prints nothing, 1 prints only on the original, and 2 prints on every copy. Other
     * values print nothing.
     */
    private void printTimestamp() {
        if ((getData().getDataWydruk() != null)) {
            //sprawdzanie czy i jakie wydruki maja miec wydrukowana date
            Integer printTimestampSetting = Integer.parseInt(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_EODK_PRINT_TIMESTAMP, "0"));
            if (printTimestampSetting > 0 && (
                    (printTimestampSetting.equals(1) && printDocType == PrintDocType.ORYGINAL)
                            || printTimestampSetting.equals(2)
            )
            ) {
                addLine("Wydrukowano dnia: " + HelperDate.DateToYYYY_MM_DD(getData().getDataWydruk()) + " " + "godz. " + HelperDate.DateToHH_mm(getData().getDataWydruk()));
            }
        }
    }

    protected void printAppNameAndVersion() {
        addLine(AppInit.getAppName() + " " + AppInit.getAppVersion());
    }

    /**
     * Any printDocType other than ORYGINAL, null included, prints the KOPIA label.
     */
    protected void addFooterSection() {
        addEmptyLine();
        addSeparaorLine();
        printAppNameAndVersion();
        printTimestamp();
        if (printDocType == PrintDocType.ORYGINAL) {
            addLine("                 ORYGINAŁ");
        } else {
            addLine("                   KOPIA");
        }
    }


    @Override
    protected void prepareData() {
        addHeader();
        addTimeAndPlaceSection();
        addPersonSection();
        addPaymentSection();
        addControllerAndCommentsSection();
        addInfo1Section();
        addInfo2Section();
        addSignSection();
        addFooterSection();
    }
}
