/*
 * Supplies ActiveAndroid with its database setup: which model classes map to tables, the database
 * file name and the schema version. ActiveAndroid calls getConfiguration when the provider starts
 * and uses the result to open or upgrade the SQLite database.
 */
package pl.brarozo.tkmobile.application;

import com.activeandroid.Configuration;
import com.activeandroid.content.ContentProvider;

import pl.brarozo.tkmobile.model.Pracownik;
import pl.brarozo.tkmobile.model.StatWskSkutKolor;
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
import pl.brarozo.tkmobile.modules.config.model.Config;
import pl.brarozo.tkmobile.modules.config.model.EOdkPrintRegulation;
import pl.brarozo.tkmobile.modules.config.model.EOdkPrintSection1;
import pl.brarozo.tkmobile.modules.config.model.EOdkPrintSection2;
import pl.brarozo.tkmobile.modules.ek.model.EkKarta;
import pl.brarozo.tkmobile.modules.ek.model.EkKontrola;
import pl.brarozo.tkmobile.modules.ek.model.EkKontroler;
import pl.brarozo.tkmobile.modules.ek.model.EkOplata;
import pl.brarozo.tkmobile.modules.ek.model.EkReport;
import pl.brarozo.tkmobile.modules.ek.model.Mandat;
import pl.brarozo.tkmobile.modules.ek.model.RodzajKontroli;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkDropData;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkPersonDataSourceItem;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkPersonNoDataReasonItem;
import pl.brarozo.tkmobile.modules.statistics.model.StatisticsItem;
import pl.brarozo.tkmobile.modules.statistics.model.StatisticsPrzewoznik;
import pl.brarozo.tkmobile.modules.statistics.model.StatisticsWorkTime;

public class DataBaseContentProvider extends ContentProvider {

    // One place to configure the file name and version
    private final String dbFileName = "kontroler.db";


    /**
     * Builds the configuration from the provider's own context. The class list, the file name and
     * the version are all fixed here.
     */
    @Override
    protected Configuration getConfiguration() {

        Configuration.Builder builder = new Configuration.Builder(getContext());
        // Only the classes listed here are registered with ActiveAndroid. A new model class has to
        // be added to this list, or it has no table for queries and saves to use.
        builder.addModelClasses(Config.class,
                Kod.class,
                Pracownik.class,
                Mandat.class,
                Przewoznik.class,
                PrzewoznikLinia.class,
                PrzewoznikKurs.class,
                PrzewoznikPrzystanek.class,
                PrzewoznikPrzystanekEx.class,
                EkKarta.class,
                EkKontrola.class,
                EkKontroler.class,
                EkOplata.class,
                RodzajKontroli.class,
                PrzewoznikRodzajeKontroli.class,
                EkReport.class,
                EOdkItem.class,
                PrzewoznikOplataDod.class,
                PrzewoznikOplataPrzewoz.class,
                TypDokumentu.class,
                EOdkPersonDataSourceItem.class,
                EOdkPersonNoDataReasonItem.class,
                EOdkDropData.class,
                PrzewoznikPrzyczynaSpisOplataPrzewoz.class,
                DniSwieta.class,
                EOdkPrintRegulation.class,
                EOdkPrintSection1.class,
                EOdkPrintSection2.class,
                StatisticsItem.class,
                StatWskSkutKolor.class,
                StatisticsPrzewoznik.class,
                StatisticsWorkTime.class
                );


        // One place to configure the file name and version
        builder.setDatabaseName(dbFileName);
        // ActiveAndroid compares this version with the version stored on the device and runs its
        // upgrade handling when this one is higher. Any schema change to the classes above
        // therefore needs this number raised, or existing installs keep the old tables.
        builder.setDatabaseVersion(45);
        // create() freezes the builder settings into the Configuration that ActiveAndroid reads.
        return builder.create();
    }
}
