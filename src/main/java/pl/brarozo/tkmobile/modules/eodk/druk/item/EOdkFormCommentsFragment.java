/*
 * Form screen for the two comment sections of an EODK payment, one for the controller and one for
 * the punished person. Each section has a yes/no button pair that sets a 0/1 flag on the item and
 * shows or hides its text field. On view creation the flags, the texts and a read-only summary of
 * notes already on the item are restored into the widgets, and an accepted item locks the whole
 * form. Saving goes through the base flow into validateFormData, which copies text only for
 * sections flagged 1, validates a deep copy and persists the item.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.helper.HelperInteger;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.modules.eodk.druk.EOdkCommentsValidator;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

public class EOdkFormCommentsFragment extends EOdkFormBaseFragment {

    @BindView(R.id.eControllerComments) public EditText eControllerComments;

    @BindView(R.id.btnControllerCommentsYes) public Button btnControllerCommentsYes;
    @BindView(R.id.btnControllerCommentsNo) public Button btnControllerCommentsNo;
    @BindView(R.id.btnPunishedCommentsYes) public Button btnPunishedCommentsYes;
    @BindView(R.id.btnPunishedCommentsNo) public Button btnPunishedCommentsNo;

    @BindView(R.id.ePunishedComments) public EditText ePunishedComments;
    @BindView(R.id.labControllerAppCommments) public TextView labControllerAppCommments;
    @BindView(R.id.llMainLayout) public LinearLayout llMainLayout;

    @Override
    protected void validateFormData() {
        // Text is taken only when the flag is 1; any other value stores null, so a comment that
        // was typed and then switched to no is dropped.
        if (eodkItem.getCzyUkaranyUwagi() == 1)
            eodkItem.setUkaranyUwagi(ePunishedComments.getText().toString());
        else
            eodkItem.setUkaranyUwagi(null);

        if (eodkItem.getCzyKontrolerUwagi() == 1)
            eodkItem.setKontrolerUwagi(eControllerComments.getText().toString());
        else
            eodkItem.setKontrolerUwagi(null);

        // validate on a copy so the edited item itself is not touched by the validator
        EOdkItem eodkCopy = HelperJson.deepCopy(EOdkItem.class, eodkItem);

        EOdkCommentsValidator.validateComments(eodkCopy);

        // Persisted only after validateComments returns normally.
        eodkItem.save();
    }

    @Override
    public void onCreateViewCustom(View view, Bundle savedInstanceState) {
        super.onCreateViewCustom(view, savedInstanceState);

        // Both buttons start inactive and the field starts hidden; the restore step below then
        // highlights only the matching button.
        btnControllerCommentsYes.setBackgroundResource(R.drawable.btn_inactive);
        btnControllerCommentsNo.setBackgroundResource(R.drawable.btn_inactive);
        eControllerComments.setVisibility(View.GONE);

        btnPunishedCommentsYes.setBackgroundResource(R.drawable.btn_inactive);
        btnPunishedCommentsNo.setBackgroundResource(R.drawable.btn_inactive);
        ePunishedComments.setVisibility(View.GONE);


        // Each listener writes the flag straight onto eodkItem, so the choice stays there until
        // validateFormData reads it on save.
        btnControllerCommentsYes.setOnClickListener(v -> {
            eControllerComments.setVisibility(View.VISIBLE);
            eodkItem.setCzyKontrolerUwagi(1);
            btnControllerCommentsYes.setBackgroundResource(R.drawable.btn_std_blue);
            btnControllerCommentsNo.setBackgroundResource(R.drawable.btn_inactive);
        });

        btnControllerCommentsNo.setOnClickListener(v -> {
            eControllerComments.setVisibility(View.GONE);
            eodkItem.setCzyKontrolerUwagi(0);
            btnControllerCommentsYes.setBackgroundResource(R.drawable.btn_inactive);
            btnControllerCommentsNo.setBackgroundResource(R.drawable.btn_std_blue);
        });

        btnPunishedCommentsYes.setOnClickListener(v -> {
            ePunishedComments.setVisibility(View.VISIBLE);
            eodkItem.setCzyUkaranyUwagi(1);
            btnPunishedCommentsYes.setBackgroundResource(R.drawable.btn_std_blue);
            btnPunishedCommentsNo.setBackgroundResource(R.drawable.btn_inactive);
        });

        btnPunishedCommentsNo.setOnClickListener(v -> {
            ePunishedComments.setVisibility(View.GONE);
            eodkItem.setCzyUkaranyUwagi(0);
            btnPunishedCommentsNo.setBackgroundResource(R.drawable.btn_std_blue);
            btnPunishedCommentsYes.setBackgroundResource(R.drawable.btn_inactive);
        });

        // A null flag maps to -1, which matches neither branch, so a section never answered keeps
        // both buttons inactive and its field hidden.
        Integer czyKontrolerUwagi = HelperInteger.asIntegerWithDefault(eodkItem.getCzyKontrolerUwagi(), -1);
        if (czyKontrolerUwagi.equals(1)) {
            eControllerComments.setVisibility(View.VISIBLE);
            btnControllerCommentsYes.setBackgroundResource(R.drawable.btn_std_blue);

        }
        if (czyKontrolerUwagi.equals(0)) {
            eControllerComments.setVisibility(View.GONE);
            btnControllerCommentsNo.setBackgroundResource(R.drawable.btn_std_blue);
        }

        Integer czyUkaranyUwagi = HelperInteger.asIntegerWithDefault(eodkItem.getCzyUkaranyUwagi(), -1);
        if (czyUkaranyUwagi.equals(1)) {
            ePunishedComments.setVisibility(View.VISIBLE);
            btnPunishedCommentsYes.setBackgroundResource(R.drawable.btn_std_blue);

        }
        if (czyUkaranyUwagi.equals(0)) {
            ePunishedComments.setVisibility(View.GONE);
            btnPunishedCommentsNo.setBackgroundResource(R.drawable.btn_std_blue);
        }

        // Replaces the title the base class set, since super already ran above.
        txtTitle.setText("Opłata nr " + eodkItem.getEodkNr());
        ePunishedComments.setText(eodkItem.getUkaranyUwagi());
        eControllerComments.setText(eodkItem.getKontrolerUwagi());

        // Builds a read-only summary from the data-gap notes, then the data-source notes joined by
        // a space, then the missing-signature reason on a new line. For example "a ", " b" and
        // brakPodpisu 1 give "a b\n" followed by that reason.
        String addNotes = "";

        // nulltoEmptyString guards the trim, so a null or blank note is skipped.
        if (!HelperString.nulltoEmptyString(eodkItem.getUwagiBrakiDanychOs()).trim().equals(""))
            addNotes = eodkItem.getUwagiBrakiDanychOs().trim();

        if (!HelperString.nulltoEmptyString(eodkItem.getUwagiZrodloDanychOs()).trim().equals("")) {
            if (!addNotes.equals(""))
                addNotes += " ";
            addNotes += eodkItem.getUwagiZrodloDanychOs().trim();
        }

        if (HelperInteger.asInteger(eodkItem.getBrakPodpisu()).equals(1)) {
            if (!addNotes.equals(""))
                addNotes += "\n";
            addNotes += HelperTkBussines.getBrakPodpisuOpis(ctx, eodkItem.getPrzyczynaBrakPodpis());
        }

        // With no notes at all, the label shows a fixed placeholder instead of staying empty.
        if (!addNotes.equals(""))
            labControllerAppCommments.setText(addNotes);
        else
            labControllerAppCommments.setText("Brak uwag");

        // Runs last, so disabling the layout takes effect after all the listeners and states above
        // are set.
        setUIForAccepted();
    }

    /**
     * For an accepted item (akceptacja 1), every view under llMainLayout is disabled, save is
     * hidden and cancel becomes a close button, which leaves the form view-only.
     */
    private void setUIForAccepted() {
        if (eodkItem.getAkceptacja().equals(1)) {
            setViewAndChildrenEnabled(llMainLayout, false);
            btnPositive.setVisibility(View.GONE);
            btnNegative.setText(getString(R.string.app_close));
        }
    }

    /**
     * The layout id travels in the same bundle as the item id; getInitialData in the base class
     * reads that item id back.
     */
    public static EOdkFormCommentsFragment newInstance(long eodkId) {
        EOdkFormCommentsFragment instance = new EOdkFormCommentsFragment();

        Bundle fragmentData = new Bundle();
        fragmentData.putLong(AppConstans.ITEM_ID, eodkId);
        fragmentData.putInt(AppConstans.LAYOUT_ID, R.layout.eodk_item_comments_data);

        preInstanceInternal(instance, fragmentData);

        return instance;
    }
}
