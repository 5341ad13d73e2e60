package pl.brarozo.tkmobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.EodkDAL;
import pl.brarozo.tkmobile.modules.MainActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.item.EOdkItemActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.item.EOdkSubFormActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.list.EOdkListActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.main.EOdkMainActivity;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

/**
 * What a controller does in the eODK screens: hub, lists, a notice's forms and their dialogs.
 */
public final class EodkDriver {

    public static EOdkMainActivity hub(MainActivity main) {
        AppDriver.click(main, R.id.cvEOdk);
        return AppDriver.nextStarted(main, EOdkMainActivity.class);
    }

    /**
     * The hub's "to accept" list.
     */
    public static EOdkListActivity toAccept(EOdkMainActivity hub) {
        AppDriver.click(hub, R.id.cvIssueEOdk);
        return AppDriver.nextStarted(hub, EOdkListActivity.class);
    }

    /**
     * "Add" on the to-accept list: the new notice's screen.
     */
    public static EOdkItemActivity add(EOdkListActivity list) {
        AppDriver.click(list, R.id.btnAddItem);
        return AppDriver.nextStarted(list, EOdkItemActivity.class);
    }

    /**
     * Opens the sub-form the notice's screen started (after a card's click or a saved form).
     */
    public static EOdkSubFormActivity form(EOdkItemActivity notice) {
        Intent intent = shadowOf(notice).peekNextStartedActivityForResult().intent;
        if (!intent.getComponent().getClassName().equals(EOdkSubFormActivity.class.getName())) {
            fail("Expected a sub-form, got " + intent);
        }
        return Robolectric.buildActivity(EOdkSubFormActivity.class, intent).setup().get();
    }

    public static EOdkSubFormActivity openForm(EOdkItemActivity notice, int cardId) {
        AppDriver.click(notice, cardId);
        return form(notice);
    }

    /**
     * Hands the finished sub-form's result back to the notice's screen (the host's part).
     */
    public static void returnResult(EOdkItemActivity notice, EOdkSubFormActivity form) {
        ShadowActivity shadow = shadowOf(notice);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fills time and place with KM Lipowo's line 5 towards Rynek at Szpital and saves it; the
     * notice's screen then opens the payments form.
     */
    public static EOdkSubFormActivity timeAndPlace(EOdkItemActivity notice) {
        EOdkSubFormActivity form = openForm(notice, R.id.cvEOdkTimeAndPlace);
        pick(form, R.id.btnSelectCarrier, "KM Lipowo");
        pick(form, R.id.btnSelectLine, "5");
        pick(form, R.id.btnSelectDirection, "Rynek");
        pick(form, R.id.btnSelectPlace, "Szpital");
        save(form);
        returnResult(notice, form);
        return form(notice);
    }

    /**
     * The notice as stored.
     */
    public static EOdkItem item(Activity notice) {
        return EodkDAL.getItem(EOdkItem.class, notice.getIntent().getLongExtra(AppConstans.ITEM_ID, 0));
    }

    /**
     * The user comes back to the screen.
     */
    public static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        ShadowLooper.idleMainLooper();
    }

    public static Fragment fragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.view_frame_container);
    }

    /**
     * The dialog fragment the form shows now.
     */
    public static DialogFragment dialog(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : fragment(activity).getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /**
     * Clicks the list button, then taps the row that shows the text.
     */
    public static void pick(FragmentActivity activity, int buttonId, String row) {
        AppDriver.click(activity, buttonId);
        View dialog = dialog(activity).getView();
        tapRow(dialog.findViewById(R.id.lvItems), row);
    }

    /**
     * Taps the row of a list whose texts contain the text.
     */
    public static void tapRow(ListView list, String text) {
        int i = rowOf(list, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks a button in the row of a list whose texts contain the text.
     */
    public static void clickInRow(ListView list, String text, int buttonId) {
        list.getAdapter().getView(rowOf(list, text), null, list).findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Selects the spinner's entry that shows the text.
     */
    public static void select(Activity activity, int spinnerId, String text) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (rowText(spinner.getAdapter().getView(i, null, spinner)).startsWith(text + " ")) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("No entry \"" + text + "\"");
    }

    private static int rowOf(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (rowText(adapter.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        fail("No row with \"" + text + "\"");
        return -1;
    }

    private static String rowText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(rowText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Presses the negative (No) button of the dialog shown last.
     */
    public static void pressNo() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Saves a sub-form and returns the message it shows, or "" when it saved.
     */
    public static String save(Activity form) {
        AppDriver.click(form, R.id.btnPositive);
        String message = AppDriver.dialogMessage();
        if (!message.isEmpty()) {
            AppDriver.pressOk();
        }
        return message;
    }
}
