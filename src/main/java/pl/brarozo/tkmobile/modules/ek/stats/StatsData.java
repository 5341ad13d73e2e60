/*
 * Computes inspection statistics for one date range. It builds SQLite queries as strings, runs
 * them on the ActiveAndroid database, and then either returns a count or text or adds one TextView
 * per result row to a caller's LinearLayout. Every query joins tEkKontrola to EkKarta, filters on
 * whether the card's data_wyslania is null (chosen by rangeCurrent), and bounds kontrola_data by
 * both dates in epoch milliseconds. getProvidersbyControllers calls getProviderControlls once per
 * controller row, so it runs one extra query for each line it adds.
 */
package pl.brarozo.tkmobile.modules.ek.stats;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.MeHolder;

public class StatsData {
    /**
     * True keeps controls whose joined EkKarta row has a null data_wyslania, and the left join
     * puts controls with no matching card in this set too. False keeps only controls whose card
     * has data_wyslania set.
     */
    private boolean rangeCurrent;
    /**
     * Both bounds enter SQL as getTime() milliseconds inside BETWEEN, so a control exactly on
     * either bound is included.
     */
    private Date dateFrom;
    private Date dateTo;
    private Context ctx;

    private String getHistorySql() {
        if (rangeCurrent) {
            return " k1.data_wyslania is null ";
        }

        return " k1.data_wyslania is not null ";
    }

