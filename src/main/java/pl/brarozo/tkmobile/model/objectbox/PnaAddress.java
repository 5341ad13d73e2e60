/*
 * ObjectBox entity for one address of the postal-code register. Rows come from JSON pages, and
 * only the @Expose fields take part in that JSON. The long id is the store's key, set by ObjectBox
 * when the object is saved.
 */
package pl.brarozo.tkmobile.model.objectbox;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A postal address of the national register, kept in ObjectBox for the postal-code lookup.
 */
@Entity
public class PnaAddress {
    /**
     * ObjectBox treats id 0 as a new object and assigns the next id when the object is put.
     */
    @Id
    long id;
    @Expose
    String city;
    @Expose
    String zipCode;
    @Expose
    String street;
    @Expose
    String gmina;
    @Expose
    String powiat;
    @Expose
    String wojewodztwo;
    @Expose
    String numery;

    /**
     * ObjectBox needs a no-argument constructor to rebuild entities it reads from the store.
     */
    public PnaAddress() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getGmina() {
        return gmina;
    }

    public void setGmina(String gmina) {
        this.gmina = gmina;
    }

    public String getPowiat() {
        return powiat;
    }

    public void setPowiat(String powiat) {
        this.powiat = powiat;
    }

    public String getWojewodztwo() {
        return wojewodztwo;
    }

    public void setWojewodztwo(String wojewodztwo) {
        this.wojewodztwo = wojewodztwo;
    }

    public String getNumery() {
        return numery;
    }

    public void setNumery(String numery) {
        this.numery = numery;
    }
}
