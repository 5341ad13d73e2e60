/*
 * Holds one row of the tEOdk table as an ActiveAndroid Model, and the same values as an object
 * Gson can write to and read from JSON. Each field has a public getter and setter and there is no
 * other logic. Every field except the two lists is mapped to an explicitly named SQL column, so
 * ActiveAndroid writes it on save() and fills it when a row is loaded. The two lists carry only
 * @Expose, so they appear in JSON but are never stored in the table. Every field is a reference
 * type, so any value can be null, both on a freshly constructed object and on a loaded row whose
 * column is empty. Nothing here validates, defaults or links fields, so callers must set every
 * value they need before saving or serializing.
 */
package pl.brarozo.tkmobile.modules.eodk.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

/**
 * The table name is fixed here, so renaming the class leaves the stored rows in place, while
 * changing this string points the model at a different table. The row's primary key and the save,
 * delete and load operations come from the Model base class, not from any field below.
 * ActiveAndroid builds instances by reflection, so the class relies on the implicit public
 * no-argument constructor, because no other constructor is declared. Adding a constructor with
 * arguments would also require an explicit no-argument one.
 */
@Table(name = "tEOdk")
public class EOdkItem extends Model {

    /**
     * The accessors read and write the backing field directly, with no checks, trimming or
     * copying. A setter called with null stores null, and the next save() writes an empty column.
     * Getters return whatever was last set or loaded.
     */
    public String getEodkNr() {
        return eodkNr;
    }

    public void setEodkNr(String eodkNr) {
        this.eodkNr = eodkNr;
    }

    /**
     * This value is a Long column of its own and is separate from the row id that Model manages.
     * Setting it does not change which row save() updates.
     */
    public Long getDrukId() {
        return drukId;
    }

    public void setDrukId(Long drukId) {
        this.drukId = drukId;
    }

    /**
     * Integer getters such as this one can return null. A caller that assigns the result to an int
     * unboxes it and throws NullPointerException when the column was never filled, so check for
     * null first.
     */
    public Integer getKontrolerId() {
        return kontrolerId;
    }

    public void setKontrolerId(Integer kontrolerId) {
        this.kontrolerId = kontrolerId;
    }

    public Integer getPrzewoznikId() {
        return przewoznikId;
    }

    public void setPrzewoznikId(Integer przewoznikId) {
        this.przewoznikId = przewoznikId;
    }

    public String getPrzewoznikNazwa() {
        return przewoznikNazwa;
    }

    public void setPrzewoznikNazwa(String przewoznikNazwa) {
        this.przewoznikNazwa = przewoznikNazwa;
    }

    public Integer getLiniaId() {
        return liniaId;
    }

    public void setLiniaId(Integer liniaId) {
        this.liniaId = liniaId;
    }

    public String getLiniaNazwa() {
        return liniaNazwa;
    }

    public void setLiniaNazwa(String liniaNazwa) {
        this.liniaNazwa = liniaNazwa;
    }

    public Integer getKursId() {
        return kursId;
    }

    public void setKursId(Integer kursId) {
        this.kursId = kursId;
    }

    public String getKursNazwa() {
        return kursNazwa;
    }

    public void setKursNazwa(String kursNazwa) {
        this.kursNazwa = kursNazwa;
    }

    public Integer getMiejsceId() {
        return miejsceId;
    }

    public void setMiejsceId(Integer miejsceId) {
        this.miejsceId = miejsceId;
    }

    public String getMiejsceNazwa() {
        return miejsceNazwa;
    }

    public void setMiejsceNazwa(String miejsceNazwa) {
        this.miejsceNazwa = miejsceNazwa;
    }

    public String getStrefa() {
        return strefa;
    }

    public void setStrefa(String strefa) {
        this.strefa = strefa;
    }

    /**
     * The stored Date object itself is returned, not a copy. Calling setTime on the result changes
     * this entity's state without going through the setter, and the change is persisted on the
     * next save().
     */
    public Date getKontrolaData() {
        return kontrolaData;
    }