    /**
     * Moves to the first row so single-row aggregate results can be read at once; methods that
     * iterate must rewind to -1 first.
     */
    private Cursor getQuery(String sql) {
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public StatsData(Context ctx, boolean rangeCurrent, Date dateFrom, Date dateTo) {
        this.ctx = ctx;
        this.rangeCurrent = rangeCurrent;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    /**
     * count(*) without GROUP BY always yields one row, so an empty range reads as 0 rather than
     * failing.
     */
    public int getControlCount() {
        String where = "where " + getHistorySql() + " and k.kontrola_data between " +
                dateFrom.getTime() + " and  " + dateTo.getTime();

        Cursor c = getQuery("select count(*) as ile from tEkKontrola k left join EkKarta k1 on k1.Id = k.karta_id " + where);

        int rc = c.getInt(c.getColumnIndexOrThrow("ile"));
        c.close();
        return rc;
    }

    /**
     * Returns one comma-joined "carrier (count)" entry per carrier, e.g. A with 3 controls and B
     * with 1 gives "A (3),B (1)", or an empty string when nothing matches. With all false, only
     * controls that list the controller in tEkKontroler are counted; with all true that join is
     * dropped and every control in the range counts.
     */
    public String getProviderControlls(int controller, boolean all) {
        final List<String> providers = new ArrayList<>();
        final StringBuilder sb = new StringBuilder();

        if (all == false) {
            sb.append(
                    "select k.przewoznik_id, k.przewoznik_nazwa,  count(*) as ile " +
                            " from tEkKontrola k " +
                            "left join tEkKontroler ko on ko.kontrola_id = k.Id " +
                            "left join EkKarta k1 on k1.Id = k.karta_id "
            );
            sb.append(
                    "where " + getHistorySql() + " and ko.kontroler_id = " + controller +
                            " and k.kontrola_data between " +
                            dateFrom.getTime() + " and  " + dateTo.getTime() + " "
            );
            sb.append(
                    "group by k.przewoznik_id, k.przewoznik_nazwa"
            );
        }

        else {
            sb.append(
                    "select k.przewoznik_id, k.przewoznik_nazwa,  count(*) as ile " +
                            " from tEkKontrola k left join EkKarta k1 on k1.Id = k.karta_id "
            );
            sb.append(
                    "where " + getHistorySql() +
                            " and k.kontrola_data between " + dateFrom.getTime() + " and  "
                            + dateTo.getTime() + " "
            );
            sb.append(
                    "group by k.przewoznik_id, k.przewoznik_nazwa"
            );
        }

        Cursor c = getQuery(sb.toString());
        // getQuery already moved to the first row, and without this rewind moveToNext would skip
        // it.
        c.moveToPosition(-1);

        while (c.moveToNext()) {
            int ile = c.getInt(c.getColumnIndexOrThrow("ile"));
            String prz = c.getString(c.getColumnIndexOrThrow("przewoznik_nazwa"));
            providers.add(prz + " (" + ile + ")");
        }
        c.close();
        return TextUtils.join(",", providers);
    }

    /**
     * Counts tEkOplata rows of type odkOdg whose control lies in the range; where2 begins with the
     * ")" that closes the IN subquery.
     */
    public int getOdkOdgCount(int odkOdg) {
        String where = "where " + getHistorySql() + " and  k.kontrola_data between " +
                dateFrom.getTime() + " and  " + dateTo.getTime();
        String where2 = ") and o.oplata_typ = " + Integer.toString(odkOdg);
        Cursor c = getQuery("select count(*) as ile from tEkOplata o where o.kontrola_id in ( select k.Id from tEkKontrola k left join EkKarta k1 on k1.Id = k.karta_id " + where +
                where2);
        int rc = c.getInt(c.getColumnIndexOrThrow("ile"));
        c.close();
        return rc;
    }

    /**
     * Adds one "pracNr (count)" line per controller with payments of type odkOdg in the range, or
     * '???' when there is no tPracownik match, or a single "---" line when there are no rows. The
     * oplata_typ filter drops controls that have no tEkOplata row despite the left join.
     */
    public void getOdkOdgByControllers(int odkOdg, LinearLayout layout) {
        String where = "where " + getHistorySql() + " and  k.kontrola_data between " +
                dateFrom.getTime() + " and  " + dateTo.getTime() + " ";
        String where2 = "and o.oplata_typ = " + Integer.toString(odkOdg) + " ";
        Cursor c = getQuery("select o.kontroler_id, ifnull(p.pracNr, '???') pracNr, count(*) as ile from tEkKontrola k " +
                "left join EkKarta k1 on k1.Id = k.karta_id " +
                "left join tEkOplata o on k.Id = o.kontrola_id " +
                "left join tPracownik  p on p.pracId = o.kontroler_id "
                + where + where2 +
                "group by o.kontroler_id, ifnull(p.pracNr, '???')");

        if (c.getCount() > 0) {
            c.moveToPosition(-1);
            while (c.moveToNext()) {
                int ile = c.getInt(c.getColumnIndexOrThrow("ile"));
                String nr = c.getString(c.getColumnIndexOrThrow("pracNr"));

                TextView tv = createTextView(nr + " (" + ile + ")");
                layout.addView(tv);
            }
        } else {
            TextView tv = createTextView("---");
            layout.addView(tv);
        }
        c.close();
    }


    /**
     * Full-width, wrap-height row of normal black 15dip text, shared by every layout method here.
     */
    private TextView createTextView(String txt) {
        TextView tv = new TextView(ctx);
        tv.setText(txt);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        tv.setTypeface(tv.getTypeface(), Typeface.NORMAL);
        tv.setTextColor(ctx.getResources().getColor(R.color.colorBlack));
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        );
        return tv;
    }


    /**
     * Same per-carrier counts as getProviderControlls with all true, but added as layout lines,
     * with "---" for an empty range.
     */
    public void getControllsbyProvider(LinearLayout layout) {
        String where = "where " + getHistorySql() + " and k.kontrola_data between " +
                dateFrom.getTime() + " and  " + dateTo.getTime() + " ";
        Cursor c = getQuery("select k.przewoznik_id, k.przewoznik_nazwa,  count(*) as ile  from tEkKontrola k " +
                "left join EkKarta k1 on k1.Id = k.karta_id " + where +
                "group by k.przewoznik_id, k.przewoznik_nazwa"

        );

        if (c.getCount() > 0) {
            c.moveToPosition(-1);
            while (c.moveToNext()) {
                int ile = c.getInt(c.getColumnIndexOrThrow("ile"));
                String nr = c.getString(c.getColumnIndexOrThrow("przewoznik_nazwa"));
                TextView tv = createTextView(nr + " (" + ile + ")");
                layout.addView(tv);
            }
        } else {
            TextView tv = createTextView("---");
            layout.addView(tv);
        }
        c.close();
    }


    /**
     * Lists controllers with at least one control in the range and then, through UNION ALL, the
     * employee whose pracId comes from MeHolder.GetMeId(). That second branch ignores the range,
     * so "---" appears only when that employee row is absent too.
     */
    public void getProvidersbyControllers(LinearLayout layout) {
        String where = "where " + getHistorySql() + " and ko.kontroler_id > 0 and p.pracId > 0 and  k.kontrola_data between " +
                dateFrom.getTime() + " and  " + dateTo.getTime() + " ";

        String where2 = "where p.pracId =  " + MeHolder.GetMeId();

        Cursor c = getQuery(
                "select ko.kontroler_id as kontroler_id, p.pracNr from tEkKontrola k " +
                        "left join EkKarta k1 on k1.Id = k.karta_id " +
                        "left join tEkKontroler ko on ko.kontrola_id = k.Id " +
                        "left join tPracownik  p on p.pracId = ko.kontroler_id " + where + "group by ko.kontroler_id, p.pracNr " +
                        "union all " +
                        "select p.pracId as kontroler_id, p.pracNr from tPracownik p " + where2
        );

        if (c.getCount() > 0) {
            c.moveToPosition(-1);
            while (c.moveToNext()) {
                int pracId = c.getInt(c.getColumnIndexOrThrow("kontroler_id"));
                // A row matching the current user's id gets carrier counts over every control in
                // the range; the others get only controls they are listed on.
                boolean all = MeHolder.GetMeId().equals(pracId);
                String pracNr = c.getString(c.getColumnIndexOrThrow("pracNr"));
                String kontroli = getProviderControlls(pracId, all);
                TextView tv = createTextView(pracNr + " (" + kontroli + ")");
                layout.addView(tv);
            }
        } else {
            TextView tv = createTextView("---");
            layout.addView(tv);
        }
        c.close();
    }
}
