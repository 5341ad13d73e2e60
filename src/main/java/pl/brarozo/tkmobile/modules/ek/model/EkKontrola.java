/*
 * Maps one inspection row of table tEkKontrola, tied to its EkKarta through the karta_id foreign
 * key. EkOplata and EkKontroler rows point back here through their own kontrola_id column.
 * getOplaty and getKontrolerzy read those child rows from the database. The oplaty and kontrolerzy
 * fields are in-memory lists that only their setters fill, so what the getters return and what
 * gets serialized can differ. The constructor sets ids and flags to zero, so a new row stores 0 in
 * those columns instead of null. Column name strings define the stored schema, so editing one
 * stops existing rows from mapping to that field.
 */
package pl.brarozo.tkmobile.modules.ek.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

@Table(name = "tEkKontrola")
public class EkKontrola extends Model {

    /**
     * Cascading foreign key: deleting or re-keying the parent card deletes or updates this row in
     * the database. It is not exposed, so a kontrola serialized with exposed fields only leaves
     * out its card.
     */
    @Column(name = "karta_id", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    private EkKarta kartaEk;
    /**
     * The constructor sets this to 0L; przewoznikNazwa next to it stays null until it is set.
     */
    @Column(name = "przewoznik_id")
    @Expose
    private Long przewoznikId;
    @Column(name = "przewoznik_nazwa")
    @Expose
    private String przewoznikNazwa;
    @Column(name = "kierowca_id")
    @Expose
    private Long kierowcaId;
    @Column(name = "linia_id")
    @Expose
    private Long liniaId;
    /**
     * The constructor leaves the text field null, while liniaId beside it starts at 0L.
     */
    @Column(name = "linia_nr")
    @Expose
    private String liniaNr;
    /**
     * This and liniaZReki are Integer flags for the line; the constructor sets both to 0, as it
     * does for the matching kurs_do and miejsce pairs.
     */
    @Column(name = "linia_brak")
    @Expose
    private Integer liniaBrak;
    @Column(name = "linia_z_reki")
    @Expose
    private Integer liniaZReki;
    @Column(name = "kurs_id")
    @Expose
    private Long kursId;
    @Column(name = "kurs_do")
    @Expose
    private String kursDo;
    @Column(name = "kurs_do_brak")
    @Expose
    private Integer kursDoBrak;
    @Column(name = "kurs_do_z_reki")
    @Expose
    private Integer kursDoZReki;
    @Column(name = "miejsce_id")
    @Expose
    private Long miejsceId;
    /**
     * The constructor leaves this null, while miejsceId starts at 0L and both miejsce flags start
     * at 0.
     */
    @Column(name = "miejsce")
    @Expose
    private String miejsce;
    @Column(name = "miejsce_brak")
    @Expose
    private Integer miejsceBrak;
    @Column(name = "miejsce_z_reki")
    @Expose
    private Integer miejsceZReki;
    /**
     * The only text column the constructor fills, with an empty string rather than null.
     */
    @Column(name = "strefa")
    @Expose
    private String strefa;
    /**
     * EkKarta sorts its kontrole by this column and takes its first date from it. The constructor
     * leaves it null.
     */
    @Column(name = "kontrola_data")
    @Expose
    private Date kontrolaData;
    /**
     * The constructor leaves this null, even though kursGodzinaBrak starts at 0.
     */
    @Column(name = "kurs_godzina")
    @Expose
    private Date kursGodzina;
    @Column(name = "kurs_godzina_brak")
    @Expose
    private Integer kursGodzinaBrak;
    @Column(name = "kontr_odbl_kas")
    @Expose
    private Integer kontrOdblKas;
    @Column(name = "czy_szkolenie")
    @Expose
    private Integer czySzkolenie;
    @Column(name = "brak_kontrolki")
    @Expose
    private Integer kontrolkaBrak;
    @Column(name = "konrtolka_z_reki")
    @Expose
    private Integer kontrolkaWypisZReki;
    @Column(name = "zmiana_kursu")
    @Expose
    private Integer zmianaKursu;
    /**
     * The constructor does not set this, so it is null until it is assigned.
     */
    @Column(name = "uwagi")
    @Expose
    private String uwagi;
    @Column(name = "czy_mandaty")
    @Expose
    private Integer czyMandaty;
    @Column(name = "czy_dod_kontroler")
    @Expose
    private Integer czyDodatkowyKontroler;
    @Column(name = "strefa_z_reki")
    @Expose
    private Integer strefaZReki;
    @Column(name = "raport_kontrolera")
    @Expose
    private Integer raportKontrolera;
    /**
     * Unlike raportKontrolera above, the constructor does not set this, so a new row stores null
     * here.
     */
    @Column(name = "kontrola_laczona")
    @Expose
    private Integer kontrolaLaczona;
    /**
     * Written only through setOplaty. getOplaty ignores this list and reads the database.
     */
    @Expose
    private List<EkOplata> oplaty;
    /**
     * Written only through setKontrolerzy. getKontrolerzy ignores this list and reads the
     * database.
     */
    @Expose
    private List<EkKontroler> kontrolerzy;

    public String getPrzewoznikNazwa() {
        return przewoznikNazwa;
    }

    public void setPrzewoznikNazwa(String przewoznikNazwa) {
        this.przewoznikNazwa = przewoznikNazwa;
    }

    /**
     * Stores the list in memory without saving any row, so it has no effect on what getKontrolerzy
     * returns.
     */
    public void setKontrolerzy(List<EkKontroler> kontrolerzy) {
        this.kontrolerzy = kontrolerzy;
    }

    /**
     * Stores the list in memory without saving any row, so it has no effect on what getOplaty
     * returns.
     */
    public void setOplaty(List<EkOplata> oplaty) {
        this.oplaty = oplaty;
    }

    public Date getKontrolaData() {
        return kontrolaData;
    }

    public void setKontrolaData(Date kontrolaData) {
        this.kontrolaData = kontrolaData;
    }

    public Long getPrzewoznikId() {
        return przewoznikId;
    }

    public void setPrzewoznikId(Long przewoznikId) {
        this.przewoznikId = przewoznikId;
    }

    public String getLiniaNr() {
        return liniaNr;
    }

    public void setLiniaNr(String liniaNr) {
        this.liniaNr = liniaNr;
    }

    public Integer getLiniaBrak() {
        return liniaBrak;
    }

    public void setLiniaBrak(Integer liniaBrak) {
        this.liniaBrak = liniaBrak;
    }

    public Integer getLiniaZReki() {
        return liniaZReki;
    }

    public void setLiniaZReki(Integer liniaZReki) {
        this.liniaZReki = liniaZReki;
    }

    public String getKursDo() {
        return kursDo;
    }

    public void setKursDo(String kursDo) {
        this.kursDo = kursDo;
    }

    public Integer getKursDoBrak() {
        return kursDoBrak;
    }

    public void setKursDoBrak(Integer kursDoBrak) {
        this.kursDoBrak = kursDoBrak;
    }

    public Integer getKursDoZReki() {
        return kursDoZReki;
    }

    public void setKursDoZReki(Integer kursDoZReki) {
        this.kursDoZReki = kursDoZReki;
    }

    public String getMiejsce() {
        return miejsce;
    }

    public void setMiejsce(String miejsce) {
        this.miejsce = miejsce;
    }

    public Integer getMiejsceBrak() {
        return miejsceBrak;
    }

    public void setMiejsceBrak(Integer miejsceBrak) {
        this.miejsceBrak = miejsceBrak;
    }

    public Integer getMiejsceZReki() {
        return miejsceZReki;
    }

    public void setMiejsceZReki(Integer miejsceZReki) {
        this.miejsceZReki = miejsceZReki;
    }

    public String getStrefa() {
        return strefa;
    }

    public void setStrefa(String strefa) {
        this.strefa = strefa;
    }

    public Integer getStrefaZReki() {
        return strefaZReki;
    }

    public void setStrefaZReki(Integer strefaZReki) {
        this.strefaZReki = strefaZReki;
    }

    public Date getKursGodzina() {
        return kursGodzina;
    }

    public void setKursGodzina(Date kursGodzina) {
        this.kursGodzina = kursGodzina;
    }

    public Integer getKursGodzinaBrak() {
        return kursGodzinaBrak;
    }

    public void setKursGodzinaBrak(Integer kursGodzinaBrak) {
        this.kursGodzinaBrak = kursGodzinaBrak;
    }

    public Integer getKontrOdblKas() {
        return kontrOdblKas;
    }

    public void setKontrOdblKas(Integer kontrOdblKas) {
        this.kontrOdblKas = kontrOdblKas;
    }

    public Integer getZmianaKursu() {
        return zmianaKursu;
    }

    public void setZmianaKursu(Integer zmianaKursu) {
        this.zmianaKursu = zmianaKursu;
    }

    public Long getKierowcaId() {
        return kierowcaId;
    }

    public void setKierowcaId(Long kierowcaId) {
        this.kierowcaId = kierowcaId;
    }

    public Integer getRaportKontrolera() {
        return raportKontrolera;
    }

    public void setRaportKontrolera(Integer raportKontrolera) {
        this.raportKontrolera = raportKontrolera;
    }

    public Integer getKontrolaLaczona() {
        return kontrolaLaczona;
    }

    public void setKontrolaLaczona(Integer kontrolaLaczona) {
        this.kontrolaLaczona = kontrolaLaczona;
    }

    public EkKarta getKartaEk() {
        return kartaEk;
    }

    public void setKartaEk(EkKarta kartaEk) {
        this.kartaEk = kartaEk;
    }

    public List<EkOplata> getOplaty() {
        // Model.getMany selects EkOplata rows whose kontrola_id column equals this row's id. The
        // string must match the column name declared in EkOplata.
        return getMany(EkOplata.class, "kontrola_id");
    }

    public List<EkKontroler> getKontrolerzy() {
        // Same lookup as getOplaty, but in tEkKontroler; it relies on EkKontroler keeping the
        // column name kontrola_id.
        return getMany(EkKontroler.class, "kontrola_id");
    }

    public Integer getCzyDodatkowyKontroler() {
        return czyDodatkowyKontroler;
    }

    public void setCzyDodatkowyKontroler(Integer czyDodatkowyKontroler) {
        this.czyDodatkowyKontroler = czyDodatkowyKontroler;
    }

    public Integer getCzyMandaty() {
        return czyMandaty;
    }

    public void setCzyMandaty(Integer czyMandaty) {
        this.czyMandaty = czyMandaty;
    }

    public String getUwagi() {
        return uwagi;
    }

    public void setUwagi(String uwagi) {
        this.uwagi = uwagi;
    }

    public Long getLiniaId() {
        return liniaId;
    }

    public void setLiniaId(Long liniaId) {
        this.liniaId = liniaId;
    }

    public Long getKursId() {
        return kursId;
    }

    public void setKursId(Long kursId) {
        this.kursId = kursId;
    }

    public Long getMiejsceId() {
        return miejsceId;
    }

    public void setMiejsceId(Long miejsceId) {
        this.miejsceId = miejsceId;
    }

    public Integer getCzySzkolenie() {
        return czySzkolenie;
    }

    public void setCzySzkolenie(Integer czySzkolenie) {
        this.czySzkolenie = czySzkolenie;
    }

    public Integer getKontrolkaBrak() {
        return kontrolkaBrak;
    }

    public void setKontrolkaBrak(Integer kontrolkaBrak) {
        this.kontrolkaBrak = kontrolkaBrak;
    }

    public Integer getKontrolkaWypisZReki() {
        return kontrolkaWypisZReki;
    }

    public void setKontrolkaWypisZReki(Integer kontrolkaWypisZReki) {
        this.kontrolkaWypisZReki = kontrolkaWypisZReki;
    }

    /**
     * Sets every id to 0L, every flag except kontrolaLaczona to 0, and strefa to an empty string.
     * kartaEk, the other text fields, both dates, kontrolaLaczona and the two lists stay null.
     */
    public EkKontrola() {
        setPrzewoznikId(0L);
        setLiniaId(0L);
        setLiniaZReki(0);
        setLiniaBrak(0);
        setKursId(0L);
        setKursDoZReki(0);
        setKursDoBrak(0);
        setMiejsceId(0L);
        setMiejsceZReki(0);
        setMiejsceBrak(0);
        setCzyMandaty(0);
        setCzyDodatkowyKontroler(0);
        setStrefaZReki(0);
        setStrefa("");
        setKursGodzinaBrak(0);
        setKontrOdblKas(0);
        setRaportKontrolera(0);
        setZmianaKursu(0);
        setKierowcaId(0L);
        setCzySzkolenie(0);
        setKontrolkaBrak(0);
        setKontrolkaWypisZReki(0);
    }
}