    /**
     * The reference passed in is kept as is, so a caller that later mutates its own Date also
     * changes the value this entity will save or serialize.
     */
    public void setKontrolaData(Date kontrolaData) {
        this.kontrolaData = kontrolaData;
    }

    public Integer getPrzyczynaId() {
        return przyczynaId;
    }

    public void setPrzyczynaId(Integer przyczynaId) {
        this.przyczynaId = przyczynaId;
    }

    public String getPrzyczyna() {
        return przyczyna;
    }

    public void setPrzyczyna(String przyczyna) {
        this.przyczyna = przyczyna;
    }

    /**
     * The three Float values keep single-precision binary values. A caller that does arithmetic or
     * formatting on them works with the nearest float, not an exact decimal, so a value set as
     * 0.1f reads back as 0.1f but widens to 0.10000000149011612 as a double.
     */
    public Float getOplataPodst() {
        return oplataPodst;
    }

    public void setOplataPodst(Float oplataPodst) {
        this.oplataPodst = oplataPodst;
    }

    public Float getOplataObnizona() {
        return oplataObnizona;
    }

    public void setOplataObnizona(Float oplataObnizona) {
        this.oplataObnizona = oplataObnizona;
    }

    public Float getOplataBilet() {
        return oplataBilet;
    }

    public void setOplataBilet(Float oplataBilet) {
        this.oplataBilet = oplataBilet;
    }

    public String getImie() {
        return imie;
    }

    public void setImie(String imie) {
        this.imie = imie;
    }

    public String getNazwisko() {
        return nazwisko;
    }

    public void setNazwisko(String nazwisko) {
        this.nazwisko = nazwisko;
    }

    /**
     * The value is kept as a String, so leading zeros and any non-digit characters survive storage
     * and JSON unchanged. A numeric type would drop them.
     */
    public String getPesel() {
        return pesel;
    }

    public void setPesel(String pesel) {
        this.pesel = pesel;
    }

    public Integer getPeselZOu() {
        return peselZOu;
    }

    public void setPeselZOu(Integer peselZOu) {
        this.peselZOu = peselZOu;
    }

    public Date getDataUr() {
        return dataUr;
    }

    public void setDataUr(Date dataUr) {
        this.dataUr = dataUr;
    }

    public Integer getBezdomny() {
        return bezdomny;
    }

    public void setBezdomny(Integer bezdomny) {
        this.bezdomny = bezdomny;
    }

    public Integer getObcokrajowiec() {
        return obcokrajowiec;
    }

    public void setObcokrajowiec(Integer obcokrajowiec) {
        this.obcokrajowiec = obcokrajowiec;
    }

    public String getKraj() {
        return kraj;
    }

    public void setKraj(String kraj) {
        this.kraj = kraj;
    }

    public String getKodPoczt() {
        return kodPoczt;
    }

    public void setKodPoczt(String kodPoczt) {
        this.kodPoczt = kodPoczt;
    }

    public String getMiejscowosc() {
        return miejscowosc;
    }

    public void setMiejscowosc(String miejscowosc) {
        this.miejscowosc = miejscowosc;
    }

    public String getUlicaPrefiks() {
        return ulicaPrefiks;
    }

    public void setUlicaPrefiks(String ulicaPrefiks) {
        this.ulicaPrefiks = ulicaPrefiks;
    }

    public String getUlica() {
        return ulica;
    }

    public void setUlica(String ulica) {
        this.ulica = ulica;
    }

    public String getNrDomu() {
        return nrDomu;
    }

    public void setNrDomu(String nrDomu) {
        this.nrDomu = nrDomu;
    }

    public String getNrLokalu() {
        return nrLokalu;
    }

    public void setNrLokalu(String nrLokalu) {
        this.nrLokalu = nrLokalu;
    }

    public Integer getAdresZOu() {
        return adresZOu;
    }

