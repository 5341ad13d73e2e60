/*
 * Server list of mandate forms, with the time it was fetched; it can be read through AnyList.
 */
package pl.brarozo.tkmobile.modules.ek.model;

import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.model.AnyList;

/**
 * Mandate forms from the server, with the time the list was made.
 */
public class DrukMandatListReponse implements AnyList<Mandat> {
    /**
     * Time the server made the list.
     */
    private Date fetchDate;
    private List<Mandat> itemList;

    public Date getFetchDate() {
        return fetchDate;
    }

    public List<Mandat> getItemList() {
        return itemList;
    }
}
