/*
 * Enumerates personal-data fields, each holding a Polish display label that getName returns.
 */
package pl.brarozo.tkmobile.modules.eodk;

public enum PersonDataSource {
    FIRST_NAME("Imię"),
    LAST_NAME("Nazwisko"),
    COUNTRY("Kraj"),
    PESEL("PESEL"),
    BIRTH_DATE("Data urodzenia"),
    STREET_PREFIX("Ulica prefiks"),
    ADDRESS("Adres");

    private String name;

    PersonDataSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