    public void setAdresZOu(Integer adresZOu) {
        this.adresZOu = adresZOu;
    }

    public String getTypDokumentu() {
        return typDokumentu;
    }

    public void setTypDokumentu(String typDokumentu) {
        this.typDokumentu = typDokumentu;
    }

    public Integer getTypDokumentuId() {
        return typDokumentuId;
    }

    public void setTypDokumentuId(Integer typDokumentuId) {
        this.typDokumentuId = typDokumentuId;
    }

    public String getNrDokumentu() {
        return nrDokumentu;
    }

    public void setNrDokumentu(String nrDokumentu) {
        this.nrDokumentu = nrDokumentu;
    }

    public Integer getDokumentCzyWystawca() {
        return dokumentCzyWystawca;
    }

    public void setDokumentCzyWystawca(Integer dokumentCzyWystawca) {
        this.dokumentCzyWystawca = dokumentCzyWystawca;
    }

    public String getDokumentWystawca() {
        return dokumentWystawca;
    }

    public void setDokumentWystawca(String dokumentWystawca) {
        this.dokumentWystawca = dokumentWystawca;
    }

    public Integer getDokumentMaAdres() {
        return dokumentMaAdres;
    }

    public void setDokumentMaAdres(Integer dokumentMaAdres) {
        this.dokumentMaAdres = dokumentMaAdres;
    }

    public String getDokumentKodPoczt() {
        return dokumentKodPoczt;
    }

    public void setDokumentKodPoczt(String dokumentKodPoczt) {
        this.dokumentKodPoczt = dokumentKodPoczt;
    }

    public String getDokumentMiejscowosc() {
        return dokumentMiejscowosc;
    }

    public void setDokumentMiejscowosc(String dokumentMiejscowosc) {
        this.dokumentMiejscowosc = dokumentMiejscowosc;
    }

    public String getDokumentUlicaPrefiks() {
        return dokumentUlicaPrefiks;
    }

    public void setDokumentUlicaPrefiks(String dokumentUlicaPrefiks) {
        this.dokumentUlicaPrefiks = dokumentUlicaPrefiks;
    }

    public String getDokumentUlica() {
        return dokumentUlica;
    }

    public void setDokumentUlica(String dokumentUlica) {
        this.dokumentUlica = dokumentUlica;
    }

    public String getDokumentNrDomu() {
        return dokumentNrDomu;
    }

    public void setDokumentNrDomu(String dokumentNrDomu) {
        this.dokumentNrDomu = dokumentNrDomu;
    }

    public String getDokumentNrLokalu() {
        return dokumentNrLokalu;
    }

    public void setDokumentNrLokalu(String dokumentNrLokalu) {
        this.dokumentNrLokalu = dokumentNrLokalu;
    }

    public String getKontrolerUwagi() {
        return kontrolerUwagi;
    }

    public void setKontrolerUwagi(String kontrolerUwagi) {
        this.kontrolerUwagi = kontrolerUwagi;
    }

    public String getUkaranyUwagi() {
        return ukaranyUwagi;
    }

    public void setUkaranyUwagi(String ukaranyUwagi) {
        this.ukaranyUwagi = ukaranyUwagi;
    }

    /**
     * Like the other Integer-valued columns, this holds whatever number a caller stored, and no
     * range is enforced here. Compare it with equals or with intValue after a null check, because
     * == on two Integer objects compares references once values fall outside the small cached
     * range.
     */
    public Integer getZapisany() {
        return zapisany;
    }

    public void setZapisany(Integer zapisany) {
        this.zapisany = zapisany;
    }

    /**
     * Nothing in this class fills createDate or updateDate. They stay null unless a caller sets
     * them before save() or serialization, so a newly saved row has empty date columns when the
     * caller skips them.
     */
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Integer getWszystkieDaneZDok() {
        return wszystkieDaneZDok;
    }

    public void setWszystkieDaneZDok(Integer wszystkieDaneZDok) {
        this.wszystkieDaneZDok = wszystkieDaneZDok;
    }

