/*
 * Dialog that lets the user pick another controller from a spinner and tick whether the pairing is
 * a training. newInstance packs the title, the ids to hide, the user's own id and the layout into
 * the arguments. Building the view fills the spinner from PracownikDAL, filtered with "Kontroler"
 * and excluding those ids, with a placeholder at position zero. The positive button writes the
 * chosen id and the training flag into the result bundle, but a placeholder choice keeps the
 * dialog open with a prompt.
 */
package pl.brarozo.tkmobile.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.adapter.OneLineItemAdapter;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.PracownikDAL;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperSpinner;
import pl.brarozo.tkmobile.model.Pracownik;

/**
 * Okno wyboru kontrolera wraz innymi kontrolerami
 */
public class ControllerSelectDialog extends CustomGenericDialog {

    /**
     * Arguments key for the controller ids that must not appear in the spinner.
     */
    public static final String CURRENT_CONTROLLER_ID_LIST = "current_controller_id_list";
    public static final String EK_CONTROLL_CONTROLLER_ID_LIST = "controll_controller_id_list";
    public static final String ME_ID = "me_id";

    @BindView(R.id.spinSelectController)
    public Spinner spinSelectController;

    @BindView(R.id.chckCzySzkolenie)
    public CheckBox chckCzySzkolenie;

    public static ControllerSelectDialog newInstance(Context ctx, List<Integer> exceptIds, Integer meId){
        ControllerSelectDialog dialog = new ControllerSelectDialog();

        Bundle bundle = new Bundle();
        bundle.putString(AppConstans.VIEW_ARGUMENT_TITLE_KEY, ctx.getString(R.string.dlg_select_controller));
        // The cast requires the caller to pass an ArrayList; any other List implementation fails
        // here with ClassCastException.
        bundle.putIntegerArrayList(CURRENT_CONTROLLER_ID_LIST, (ArrayList<Integer>) exceptIds);
        bundle.putInt(ME_ID, meId);

        addLayout(bundle, R.layout.dialog_select_controller);

        preInstanceInternal(dialog, bundle);
        return dialog;
    }


    private List<Pracownik> getPracList() {
        List<Integer> list = getArguments().getIntegerArrayList(CURRENT_CONTROLLER_ID_LIST);
        // The user's own id joins the list taken from the arguments, so they cannot pick
        // themselves.
        list.add(getArguments().getInt(ME_ID)); // dodaj siebie do wykluczonych

        List<Pracownik> pracList = new ArrayList<>();
        // The placeholder has id 0 and sits at position 0; handleSaveClick treats id 0 as "nothing
        // chosen".
        pracList.add(new Pracownik(0L,"", "--- Wybierz ---", ""));
        pracList.addAll(PracownikDAL.getListWithExcluded(list, "Kontroler"));
        return pracList;
    }


    private void setSpinnerSource() {
        OneLineItemAdapter adapter = new OneLineItemAdapter(ctx, getPracList());
        spinSelectController.setAdapter(adapter);
    }


    @Override
    public void onCreateViewInternal(View view, Bundle savedInstanceState) {
        super.onCreateViewInternal(view, savedInstanceState);
        setSpinnerSource();
        // Relies on this layout containing btnPositive, which the base class binds only
        // optionally.
        btnPositive.setText(ctx.getString(R.string.btn_add));
    }

    /**
     * Czy i co zapisać
     * @param bundle - referencja do obiektu bundle
     */
    @Override
    public boolean handleSaveClick(Bundle bundle){

        Long ctrlId = HelperSpinner.getSpinnerValue(spinSelectController);
        // The placeholder row yields 0, so the user gets a prompt and false keeps the dialog open
        // with nothing sent.
        if (ctrlId.equals(0l)){
            HelperMessageDlg.showDialog(getContext(), getString(R.string.information), "Wybierz osobę", null);
            return false;
        }
        // The training flag is stored as 1 or 0. The base class adds the true outcome flag after
        // this method returns true.
        bundle.putInt("czy_szkolenie", chckCzySzkolenie.isChecked() ? 1 : 0);
        bundle.putLong("controller_id", ctrlId);
        return true;
    }




}
