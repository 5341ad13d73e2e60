/*
 * Hosts one eodk form fragment, chosen by the FORM_TYPE string extra of the starting intent, and
 * hands it the item id from the ITEM_ID long extra, which is 0 when absent. BaseActivity obtains
 * the fragment through getFragment.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import androidx.fragment.app.Fragment;

import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.component.BaseActivity;

public class EOdkSubFormActivity extends BaseActivity {


    /**
     * Intent extra key, followed by the accepted values that select each fragment.
     */
    public static final String FORM_TYPE = "form_type";
    public static final String FORM_TIME_AND_PLACE = "time_and_place";
    public static final String FORM_PERSON = "person";
    public static final String FORM_PAYMENTS = "payments";
    public static final String FORM_COMMENTS = "comments";
    public static final String FORM_PRINT = "print";

    private Fragment prepareFragment() {
        String formType = getIntent().getStringExtra(FORM_TYPE);
        long itemId = getIntent().getLongExtra(AppConstans.ITEM_ID, 0);
        Fragment f = null;
        // A value matching none of the cases leaves f null, and null is returned.
        switch (formType) {
            case FORM_TIME_AND_PLACE:
                f = EOdkFormTimeAndPlaceFragment.newInstance(itemId);
                break;
            case FORM_PERSON:
                f = EOdkFormPersonFragment.newInstance(itemId);
                break;
            case FORM_PAYMENTS:
                f = EOdkFormPaymentFragment.newInstance(itemId);
                break;
            case FORM_COMMENTS:
                f = EOdkFormCommentsFragment.newInstance(itemId);
                break;
            case FORM_PRINT:
                f = EOdkFormPrintFragment.newInstance(itemId);
                break;
        }
        return f;
    }

    @Override
    public Fragment getFragment() {
        return prepareFragment();
    }
}