    public String getUwagiBrakiDanychOs() {
        return uwagiBrakiDanychOs;
    }

    public void setUwagiBrakiDanychOs(String uwagiBrakiDanychOs) {
        this.uwagiBrakiDanychOs = uwagiBrakiDanychOs;
    }

    public String getUwagiZrodloDanychOs() {
        return uwagiZrodloDanychOs;
    }

    public void setUwagiZrodloDanychOs(String uwagiZrodloDanychOs) {
        this.uwagiZrodloDanychOs = uwagiZrodloDanychOs;
    }

    public Integer getWydrukOryginal() {
        return wydrukOryginal;
    }

    public void setWydrukOryginal(Integer wydrukOryginal) {
        this.wydrukOryginal = wydrukOryginal;
    }

    public Integer getWydrukKopia() {
        return wydrukKopia;
    }

    public void setWydrukKopia(Integer wydrukKopia) {
        this.wydrukKopia = wydrukKopia;
    }

    public Integer getAkceptacja() {
        return akceptacja;
    }

    public void setAkceptacja(Integer akceptacja) {
        this.akceptacja = akceptacja;
    }

    public Date getDataWydruk() {
        return dataWydruk;
    }

    public void setDataWydruk(Date dataWydruk) {
        this.dataWydruk = dataWydruk;
    }

    public Integer getWyslano() {
        return wyslano;
    }

    public void setWyslano(Integer wyslano) {
        this.wyslano = wyslano;
    }

    public Integer getDropId() {
        return dropId;
    }

    public void setDropId(Integer dropId) {
        this.dropId = dropId;
    }

    /**
     * The list reference is returned directly, so adding to or removing from it changes what Gson
     * will write for this object. It is always null after loading a row from the table, because
     * the field has no column.
     */
    public List<EOdkPersonDataSourceItem> getDocTypeItems() {
        return docTypeItems;
    }

    /**
     * The caller's list is stored without copying. Later changes made through either reference are
     * visible to both.
     */
    public void setDocTypeItems(List<EOdkPersonDataSourceItem> docTypeItems) {
        this.docTypeItems = docTypeItems;
    }

    public List<EOdkPersonNoDataReasonItem> getNoDataItems() {
        return noDataItems;
    }

    public void setNoDataItems(List<EOdkPersonNoDataReasonItem> noDataItems) {
        this.noDataItems = noDataItems;
    }

    public Integer getCzyKontrolerUwagi() {
        return czyKontrolerUwagi;
    }

    public void setCzyKontrolerUwagi(Integer czyKontrolerUwagi) {
        this.czyKontrolerUwagi = czyKontrolerUwagi;
    }

    public Integer getCzyUkaranyUwagi() {
        return czyUkaranyUwagi;
    }

    public void setCzyUkaranyUwagi(Integer czyUkaranyUwagi) {
        this.czyUkaranyUwagi = czyUkaranyUwagi;
    }

    public Integer getBrakNrLokalu() {
        return brakNrLokalu;
    }

    public void setBrakNrLokalu(Integer brakNrLokalu) {
        this.brakNrLokalu = brakNrLokalu;
    }

    public Integer getBrakDokumentNrLokalu() {
        return brakDokumentNrLokalu;
    }

    public void setBrakDokumentNrLokalu(Integer brakDokumentNrLokalu) {
        this.brakDokumentNrLokalu = brakDokumentNrLokalu;
    }

    public Integer getDokAdresTakiSam() {
        return dokAdresTakiSam;
    }

    public void setDokAdresTakiSam(Integer dokAdresTakiSam) {
        this.dokAdresTakiSam = dokAdresTakiSam;
    }

    public Integer getNrLiniZReki() {
        return nrLiniZReki;
    }

    public void setNrLiniZReki(Integer nrLiniZReki) {
        this.nrLiniZReki = nrLiniZReki;
    }

