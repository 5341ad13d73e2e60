/*
 * Base for dialogs whose layout id travels in the fragment arguments. A subclass's newInstance
 * stores the title and layout, then calls addLayout and preInstanceInternal. onCreateView inflates
 * that layout, binds the views, wires the buttons and calls onCreateViewInternal; onViewCreated
 * then sets the title and calls customOnViewCreated. Both buttons report through the parent
 * fragment manager under one request key. Cancel always sends false and closes, while save first
 * lets handleSaveClick fill the result bundle and possibly veto closing.
 */
package pl.brarozo.tkmobile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;

/**
 * Obsługuje wywołanie nadpisanej metody onCreateViewInternal dla przekazywania samodzielnie wyświetlanego layoutu
 */
public class CustomGenericDialog extends DialogFragment {

    /**
     * Arguments key for the layout resource id read in onCreateView.
     */
    public static String DIALOG_LAYOUT_ID = "dlg_layout_id";

    /**
     * Result bundle key for the boolean outcome, read back through getResult.
     */
    public static String DIALOG_RESULT_KEY = "dlg_result";

    @BindView(R.id.btnNegative)
    public Button btnNegative;

    /**
     * Optional, so a layout may offer only the cancel button.
     */
    @Nullable
    @BindView(R.id.btnPositive)
    public Button btnPositive;

    /**
     * Assigned at the start of onCreateView, so it is null before then; subclasses can use it from
     * onCreateViewInternal onward.
     */
    protected android.content.Context ctx;

    /**
     * Można nadpisać
     */
    public void customOnViewCreated(View view, @Nullable Bundle savedInstanceState){

    }


    /**
     * Wywoływane w onCreateView - można nadpisać by przez bundle dodać dodatkowe rzeczy
     */
    public void onCreateViewInternal(View view, @Nullable Bundle savedInstanceState){

    }


    /**
     * Wywoływane po kliknięciu onSave - do obsługi czy zapisanego
     * Jesli zwróci true to zapisuje i wychodzi
     */
    public boolean handleSaveClick(Bundle bundle){
        // The default accepts without adding any data, so a plain dialog closes with a true
        // result.
        return true;
    }


    protected void setTitle() {
        // Falls back to a generic string when no title was stored in the arguments.
        String title = getArguments().getString(AppConstans.VIEW_ARGUMENT_TITLE_KEY, ctx.getString(R.string.dlg_no_title));
        Dialog dialog = getDialog();
        dialog.setTitle(title);
    }


    /**
     * Zapisuje w argumentach id layoutu dialogu
     */
    protected static void addLayout(Bundle bundle, int resId) {
        bundle.putInt(DIALOG_LAYOUT_ID, resId);
    }


    protected static void preInstanceInternal(CustomGenericDialog dialog, Bundle bundle) {
        dialog.setCancelable(true);
        dialog.setArguments(bundle);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ctx = getContext();

        // Yields -1 when addLayout was never called on the arguments.
        int layoutId = getArguments().getInt(DIALOG_LAYOUT_ID, -1);
        View v = inflater.inflate(layoutId, container);

        // Binding must come before the listener wiring below, because it fills btnNegative and
        // btnPositive.
        ButterKnife.bind(this, v);

        btnNegative.setOnClickListener(view -> {
            Bundle result = new Bundle();
            result.putBoolean(DIALOG_RESULT_KEY, false);
            // Both outcomes go out under the same request key, so a listener tells them apart only
            // by DIALOG_RESULT_KEY.
            getParentFragmentManager().setFragmentResult(AppConstans.REQUEST_KEY, result);
            dismiss();
        });

        if (btnPositive != null)
            btnPositive.setOnClickListener(b -> {
                Bundle result = new Bundle();
                // When handleSaveClick returns false, the dialog stays open and no result is sent.
                if ( handleSaveClick(result)){
                    result.putBoolean(DIALOG_RESULT_KEY, true);
                    getParentFragmentManager().setFragmentResult(AppConstans.REQUEST_KEY, result);
                    dismiss();
                }
            });


        // The subclass hook runs last, so bound views and button listeners already exist when it
        // runs.
        onCreateViewInternal(v, savedInstanceState);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle();

        customOnViewCreated(view, savedInstanceState);

    }

    /**
     * Ustawia szerokość dialogu jako procent szerokości ekranu
     * @param percent - na 70% ekranu - 70
     */
    public void setCustomDialogWidth(Integer percent) {
        Window window = this.getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // For example, a display 1080 pixels wide at 95 percent gives 1080 * 0.95 = 1026 pixels;
        // the height wraps the content.
        int width = (int) (size.x * ((float) percent / 100) );
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }


    /**
     * Pobiera wynik dialogu i zwraca typ boolean
     */
    public static Boolean getResult(Bundle result){
        // False when the bundle lacks the key.
        return result.getBoolean(CustomGenericDialog.DIALOG_RESULT_KEY);
    }

    /**
     * Listener of a dialog's result whose chosen item is a T.
     */
    public interface DialogResultListener<T> extends FragmentResultListener {
    }
}
