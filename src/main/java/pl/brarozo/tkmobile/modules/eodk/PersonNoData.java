/*
 * Enumerates person and address fields, down to street, house and flat numbers, city and postal
 * code, each with a Polish label returned by getName.
 */
package pl.brarozo.tkmobile.modules.eodk;

public enum PersonNoData {
    FIRST_NAME("Imię"),
    LAST_NAME("Nazwisko"),
    PESEL("PESEL"),
    BIRTH_DATE("Data urodzenia"),
    COUNTRY("Kraj"),
    STREET_PREFIX("Prefiks ulicy"),
    STREET("Ulica"),
    HOME_NO("Nr domu/lokalu"),
    FLAT_NO("Nr lokalu"),
    CITY("Miejscowość"),
    ZIP_CODE("Kod pocztowy");

    private String name;

    PersonNoData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