    public Integer getAdresBrakUlicyWBazie() {
        return adresBrakUlicyWBazie;
    }

    public void setAdresBrakUlicyWBazie(Integer adresBrakUlicyWBazie) {
        this.adresBrakUlicyWBazie = adresBrakUlicyWBazie;
    }

    public String getPlatBankNazwa() {
        return platBankNazwa;
    }

    public void setPlatBankNazwa(String platBankNazwa) {
        this.platBankNazwa = platBankNazwa;
    }

    public String getPlatKontoNr() {
        return platKontoNr;
    }

    public void setPlatKontoNr(String platKontoNr) {
        this.platKontoNr = platKontoNr;
    }

    /**
     * The Java name ends in AndSn, but the column is printer_name_sn. Gson writes the Java field
     * name as the JSON key, so the table and JSON names differ for this value.
     */
    public String getPrinterNameAndSn() {
        return printerNameAndSn;
    }

    public void setPrinterNameAndSn(String printerNameAndSn) {
        this.printerNameAndSn = printerNameAndSn;
    }

    /**
     * The coordinates are kept as text and are never parsed here, so any string, including an
     * empty one, is stored and sent unchanged. Callers that need numbers must parse the text
     * themselves and handle the failure.
     */
    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public Integer getGpsNoCoor() {
        return gpsNoCoor;
    }

    public void setGpsNoCoor(Integer gpsNoCoor) {
        this.gpsNoCoor = gpsNoCoor;
    }

