/*
 * Connects the eight view fields of PnaKodListActivity to the views with matching ids, looking
 * them up in a given source view or, by default, in the window's decor view. Each lookup goes
 * through findRequiredViewAsType, which fails when a view is missing or of the wrong type. unbind
 * sets all eight fields and the stored target back to null, and a second unbind throws
 * IllegalStateException.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.component.maskededit.MaskedEditText;

public class PnaKodListActivity_ViewBinding implements Unbinder {
    private PnaKodListActivity target;

    public PnaKodListActivity_ViewBinding(PnaKodListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PnaKodListActivity_ViewBinding(PnaKodListActivity target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.lvPnaCodeList = Utils.findRequiredViewAsType(source, R.id.lvPnaCodeList, "field 'lvPnaCodeList'", ListView.class);
        target.labInfoNoListEmpty = Utils.findRequiredViewAsType(source, R.id.labInfoNoListEmpty, "field 'labInfoNoListEmpty'", TextView.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
        target.eCity = Utils.findRequiredViewAsType(source, R.id.eCity, "field 'eCity'", EditText.class);
        target.eZipCodeMasked = Utils.findRequiredViewAsType(source, R.id.eZipCodeMasked, "field 'eZipCodeMasked'", MaskedEditText.class);
        target.eStreet = Utils.findRequiredViewAsType(source, R.id.eStreet, "field 'eStreet'", EditText.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
    }

    @Override
    public void unbind() {
        PnaKodListActivity target = this.target;
        // The target reference works as a one-shot flag: it is nulled on the first unbind, so
        // calling unbind again fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.lvPnaCodeList = null;
        target.labInfoNoListEmpty = null;
        target.btnSearch = null;
        target.eCity = null;
        target.eZipCodeMasked = null;
        target.eStreet = null;
        target.btnNegative = null;
    }
}
