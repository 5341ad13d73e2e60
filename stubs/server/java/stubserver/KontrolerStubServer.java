// Project stand-in for the app's back-office server (the "kontrolerapi" REST service, which can't be
// had): answers every path of api/KontrolerApi on a free 127.0.0.1 port, from
// stubs/server/data/kontroler-data.json and from what the app sends it (logins, EK cards, eODK drops
// and their images, unlock and password requests). Started by the tests and the start runner.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class KontrolerStubServer {

    private static final String DATA_FILE = "stubs/server/data/kontroler-data.json";
    private static final String ROOT = "/kontrolerapi/";
    // written as the app's Retrofit Gson reads them; the app sends local dates without millis
    private static final String DATE_OUT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private static final String[] DATE_IN = {DATE_OUT, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    // plain dictionaries: path -> key of the data file
    private static final Map<String, String> LISTS = Map.of(
            "v2/przewoznik/list", "przewoznicy",
            "v2/przewoznik/rodzajekontroli/list", "przewoznikRodzajeKontroli",
            "v2/przewoznik/linie/list", "linie",
            "v2/przewoznik/kursy/list", "kursy",
            "v2/przewoznik/przystanki/list", "przystanki",
            "v2/przewoznik/przystankiEx/list", "przystankiEx",
            "v2/przewoznik/oplata/dod/list", "oplatyDod",
            "v2/przewoznik/oplata/przewoz/list", "oplatyPrzewoz",
            "v2/przewoznik/oplata/przewoz/przyczynaspis/list", "przyczynySpis",
            "v2/kody/doktyp", "typyDokumentu");
    // EK control flags counted in the report's controlsSummary
    private static final String[][] KONTROLKI = {
            {"kontrOdblKas", "Kontrola przy odblokowanych kasownikach"}, {"kontrolkaBrak", "Brak kontrolki"},
            {"kontrolkaWypisZReki", "Kontrolka wypisana z ręki"}, {"raportKontrolera", "Raport kontrolera"},
            {"zmianaKursu", "Zmiana kursu"}};

    private final HttpServer http;
    private final JsonObject data;
    private final JsonArray druki;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    // drukId -> {inserted, updated} in ms; blanks of the data file have 0
    private final Map<Long, long[]> drukCzas = new HashMap<>();
    // last fetchDate given out; later changes are stamped no earlier, so customupdated sees them.
    // Times come from new Date(), as the app's do (Robolectric may shadow System.currentTimeMillis).
    private long lastFetch;
    private final Set<Long> wydaneBufory = new HashSet<>();
    private int wzNr;
    private int obrazNr;
    private final List<JsonObject> ekRaporty = new ArrayList<>();
    private final List<JsonObject> zrzuty = new ArrayList<>();
    // login -> granted
    private final Map<String, Boolean> odblokowania = new LinkedHashMap<>();

    private static final class HttpBlad extends RuntimeException {
        final int kod;

        HttpBlad(int kod, String msg) {
            super(msg);
            this.kod = kod;
        }
    }

    private KontrolerStubServer(JsonObject data) throws IOException {
        this.data = data;
        dates(data);
        druki = data.getAsJsonArray("druki");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext(ROOT, this::handle);
        http.start();
    }

    public static KontrolerStubServer start() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        return new KontrolerStubServer(JsonParser.parseString(json).getAsJsonObject());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    public String getQrText() {
        JsonObject qr = new JsonObject();
        qr.addProperty("appName", "tk_mobile");
        qr.addProperty("apiMode", "PROD");
        qr.addProperty("apiUrl", getBaseUrl());
        return Base64.getEncoder().encodeToString(gson.toJson(qr).getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized JsonArray getSavedEOdkItems() {
        JsonArray out = new JsonArray();
        for (JsonObject z : zrzuty) out.addAll(z.getAsJsonArray("items").deepCopy());
        return out;
    }

    public synchronized int getUploadedImageCount() {
        return obrazNr;
    }

    /** Logins whose unlock request waits for a decision. */
    public synchronized List<String> getUnlockRequests() {
        List<String> out = new ArrayList<>();
        odblokowania.forEach((login, ok) -> { if (!ok) out.add(login); });
        return out;
    }

    /** What an administrator does: the next unlock request of this login answers UNLOCKED. */
    public synchronized void grantUnlock(String login) {
        odblokowania.computeIfPresent(login, (k, v) -> true);
    }

    /** What an administrator does: the app config names this version as the latest. */
    public synchronized void publishVersion(String version) {
        data.getAsJsonObject("config").getAsJsonObject("updateConfig").addProperty("latestVesrion", version);
    }

    private void handle(HttpExchange ex) throws IOException {
        int kod = 200;
        Object wynik;
        try {
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            byte[] body = ex.getRequestBody().readAllBytes();
            String typ = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            if (typ.startsWith("application/x-www-form-urlencoded")) p.putAll(params(tekst(body)));
            synchronized (this) {
                wynik = route(ex, path, p, typ, body);
            }
        } catch (HttpBlad e) {
            kod = e.kod;
            wynik = blad(e.getMessage());
        } catch (RuntimeException e) {
            kod = 500;
            wynik = blad(String.valueOf(e));
        }
        boolean bajty = wynik instanceof byte[];
        byte[] out = bajty ? (byte[]) wynik : gson.toJson((JsonElement) wynik).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", bajty ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(kod, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(HttpExchange ex, String path, Map<String, String> p, String typ, byte[] body) {
        switch (path) {
            case "account/v2/login": return login(JsonParser.parseString(tekst(body)).getAsJsonObject());
            case "account/v2/unlock": return odblokuj(p.get("username"));
            case "account/pwdreset": return zmienHaslo(p.get("username"), p.get("newpassword"));
        }
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        JsonObject me = tokens.get(auth.startsWith("Bearer ") ? auth.substring(7).trim() : "");
        if (me == null) throw new HttpBlad(401, "Brak autoryzacji");
        long meId = me.get("pracId").getAsLong();

        if (LISTS.containsKey(path)) return data.get(LISTS.get(path)).deepCopy();
        if (path.startsWith("v2/kody/list/")) return filtr(data.getAsJsonArray("kody"), "kodGrupa", path.substring(13), true);
        switch (path) {
            case "system/v2/appconfig": return appConfig();
            case "v2/pracownik/list": return pracownicy();
            case "v2/pracownik/podpis/check": return podpis(me);
            case "v2/pracownik/podpis/download":
                String png = str(konto(me), "podpis");
                return png == null ? new byte[0] : Base64.getDecoder().decode(png);
            case "v2/kody/swieta": return swieta();
            case "v2/druki/list": return druki.deepCopy();
            case "v2/druki/list/custom":
                return "ALL".equals(p.get("filter")) ? druki.deepCopy() : filtr(druki, "kontrolerId", String.valueOf(meId), "ASSIGNED".equals(p.get("filter")));
            case "v2/druki/list/customv2": return drukiOd(null, 0);
            case "v2/druki/list/customupdated": return drukiOd(p.get("type"), Long.parseLong(p.get("dateFrom")));
            case "v2/druki/eodk/buffer/check": return buforDo(meId);
            case "v2/druki/eodk/buffer/wz": return wz(meId, p.get("bufferId"));
            case "v2/druki/eodk/drop/save": return zapiszZrzut(me, ex.getRequestHeaders().getFirst("app_version"), tablica(body));
            case "v2/druki/eodk/image/add": return dodajObraz(meId, multipart(typ, body));
            case "v2/druki/eodk/drop/validate":
                JsonObject z = zrzut(p.get("drop_id"), meId);
                return z == null ? blad("Nie znaleziono zrzutu " + p.get("drop_id")) : ok(walidacja(bledyZrzutu(z)));
            case "v2/druki/eodk/drop/report": return raportZrzutu(zrzut(p.get("report_id"), meId));
            case "v2/ekdocument/savev2": return zapiszKarty(me, tablica(body));
            case "v2/ekdocument/validate":
                JsonObject rv = raportEk(p.get("reportNo"), meId);
                return rv == null ? blad("Nie znaleziono raportu " + p.get("reportNo")) : ok(walidacja(bledyEk(rv)));
            case "v2/ekdocument/report":
                JsonObject rr = raportEk(p.get("reportNo"), meId);
                return rr == null ? blad("Nie znaleziono raportu " + p.get("reportNo")) : ok(raportEk(rr));
            case "v2/pnaaddress/config":
            case "v2/pnaaddress/counter":
            case "v2/pnaaddress/page": return pna(path, p.get("no"));
            case "v2/statistics/list": return statystyki(meId);
            default: throw new HttpBlad(404, "Nieznana ścieżka: " + path);
        }
    }

    // ---- account

    private JsonObject login(JsonObject rq) {
        JsonObject u = uzytkownik(str(rq, "username"));
        boolean ok = u != null && str(konto(u), "haslo").equals(str(rq, "password"));
        JsonObject r = new JsonObject();
        r.addProperty("success", ok);
        if (ok) {
            String token = UUID.randomUUID().toString();
            tokens.put(token, u);
            r.addProperty("token", token);
            r.add("me", bezKonta(u));
        } else {
            r.addProperty("message", "BAD_LOGIN_OR_PWD");
        }
        return r;
    }

    private JsonObject odblokuj(String login) {
        JsonObject u = uzytkownik(login);
        if (u == null) return blad("Nieznany użytkownik: " + login);
        login = str(konto(u), "login");
        Boolean zgoda = odblokowania.get(login);
        String status;
        if (zgoda == null) {
            odblokowania.put(login, false);
            status = "REQUEST_DONE";
        } else if (zgoda) {
            odblokowania.remove(login);
            status = "UNLOCKED";
        } else {
            status = "WAITING_FOR_UNLOCK";
        }
        return ok(new JsonPrimitive(status));
    }

    private JsonObject zmienHaslo(String login, String haslo) {
        JsonObject u = uzytkownik(login), r = new JsonObject();
        String kodBledu = u == null ? "USER_NOT_FOUND" : haslo == null || haslo.isEmpty() ? "EMPTY_PASSWORD" : null;
        if (kodBledu == null) konto(u).addProperty("haslo", haslo);
        r.addProperty("success", kodBledu == null);
        if (kodBledu != null) r.addProperty("exceptionCode", kodBledu);
        return r;
    }

    // ---- dictionaries

    private JsonObject appConfig() {
        JsonObject c = data.getAsJsonObject("config").deepCopy();
        c.addProperty("currentTime", fmt(new Date()));
        JsonObject upd = c.getAsJsonObject("updateConfig");
        upd.addProperty("updateUrl", getBaseUrl() + str(upd, "updateUrl"));
        return c;
    }

    private JsonArray pracownicy() {
        JsonArray out = new JsonArray();
        for (JsonObject u : obiekty(data.getAsJsonArray("pracownicy"))) out.add(bezKonta(u));
        return out;
    }

    private JsonObject podpis(JsonObject me) {
        JsonObject k = konto(me), r = new JsonObject();
        r.addProperty("hasSignature", k.has("podpis"));
        if (k.has("podpis")) r.add("lasUpdDate", k.get("podpisData"));
        return r;
    }

    // fixed-date holidays of the years since 2020 (the fee tables' years) and the next year, at local midnight
    private JsonArray swieta() {
        JsonArray out = new JsonArray();
        List<JsonObject> sw = obiekty(data.getAsJsonArray("swieta"));
        int rok = LocalDate.now().getYear();
        for (int r = 2020; r <= rok + 1; r++) {
            for (int i = 0; i < sw.size(); i++) {
                LocalDate d = LocalDate.parse(r + "-" + str(sw.get(i), "mmdd"));
                JsonObject o = new JsonObject();
                o.addProperty("dzienId", r * 100 + i + 1);
                o.addProperty("dzien", fmt(Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant())));
                o.addProperty("dzienOpis", str(sw.get(i), "dzienOpis"));
                out.add(o);
            }
        }
        return out;
    }

    private JsonElement pna(String path, String no) {
        JsonObject pna = data.getAsJsonObject("pna"), r = new JsonObject();
        JsonArray adresy = pna.getAsJsonArray("adresy");
        int rozmiar = pna.get("pageSize").getAsInt();
        if (path.endsWith("config")) {
            r.add("lastUpdated", pna.get("lastUpdated"));
        } else if (path.endsWith("counter")) {
            r.addProperty("totalPages", (adresy.size() + rozmiar - 1) / rozmiar);
        } else {
            JsonArray strona = new JsonArray();
            int od = (Integer.parseInt(no) - 1) * rozmiar;
            for (int i = Math.max(od, 0); i < Math.min(od + rozmiar, adresy.size()); i++) strona.add(adresy.get(i).deepCopy());
            return strona;
        }
        return r;
    }

    // okres computed from monthOffset, so the data stays current; a row without it is "ALL"
    private JsonArray statystyki(long meId) {
        JsonArray out = new JsonArray();
        for (JsonObject s : obiekty(filtr(data.getAsJsonArray("statystyki"), "pracId", String.valueOf(meId), true))) {
            s.remove("pracId");
            JsonElement przes = s.remove("monthOffset");
            s.addProperty("okres", przes == null ? "ALL" : YearMonth.now().plusMonths(przes.getAsInt()).toString());
            s.addProperty("dataUtworzenia", fmt(new Date()));
            out.add(s);
        }
        return out;
    }

    // ---- blanks and the eODK buffer

    private JsonObject drukiOd(String typ, long od) {
        JsonArray lista = new JsonArray();
        for (JsonObject d : obiekty(druki)) {
            long[] t = drukCzas.getOrDefault(d.get("drukId").getAsLong(), new long[2]);
            if (typ == null || ("inserted".equals(typ) ? t[0] >= od : "updated".equals(typ) && t[0] < od && t[1] >= od)) lista.add(d.deepCopy());
        }
        lastFetch = Math.max(lastFetch, (new Date().getTime() / 1000 + 1) * 1000);
        JsonObject r = new JsonObject();
        r.addProperty("fetchDate", fmt(new Date(lastFetch)));
        r.add("itemList", lista);
        return r;
    }

    private long znacznik() {
        return Math.max(new Date().getTime(), lastFetch);
    }

    private JsonObject buforDo(long meId) {
        JsonObject r = new JsonObject();
        r.addProperty("bufferId", 0);
        for (JsonObject b : obiekty(data.getAsJsonArray("bufory"))) {
            if (b.get("pracId").getAsLong() == meId && !wydaneBufory.contains(b.get("bufferId").getAsLong())) {
                r.add("bufferId", b.get("bufferId"));
                break;
            }
        }
        return r;
    }

    // WZ document: the buffer's eODK blanks are assigned to the user, the buffer is consumed
    private JsonObject wz(long meId, String bufferId) {
        JsonObject b = find(data.getAsJsonArray("bufory"), "bufferId", bufferId), r = new JsonObject();
        int ile = 0;
        if (b != null && b.get("pracId").getAsLong() == meId && wydaneBufory.add(b.get("bufferId").getAsLong())) {
            ile = b.get("ilosc").getAsInt();
            long drukId = 0;
            for (JsonObject d : obiekty(druki)) drukId = Math.max(drukId, d.get("drukId").getAsLong());
            for (int i = 0; i < ile; i++) {
                int nr = b.get("nrOd").getAsInt() + i;
                JsonObject d = new JsonObject();
                d.addProperty("drukId", ++drukId);
                d.addProperty("drukTyp", 0);
                d.addProperty("drukNr", String.format("%s%06d", str(b, "seria"), nr));
                d.addProperty("kontrolerId", meId);
                d.addProperty("seria", str(b, "seria"));
                d.addProperty("nrKolejny", nr);
                d.addProperty("odRodzaj", "eODK");
                d.addProperty("czySprawa", "N");
                druki.add(d);
                drukCzas.put(drukId, new long[]{znacznik(), znacznik()});
            }
            r.addProperty("dokId", ++wzNr);
            r.addProperty("dokNo", String.format("WZ/%d/%04d", LocalDate.now().getYear(), wzNr));
        } else {
            r.addProperty("dokId", 0);
            r.addProperty("dokNo", "");
        }
        r.addProperty("odMandateCount", ile);
        return r;
    }

    // ---- EK cards

    private JsonObject zapiszKarty(JsonObject me, JsonArray karty) {
        if (karty.size() == 0) return blad("Brak kart do zapisania");
        int id = ekRaporty.size() + 1;
        JsonObject rap = new JsonObject(), d = new JsonObject();
        rap.addProperty("reportId", id);
        rap.addProperty("reportNo", String.format("EK/%d/%06d", LocalDate.now().getYear(), id));
        rap.addProperty("reportDate", fmt(new Date()));
        rap.add("pracId", me.get("pracId"));
        rap.add("karty", karty);
        ekRaporty.add(rap);
        d.add("reportId", rap.get("reportId"));
        d.add("reportNo", rap.get("reportNo"));
        return ok(d);
    }

    private JsonObject raportEk(String reportNo, long meId) {
        for (JsonObject r : ekRaporty) {
            if (str(r, "reportNo").equals(reportNo) && r.get("pracId").getAsLong() == meId) return r;
        }
        return null;
    }

    private JsonArray bledyEk(JsonObject rap) {
        JsonArray bledy = new JsonArray();
        for (JsonObject karta : obiekty(rap.getAsJsonArray("karty"))) {
            JsonObject rodzaj = find(rodzajeKontroli(), "symbol", str(karta, "kartaRodzaj"));
            if (rodzaj == null) bladEk(bledy, karta, null, "Nieznany rodzaj kontroli: " + str(karta, "kartaRodzaj"));
            for (JsonObject k : obiekty(karta.getAsJsonArray("kontrole"))) {
                JsonObject przew = find(data.getAsJsonArray("przewoznicy"), "przewoznkId", str(k, "przewoznikId"));
                if (przew == null) {
                    bladEk(bledy, karta, k, "Nieznany przewoźnik: " + str(k, "przewoznikNazwa"));
                } else if (rodzaj != null && !dozwolony(str(k, "przewoznikId"), str(rodzaj, "symbol"))) {
                    bladEk(bledy, karta, k, "Rodzaj kontroli " + str(rodzaj, "symbol") + " niedozwolony u przewoźnika " + str(przew, "nazwa"));
                }
                if (rodzaj != null && "T".equals(str(rodzaj, "wymaganyKierowca"))) {
                    JsonObject kierowca = find(data.getAsJsonArray("pracownicy"), "pracId", str(k, "kierowcaId"));
                    if (kierowca == null || !"Kierowca".equals(str(kierowca, "rola"))) bladEk(bledy, karta, k, "Brak kierowcy wymaganego dla rodzaju kontroli");
                }
                for (JsonObject o : aktywne(k, "oplaty")) {
                    JsonObject d = find(druki, "drukNr", str(o, "oplataDokNr"));
                    if (d == null || !str(d, "kontrolerId").equals(str(o, "kontrolerId"))) {
                        bladEk(bledy, karta, k, "Druk nr " + str(o, "oplataDokNr") + " nie jest przypisany do kontrolera");
                    }
                }
            }
        }
        return bledy;
    }

    private void bladEk(JsonArray bledy, JsonObject karta, JsonObject kontrola, String opis) {
        JsonObject b = new JsonObject();
        b.addProperty("ekCardNo", str(karta, "kartaNr"));
        Date data = kontrola == null ? null : parse(str(kontrola, "kontrolaData"));
        if (data != null) b.addProperty("controlDate", fmt(data));
        b.addProperty("errorDesc", opis);
        bledy.add(b);
    }

    private boolean dozwolony(String przewoznikId, String symbol) {
        for (JsonObject o : obiekty(filtr(data.getAsJsonArray("przewoznikRodzajeKontroli"), "przewoznikId", przewoznikId, true))) {
            if (symbol.equals(str(o, "kontrolaTyp"))) return true;
        }
        return false;
    }

    private JsonObject raportEk(JsonObject rap) {
        JsonObject r = naglowek(rap.get("reportId"), rap.get("reportNo"), rap.get("reportDate"), rap.get("pracId"));
        Map<String, Integer> typy = new LinkedHashMap<>(), przew = new LinkedHashMap<>(), kontrolki = new LinkedHashMap<>(), od = new LinkedHashMap<>();
        Map<Long, int[]> kontrolerzy = new LinkedHashMap<>();
        for (String[] f : KONTROLKI) kontrolki.put(f[1], 0);
        od.put("ODK", 0);
        od.put("ODG", 0);
        for (JsonObject karta : obiekty(rap.getAsJsonArray("karty"))) {
            inc(typy, str(karta, "kartaRodzaj"));
            for (JsonObject k : obiekty(karta.getAsJsonArray("kontrole"))) {
                inc(przew, nazwaPrzewoznika(k));
                for (String[] f : KONTROLKI) if (flag(k, f[0]) == 1) inc(kontrolki, f[1]);
                Set<Long> byli = new HashSet<>();
                for (JsonObject kk : aktywne(k, "kontrolerzy")) {
                    long id = kk.get("kontrolerId").getAsLong();
                    if (byli.add(id)) kontrolerzy.computeIfAbsent(id, x -> new int[3])[0]++;
                }
                for (JsonObject o : aktywne(k, "oplaty")) {
                    boolean odg = flag(o, "oplataTyp") == 1;
                    inc(od, odg ? "ODG" : "ODK");
                    if (o.has("kontrolerId")) kontrolerzy.computeIfAbsent(o.get("kontrolerId").getAsLong(), x -> new int[3])[odg ? 2 : 1]++;
                }
            }
        }
        JsonArray podsum = new JsonArray();
        kontrolerzy.forEach((id, n) -> {
            JsonObject u = find(data.getAsJsonArray("pracownicy"), "pracId", id), o = new JsonObject();
            o.addProperty("controllerId", id);
            o.addProperty("firstName", nz(str(u, "imie")));
            o.addProperty("lastName", nz(str(u, "nazwisko")));
            o.addProperty("controllerNo", nz(str(u, "pracNr")));
            o.addProperty("controlCount", n[0]);
            o.addProperty("odkCount", n[1]);
            o.addProperty("odgCount", n[2]);
            podsum.add(o);
        });
        r.add("cardTypeSummary", liczniki(typy));
        r.add("providerSummary", liczniki(przew));
        r.add("controlsSummary", liczniki(kontrolki));
        r.add("mandatesSummary", liczniki(od));
        r.add("controllerSummary", podsum);
        r.add("errorList", bledyEk(rap));
        r.add("additionalInfo", new JsonArray());
        return r;
    }

    // ---- eODK drops

    private JsonObject zapiszZrzut(JsonObject me, String wersja, JsonArray items) {
        if (items.size() == 0) return blad("Brak dokumentów eODK do zapisania");
        int id = zrzuty.size() + 1;
        JsonObject z = new JsonObject(), d = new JsonObject();
        z.addProperty("dropId", id);
        z.addProperty("reportNr", String.format("ZR/%d/%06d", LocalDate.now().getYear(), id));
        z.addProperty("sentDate", fmt(new Date()));
        z.add("pracId", me.get("pracId"));
        z.addProperty("appVersion", nz(wersja));
        z.add("items", items);
        z.add("obrazy", new JsonArray());
        zrzuty.add(z);
        // the used blank becomes a case, which the next sync's "updated" list carries
        for (JsonObject it : obiekty(items)) {
            JsonObject druk = find(druki, "drukId", str(it, "drukId"));
            if (druk != null) {
                druk.addProperty("czySprawa", "T");
                drukCzas.computeIfAbsent(druk.get("drukId").getAsLong(), x -> new long[2])[1] = znacznik();
            }
        }
        d.add("dropId", z.get("dropId"));
        d.add("reportNr", z.get("reportNr"));
        d.add("sentDate", z.get("sentDate"));
        return ok(d);
    }

    private JsonObject zrzut(String dropId, long meId) {
        int id = dropId == null ? 0 : Integer.parseInt(dropId.trim());
        if (id < 1 || id > zrzuty.size()) return null;
        JsonObject z = zrzuty.get(id - 1);
        return z.get("pracId").getAsLong() == meId ? z : null;
    }

    private JsonObject dodajObraz(long meId, Map<String, byte[]> czesci) {
        JsonObject z = zrzut(tekst(czesci.get("zrzutId")), meId);
        if (z == null) return blad("Nie znaleziono zrzutu " + tekst(czesci.get("zrzutId")));
        byte[] plik = czesci.get("docImage");
        if (plik == null || plik.length == 0) return blad("Brak pliku obrazu");
        JsonObject o = new JsonObject();
        o.addProperty("imageId", ++obrazNr);
        for (String k : new String[]{"drukId", "drukNr", "drukData", "fileType"}) o.addProperty(k, tekst(czesci.get(k)));
        o.addProperty("size", plik.length);
        z.getAsJsonArray("obrazy").add(o);
        return ok(new JsonPrimitive(obrazNr));
    }

    private JsonArray bledyZrzutu(JsonObject z) {
        JsonArray bledy = new JsonArray();
        int poz = 0;
        for (JsonObject it : obiekty(z.getAsJsonArray("items"))) {
            poz++;
            String przewId = str(it, "przewoznikId");
            if (find(data.getAsJsonArray("przewoznicy"), "przewoznkId", przewId) == null) bladZrzutu(bledy, poz, it, "Nieznany przewoźnik");
            JsonObject druk = find(druki, "drukId", str(it, "drukId"));
            if (druk == null || !"eODK".equals(str(druk, "odRodzaj")) || !str(druk, "kontrolerId").equals(str(z, "pracId"))) {
                bladZrzutu(bledy, poz, it, "Druk nie jest przypisany do kontrolera");
            }
            JsonObject st = stawka(przewId, str(it, "przyczynaId"), parse(str(it, "kontrolaData")));
            if (st == null || !rowne(st, "oplataOkres1", it, "oplataObnizona") || !rowne(st, "oplataOkres2", it, "oplataPodst")) {
                bladZrzutu(bledy, poz, it, "Opłaty niezgodne z cennikiem przewoźnika");
            }
            if (flag(it, "wydrukOryginal") == 1 && find(z.getAsJsonArray("obrazy"), "drukId", str(it, "drukId")) == null) {
                bladZrzutu(bledy, poz, it, "Brak obrazu wydruku oryginału");
            }
        }
        return bledy;
    }

    private void bladZrzutu(JsonArray bledy, int poz, JsonObject it, String opis) {
        JsonObject b = new JsonObject();
        b.addProperty("posNumber", poz);
        b.addProperty("description", opis);
        b.addProperty("eodkNr", nz(str(it, "eodkNr")));
        bledy.add(b);
    }

    private JsonObject stawka(String przewoznikId, String przyczynaId, Date dzien) {
        if (dzien == null) return null;
        for (JsonObject o : obiekty(filtr(data.getAsJsonArray("oplatyDod"), "przewoznikId", przewoznikId, true))) {
            Date od = parse(str(o, "dataOd")), dO = parse(str(o, "dataDo"));
            if (String.valueOf(przyczynaId).equals(str(o, "przyczynaId")) && !od.after(dzien) && (dO == null || !dO.before(dzien))) return o;
        }
        return null;
    }

    private JsonObject raportZrzutu(JsonObject z) {
        if (z == null) throw new HttpBlad(404, "Nie znaleziono zrzutu");
        JsonObject r = naglowek(z.get("dropId"), z.get("reportNr"), z.get("sentDate"), z.get("pracId"));
        Map<String, Integer> przew = new LinkedHashMap<>(), przyczyny = new LinkedHashMap<>();
        JsonArray lista = new JsonArray();
        Date min = null, max = null;
        List<JsonObject> items = obiekty(z.getAsJsonArray("items"));
        for (JsonObject it : items) {
            Date d = parse(str(it, "kontrolaData"));
            if (d != null && (min == null || d.before(min))) min = d;
            if (d != null && (max == null || d.after(max))) max = d;
            inc(przew, nazwaPrzewoznika(it));
            JsonObject kod = find(filtr(data.getAsJsonArray("kody"), "kodGrupa", "3", true), "kodId", str(it, "przyczynaId"));
            inc(przyczyny, kod != null ? str(kod, "opis") : str(it, "przyczyna"));
            JsonObject e = new JsonObject();
            e.addProperty("posNumber", lista.size() + 1);
            e.addProperty("eodkNr", nz(str(it, "eodkNr")));
            if (d != null) e.addProperty("issueDate", fmt(d));
            e.addProperty("mandateValue", BigDecimal.valueOf(liczba(it, "oplataPodst") + liczba(it, "oplataBilet")).setScale(2, RoundingMode.HALF_UP));
            lista.add(e);
        }
        Date teraz = new Date();
        r.addProperty("eodkCount", items.size());
        r.addProperty("minOdkDate", fmt(min != null ? min : teraz));
        r.addProperty("maxOdkDate", fmt(max != null ? max : teraz));
        r.add("providerSummary", liczniki(przew));
        r.add("reasonSummary", liczniki(przyczyny));
        r.add("eodkList", lista);
        r.add("errorList", bledyZrzutu(z));
        JsonArray info = new JsonArray();
        JsonObject obrazy = new JsonObject();
        obrazy.addProperty("name", "Przesłane obrazy wydruków");
        obrazy.addProperty("value", String.valueOf(z.getAsJsonArray("obrazy").size()));
        info.add(obrazy);
        r.add("additionalInfo", info);
        r.add("appVersion", z.get("appVersion"));
        return r;
    }

    // ---- report parts

    private JsonObject naglowek(JsonElement id, JsonElement nr, JsonElement data, JsonElement pracId) {
        JsonObject r = new JsonObject(), tworca = new JsonObject(), miejsce = new JsonObject();
        JsonObject u = find(this.data.getAsJsonArray("pracownicy"), "pracId", pracId.getAsString());
        JsonObject firma = this.data.getAsJsonObject("config").getAsJsonObject("companyData");
        String teraz = fmt(new Date());
        r.add("reportId", id);
        r.add("reportNo", nr);
        r.add("reportDate", data);
        r.addProperty("serverIssueDate", teraz);
        tworca.addProperty("userNo", nz(str(u, "pracNr")));
        tworca.addProperty("firstname", nz(str(u, "imie")));
        tworca.addProperty("lastname", nz(str(u, "nazwisko")));
        r.add("reportCreator", tworca);
        miejsce.add("issuePlace", firma.get("city"));
        miejsce.addProperty("issueDate", teraz);
        miejsce.add("companyName", firma.get("name"));
        miejsce.add("street", firma.get("street"));
        miejsce.add("zipCode", firma.get("zipCode"));
        miejsce.add("city", firma.get("city"));
        r.add("reportPlace", miejsce);
        return r;
    }

    private String nazwaPrzewoznika(JsonObject o) {
        JsonObject p = find(data.getAsJsonArray("przewoznicy"), "przewoznkId", str(o, "przewoznikId"));
        return p != null ? str(p, "nazwa") : str(o, "przewoznikNazwa");
    }

    private static JsonObject walidacja(JsonArray bledy) {
        JsonObject r = new JsonObject();
        r.addProperty("hasErrors", bledy.size() > 0);
        return r;
    }

    private static void inc(Map<String, Integer> m, String k) {
        m.merge(k == null ? "brak" : k, 1, Integer::sum);
    }

    private static JsonArray liczniki(Map<String, Integer> m) {
        JsonArray out = new JsonArray();
        m.forEach((k, v) -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", k);
            o.addProperty("count", v);
            out.add(o);
        });
        return out;
    }

    // ---- data helpers

    private JsonArray rodzajeKontroli() {
        return data.getAsJsonObject("config").getAsJsonObject("ekConfig").getAsJsonArray("rodzajeKontroli");
    }

    private JsonObject uzytkownik(String login) {
        for (JsonObject u : obiekty(data.getAsJsonArray("pracownicy"))) {
            if (login != null && login.equalsIgnoreCase(str(konto(u), "login"))) return u;
        }
        return null;
    }

    private static JsonObject konto(JsonObject u) {
        return u.has("konto") ? u.getAsJsonObject("konto") : new JsonObject();
    }

    private static JsonObject bezKonta(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("konto");
        return o;
    }

    private static List<JsonObject> obiekty(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    // entries of a sent list not soft-deleted by the app
    private static List<JsonObject> aktywne(JsonObject o, String klucz) {
        List<JsonObject> out = obiekty(o.getAsJsonArray(klucz));
        out.removeIf(x -> flag(x, "deleted") == 1);
        return out;
    }

    private static JsonObject find(JsonArray a, String klucz, Object wartosc) {
        for (JsonObject o : obiekty(a)) {
            String s = str(o, klucz);
            if (s != null && wartosc != null && s.equalsIgnoreCase(wartosc.toString())) return o;
        }
        return null;
    }

    // copies of the entries whose key equals (rowne) or differs from the value
    private static JsonArray filtr(JsonArray a, String klucz, String wartosc, boolean rowne) {
        JsonArray out = new JsonArray();
        for (JsonObject o : obiekty(a)) if (Objects.equals(wartosc, str(o, klucz)) == rowne) out.add(o.deepCopy());
        return out;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static int flag(JsonObject o, String k) {
        String s = str(o, k);
        return s == null ? 0 : (int) Double.parseDouble(s);
    }

    private static double liczba(JsonObject o, String k) {
        String s = str(o, k);
        return s == null ? 0 : Double.parseDouble(s);
    }

    private static boolean rowne(JsonObject a, String ka, JsonObject b, String kb) {
        return Math.abs(liczba(a, ka) - liczba(b, kb)) < 0.005;
    }

    private static JsonObject ok(JsonElement dane) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.add("data", dane);
        return r;
    }

    private static JsonObject blad(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("exceptionMsg", msg);
        return r;
    }

    // ---- dates

    private static String fmt(Date d) {
        return new SimpleDateFormat(DATE_OUT).format(d);
    }

    private static Date parse(String s) {
        if (s == null) return null;
        for (String wzor : DATE_IN) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(wzor);
                f.setLenient(false);
                return f.parse(s);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    // date-only strings of the data file ("yyyy-MM-dd") become local midnight in the output form
    private static void dates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("\\d{4}-\\d{2}-\\d{2}")) {
                    en.setValue(new JsonPrimitive(fmt(parse(v.getAsString()))));
                } else {
                    dates(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) dates(v);
        }
    }

    // ---- request parsing

    private static String tekst(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static JsonArray tablica(byte[] body) {
        return JsonParser.parseString(tekst(body)).getAsJsonArray();
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // multipart/form-data parts by name; ISO-8859-1 keeps the bytes as they are
    private static Map<String, byte[]> multipart(String typ, byte[] body) {
        Map<String, byte[]> czesci = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(typ);
        if (!b.find()) return czesci;
        for (String czesc : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int i = czesc.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(i < 0 ? "" : czesc.substring(0, i));
            if (!n.find()) continue;
            String v = czesc.substring(i + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            czesci.put(n.group(1), v.getBytes(StandardCharsets.ISO_8859_1));
        }
        return czesci;
    }
}