    public String getSignatureType() {
        return signatureType;
    }

    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }

    public Integer getOdmowaPodpisu() {
        return odmowaPodpisu;
    }

    public void setOdmowaPodpisu(Integer odmowaPodpisu) {
        this.odmowaPodpisu = odmowaPodpisu;
    }

    public String getOdmowaPodpisuKiedy() {
        return odmowaPodpisuKiedy;
    }

    public void setOdmowaPodpisuKiedy(String odmowaPodpisuKiedy) {
        this.odmowaPodpisuKiedy = odmowaPodpisuKiedy;
    }

    public Integer getPodpisKontrolera() {
        return podpisKontrolera;
    }

    public void setPodpisKontrolera(Integer podpisKontrolera) {
        this.podpisKontrolera = podpisKontrolera;
    }

    public String getKoPodpisRodzaj() {
        return koPodpisRodzaj;
    }

    public void setKoPodpisRodzaj(String koPodpisRodzaj) {
        this.koPodpisRodzaj = koPodpisRodzaj;
    }

    public Integer getBrakPodpisu() {
        return brakPodpisu;
    }

    public void setBrakPodpisu(Integer brakPodpisu) {
        this.brakPodpisu = brakPodpisu;
    }

    public String getPrzyczynaBrakPodpis() {
        return przyczynaBrakPodpis;
    }

    public void setPrzyczynaBrakPodpis(String przyczynaBrakPodpis) {
        this.przyczynaBrakPodpis = przyczynaBrakPodpis;
    }

    @Column(name = "zapisany")
    @Expose
    private Integer zapisany;
    /**
     * Date columns are converted through ActiveAndroid's registered type serializer for
     * java.util.Date on save and load, so the column type follows that serializer, not this
     * declaration.
     */
    @Column(name = "create_date")
    @Expose
    private Date createDate;
    @Column(name = "update_date")
    @Expose
    private Date updateDate;
    @Column(name = "eodk_nr")
    @Expose
    private String eodkNr;
    /**
     * This is the only Long field. The wider type lets it hold identifiers beyond the Integer
     * range, such as 3000000000, which would overflow an int.
     */
    @Column(name = "druk_id")
    @Expose
    private Long drukId;
    @Column(name = "kontroler_id")
    @Expose
    private Integer kontrolerId;
    @Column(name = "przewoznik_id")
    @Expose
    private Integer przewoznikId;
    @Column(name = "przewoznik_nazwa")
    @Expose
    private String przewoznikNazwa;
    @Column(name = "linia_id")
    @Expose
    private Integer liniaId;
    @Column(name = "linia_nazwa")
    @Expose
    private String liniaNazwa;
    @Column(name = "kurs_id")
    @Expose
    private Integer kursId;
    @Column(name = "kurs_nazwa")
    @Expose
    private String kursNazwa;
    @Column(name = "miejsce_id")
    @Expose
    private Integer miejsceId;
    @Column(name = "miejsce_nazwa")
    @Expose
    private String miejsceNazwa;
    @Column(name = "strefa")
    @Expose
    private String strefa;
    /**
     * The full timestamp of the Date is kept, with no truncation to a day here, and no time zone
     * is stored with it.
     */
    @Column(name = "kontrola_data")
    @Expose
    private Date kontrolaData;
    @Column(name = "przyczyna_id")
    @Expose
    private Integer przyczynaId;
    @Column(name = "przyczyna")
    @Expose
    private String przyczyna;
    /**
     * Float fields map to a floating-point SQL column through ActiveAndroid, and null is stored as
     * an empty column, not as zero.
     */
    @Column(name = "oplata_podst")
    @Expose
    private Float oplataPodst;
    @Column(name = "oplata_obnizona")
    @Expose
    private Float oplataObnizona;
    @Column(name = "oplata_bilet")
    @Expose
    private Float oplataBilet;
    @Column(name = "imie")
    @Expose
    private String imie;
    @Column(name = "nazwisko")
    @Expose
    private String nazwisko;
    /**
     * The String type keeps the exact characters entered. Length or format is not checked on save.
     */
    @Column(name = "pesel")
    @Expose
    private String pesel;
    @Column(name = "pesel_z_ou")
    @Expose
    private Integer peselZOu;
    @Column(name = "data_ur")
    @Expose
    private Date dataUr;
    @Column(name = "bezdomny")
    @Expose
    private Integer bezdomny;
    @Column(name = "obcokrajowiec")
    @Expose
    private Integer obcokrajowiec;
    @Column(name = "kraj")
    @Expose
    private String kraj;
    @Column(name = "kod_poczt")
    @Expose
    private String kodPoczt;
    @Column(name = "miejscowosc")
    @Expose
    private String miejscowosc;
    @Column(name = "ulica_prefiks")
    @Expose
    private String ulicaPrefiks;
    @Column(name = "ulica")
    @Expose
    private String ulica;
    @Column(name = "nr_domu")
    @Expose
    private String nrDomu;
    @Column(name = "nr_lokalu")
    @Expose
    private String nrLokalu;
    @Column(name = "adres_z_ou")
    @Expose
    private Integer adresZOu;
    @Column(name = "typ_dokumentu")
    @Expose
    private String typDokumentu;
    @Column(name = "typ_dokumentu_id")
    @Expose
    private Integer typDokumentuId;
    @Column(name = "nr_dokumentu")
    @Expose
    private String nrDokumentu;
    @Column(name = "dokument_czy_wystawca")
    @Expose
    private Integer dokumentCzyWystawca;
    @Column(name = "dokument_wystawca")
    @Expose
    private String dokumentWystawca;
    @Column(name = "dokument_ma_adres")
    @Expose
    private Integer dokumentMaAdres;
    @Column(name = "dokument_kod_poczt")
    @Expose
    private String dokumentKodPoczt;
    @Column(name = "dokument_miejscowosc")
    @Expose
    private String dokumentMiejscowosc;
    @Column(name = "dokument_ulica_prefiks")
    @Expose
    private String dokumentUlicaPrefiks;
    @Column(name = "dokument_ulica")
    @Expose
    private String dokumentUlica;
    @Column(name = "dokument_nr_domu")
    @Expose
    private String dokumentNrDomu;
    @Column(name = "dokument_nr_lokalu")
    @Expose
    private String dokumentNrLokalu;
    @Column(name = "kontroler_uwagi")
    @Expose
    private String kontrolerUwagi;
    @Column(name = "ukarany_uwagi")
    @Expose
    private String ukaranyUwagi;
    @Column(name = "wszystkie_dane_z_dok")
    @Expose
    private Integer wszystkieDaneZDok;
    @Column(name = "uwagi_braki_danych_os")
    @Expose
    private String uwagiBrakiDanychOs;
    @Column(name = "uwagi_zrodlo_danych_os")
    @Expose
    private String uwagiZrodloDanychOs;
    @Column(name = "wydruk_oryginal")
    @Expose
    private Integer wydrukOryginal;
    @Column(name = "wydruk_kopia")
    @Expose
    private Integer wydrukKopia;
    @Column(name = "akceptacja")
    @Expose
    private Integer akceptacja;
    @Column(name = "data_wydruk")
    @Expose
    private Date dataWydruk;
    @Column(name = "wyslano")
    @Expose
    private Integer wyslano;
    /**
     * This is an ordinary integer column like the others, and ActiveAndroid gives it no key or
     * index role.
     */
    @Column(name = "drop_id")
    @Expose
    private Integer dropId;

    @Column(name = "czy_kontroler_uwagi")
    @Expose
    private Integer czyKontrolerUwagi;
    @Column(name = "czy_ukarany_uwagi")
    @Expose
    private Integer czyUkaranyUwagi;

    @Column(name = "brak_nr_lokalu")
    @Expose
    private Integer brakNrLokalu;
    @Column(name = "brak_dokument_nr_lokalu")
    @Expose
    private Integer brakDokumentNrLokalu;
    @Column(name = "dok_adres_taki_sam")
    @Expose
    private Integer dokAdresTakiSam;
    @Column(name = "nr_lini_z_reki")
    @Expose
    private Integer nrLiniZReki;
    @Column(name = "adres_brak_ulicy_w_bazie")
    @Expose
    private Integer adresBrakUlicyWBazie;

    @Column(name = "plat_bank_nazwa")
    @Expose
    private String platBankNazwa;
    @Column(name = "plat_konto_nr")
    @Expose
    private String platKontoNr;

    /**
     * The column name here is the one existing rows use. Keep it as is even if the Java field is
     * renamed to match it.
     */
    @Column(name = "printer_name_sn")
    @Expose
    private String printerNameAndSn;
    /**
     * The latitude and longitude are separate text columns, so a row can hold one without the
     * other. Nothing here keeps the pair consistent with gpsNoCoor.
     */
    @Column(name = "gps_latitude")
    @Expose
    private String gpsLatitude;
    @Column(name = "gps_longitude")
    @Expose
    private String gpsLongitude;
    @Column(name = "gps_no_coor")
    @Expose
    private Integer gpsNoCoor;
    @Column(name = "signature_type")
    @Expose
    private String signatureType;
    @Column(name = "odmowa_podpisu")
    @Expose
    private Integer odmowaPodpisu;
    @Column(name = "odmowa_podpisu_kiedy")
    @Expose
    private String odmowaPodpisuKiedy;
    @Column(name = "podpis_kontrolera")
    @Expose
    private Integer podpisKontrolera;
    @Column(name = "ko_podpis_rodzaj")
    @Expose
    private String koPodpisRodzaj;
    @Column(name = "brak_podpisu")
    @Expose
    private Integer brakPodpisu;
    /**
     * The extra space before the field name has no effect on the mapping. The column is
     * przyczyna_brak_podpis and the JSON key is przyczynaBrakPodpis.
     */
    @Column(name = "przyczyna_brak_podpis")
    @Expose
    private String  przyczynaBrakPodpis;

    @Expose
    private List<EOdkPersonDataSourceItem> docTypeItems;

    /**
     * Like docTypeItems, this list survives only through JSON or in memory. Reading a saved row
     * back gives null here even if the list was filled before save().
     */
    @Expose
    private List<EOdkPersonNoDataReasonItem> noDataItems;
}
