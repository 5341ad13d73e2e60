/*
 * Shared base for the EODK payment form screens. It loads one EOdkItem by the id in the fragment
 * arguments, wires the cancel and save buttons, and runs a save flow whose validation steps
 * subclasses fill in. Pressing save clears asyncValidationCompleted and calls btnSaveClickHandler,
 * which goes through saveData. Its validate hook either starts asyncValidator or runs
 * validateFormData and then customAfterValidateHandler. On success the activity ends with
 * RESULT_OK and the form's class name.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.component.BaseFragment;
import pl.brarozo.tkmobile.dal.EodkDAL;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;
import pl.brarozo.tkmobile.util.FormSaveWrapper;

public class EOdkFormBaseFragment extends BaseFragment {
    protected long eodkId;
    protected EOdkItem eodkItem;

    /**
     * When true, validate returns false and calls asyncValidator until asyncValidationCompleted is
     * set, so the form data step waits for that check.
     */
    protected boolean asyncValidation = false;
    protected boolean asyncValidationCompleted = false;

    @BindView(R.id.btnNegative) public Button btnNegative;
    @BindView(R.id.btnPositive) public Button btnPositive;
    @BindView(R.id.txtTitle) public TextView txtTitle;

    public EOdkItem getEodkItem() {
        return eodkItem;
    }

    public void setEodkItem(EOdkItem eodkItem) {
        this.eodkItem = eodkItem;
    }

    protected void getInitialData() {
        // A missing id argument yields 0, which is then looked up like any other id.
        eodkId = getArguments().getLong(AppConstans.ITEM_ID, 0);
        eodkItem = EodkDAL.getItem(EOdkItem.class, eodkId);
    }

    protected void asyncValidator() {
    }

    /**
     * Walks the view tree depth first, giving the view and every descendant the same enabled
     * state.
     */
    protected void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                setViewAndChildrenEnabled(group.getChildAt(idx), enabled);
            }
        }
    }

    protected boolean customAfterValidateHandler() {
        return true;
    }

    protected void validateFormData() {
    }

    protected boolean saveData() {
        return new FormSaveWrapper(ctx) {
            @Override
            public boolean validate() {
                if (EOdkFormBaseFragment.this.asyncValidation && !EOdkFormBaseFragment.this.asyncValidationCompleted) {
                    EOdkFormBaseFragment.this.asyncValidator();
                    return false;
                }
                EOdkFormBaseFragment.this.validateFormData();
                return EOdkFormBaseFragment.this.customAfterValidateHandler();
            }
        }.save();
    }

    public void btnSaveClickHandler() {
        if (saveData()) {
            String myName = this.getClass().getSimpleName();
            Intent intent = new Intent();
            intent.putExtra("form_type", myName);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onCreateViewCustom(View view, Bundle savedInstanceState) {
        btnNegative.setOnClickListener(v -> getActivity().finish());
        btnPositive.setOnClickListener(v -> {
            // Cleared on each press so an enabled asynchronous check runs again rather than
            // reusing an earlier pass.
            asyncValidationCompleted = false;
            btnSaveClickHandler();
        });

        txtTitle.setText("Opłata EODK");

        // Runs after the listeners and title are set; subclasses that call super first can rely on
        // eodkItem being loaded once it returns.
        getInitialData();
    }
}
