/*
 * Key-value setting in table tConfig; name and value are public fields that ActiveAndroid reads
 * and writes directly.
 */
package pl.brarozo.tkmobile.modules.config.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One setting of the app: a name and its text value.
 */
@Table(name = "tConfig")
public class Config extends Model {
    @Column(name = "name")
    public String name;

    @Column(name = "value")
    public String value;

    /**
     * ActiveAndroid needs this no-argument constructor to load rows.
     */
    public Config() {
    }
}
