/*
 * Drives the eODK screens in Robolectric tests: the hub, its lists, a notice's screen and the
 * sub-forms that screen starts one after another. The notice's screen starts each sub-form for a
 * result. form peeks at that started intent and builds the sub-form. Once the sub-form has saved,
 * returnResult takes the intent off the queue and delivers the sub-form's result, after which the
 * notice's screen has started the next sub-form for form to peek at. Lists, pickers and dialogs
 * are matched by the text their rows show, gathered from every TextView in a row.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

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
     * The hub's "issued" list: the printed notices to send, and the sent ones.
     */
    public static EOdkListActivity issued(EOdkMainActivity hub) {
        AppDriver.click(hub, R.id.cvIssuedEOdk);
        return AppDriver.nextStarted(hub, EOdkListActivity.class);
    }

    /**
     * "Send" on the list, confirmed; returns what the app says once it has sent.
     */
    public static String send(EOdkListActivity list) {
        // The click asks for confirmation, which is accepted; the wait then runs until the sent
        // message appears, and its text is returned.
        AppDriver.click(list, R.id.btnSendToTK);
        AppDriver.pressOk();
        return AppDriver.waitForDialog("Dane zostały wysłane");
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
        // peek leaves the intent in the queue, so form can be called again for the same sub-form
        // and returnResult still finds the request afterwards.
        Intent intent = shadowOf(notice).peekNextStartedActivityForResult().intent;
        if (!intent.getComponent().getClassName().equals(EOdkSubFormActivity.class.getName())) {
            fail("Expected a sub-form, got " + intent);
        }
        // The sub-form is built from the intent the notice's screen started, so it gets that
        // screen's extras; nothing keeps it, so each call builds a new instance.
        return Robolectric.buildActivity(EOdkSubFormActivity.class, intent).setup().get();
    }

    public static EOdkSubFormActivity openForm(EOdkItemActivity notice, int cardId) {
        AppDriver.click(notice, cardId);
        return form(notice);
    }

    /**
     * Hands the finished screen's result back to the screen that started it (the host's part).
     */
    public static void returnResult(Activity notice, Activity form) {
        // getNextStartedActivityForResult removes the oldest request, so no other screen may have
        // been started for a result since form peeked at the sub-form's intent.
        ShadowActivity shadow = shadowOf(notice);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        // The result code and data come from the finished sub-form's shadow and reach the notice's
        // screen as though the sub-form had returned.
        shadow.receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fills time and place with KM Lipowo's line 5 towards Rynek at Szpital and saves it; the
     * notice's screen then opens the payments form.
     */
    public static EOdkSubFormActivity timeAndPlace(EOdkItemActivity notice) {
        return timeAndPlace(notice, null);
    }

    /**
     * The same on the day picked in the date picker (null: today).
     */
    public static EOdkSubFormActivity timeAndPlace(EOdkItemActivity notice, Calendar day) {
        EOdkSubFormActivity form = openForm(notice, R.id.cvEOdkTimeAndPlace);
        if (day != null) {
            // The picker's month is zero-based like Calendar.MONTH, so the day's fields pass
            // through unchanged; OK then sets the form's date.
            AppDriver.click(form, R.id.btnDatePicker);
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            AppDriver.pressOk();
        }
        // Each pick opens a list dialog and taps the first row containing the text, so "5" selects
        // the first line row whose text contains 5.
        pick(form, R.id.btnSelectCarrier, "KM Lipowo");
        pick(form, R.id.btnSelectLine, "5");
        pick(form, R.id.btnSelectDirection, "Rynek");
        pick(form, R.id.btnSelectPlace, "Szpital");
        save(form);
        // The saved form's result goes back first; only then has the notice's screen started the
        // payments form that form returns.
        returnResult(notice, form);
        return form(notice);
    }

    /**
     * Fills the four forms of the notice through the screens: KM Lipowo's line 5, no valid ticket
     * with the normal fare, Jan Nowak with his ID card (postal code not known, address from his
     * statement), no remarks, on the day given (null: today). The notice's screen then opens the print form, which is returned.
     */
    public static EOdkSubFormActivity filled(EOdkItemActivity notice, Calendar day) {
        // Each sub-form is filled, saved and its result returned before form peeks at the next:
        // time and place, payments, person, comments, ending on the print form.
        EOdkSubFormActivity form = timeAndPlace(notice, day);
        pick(form, R.id.btnSelectReason, "Brak ważnego biletu");
        pick(form, R.id.btnSelectTicketType, "Opłata normalna");
        save(form);
        returnResult(notice, form);
        form = form(notice);
        AppDriver.type(form, R.id.eFirstName, "Jan");
        AppDriver.type(form, R.id.eLastName, "Nowak");
        AppDriver.type(form, R.id.ePESEL, "44051401458");
        select(form, R.id.spinStreetPrefix, "ul.");
        AppDriver.type(form, R.id.eStreet, "polna");
        AppDriver.type(form, R.id.eHouseNumber, "3");
        AppDriver.click(form, R.id.chkNoFlatNumber);
        AppDriver.type(form, R.id.eCity, "Lipowo");
        pick(form, R.id.btnSelectDocumentType, "DOWÓD OSOBISTY");
        AppDriver.type(form, R.id.eDocumentNo, "aba300000");
        AppDriver.type(form, R.id.eDocumentIssuser, "Prezydent Lipowa");
        AppDriver.click(form, R.id.btnDocumentHasAddressNo);
        // The person form is saved with the postal code empty, so it asks about the incomplete
        // data; no leads to a dialog listing the missing fields.
        AppDriver.click(form, R.id.btnPositive);
        pressNo();
        View noData = dialog(form).getView();
        // The postal code is marked as not known; confirming then shows the dialog asking where
        // the data came from.
        clickInRow(noData.findViewById(R.id.lvNoData), "Kod pocztowy", R.id.btnDontKnow);
        noData.findViewById(R.id.btnPositive).performClick();
        View source = dialog(form).getView();
        // No there shows the per-field list, where the four personal fields are marked as from the
        // document and the address as from the statement.
        source.findViewById(R.id.btnNo).performClick();
        ListView fields = source.findViewById(R.id.lvOUItems);
        for (String field : new String[]{"Imię", "Nazwisko", "PESEL", "Data urodzenia"}) {
            clickInRow(fields, field, R.id.btnDOK);
        }
        clickInRow(fields, "Adres", R.id.btnOU);
        source.findViewById(R.id.btnPositive).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the source dialog finishes the person form without a save call, so its result
        // is handed back directly.
        returnResult(notice, form);
        form = form(notice);
        AppDriver.click(form, R.id.btnControllerCommentsNo);
        AppDriver.click(form, R.id.btnPunishedCommentsNo);
        save(form);
        returnResult(notice, form);
        // After the comments form has saved, the notice's screen has started the print form, which
        // is built and returned here.
        return form(notice);
    }

    /**
     * On the print form with the printer connected: "no signature" (the passenger walked away),
     * then the original, its data confirmed, and the copy.
     */
    public static void printBoth(EOdkSubFormActivity print) {
        // No signature is given, with its reason picked from the list; the original is printed
        // after its data is confirmed, then the copy, and each print is waited for separately.
        pick(print, R.id.btnNoSignature, "Pasażer oddalił się");
        AppDriver.click(print, R.id.btnPrintReportOryginal);
        AppDriver.pressOk();
        printed(print);
        AppDriver.click(print, R.id.btnPrintReportCopy);
        printed(print);
    }

    /**
     * Waits until the print form says it printed.
     */
    public static void printed(Activity print) {
        AppDriver.waitFor("the print", () -> print.getString(R.string.printer_printed).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts stops the next printed call from seeing this print's toast and
        // returning before the copy has printed.
        ShadowToast.reset();
    }

    /**
     * The notice as stored.
     */
    public static EOdkItem item(Activity notice) {
        // The id comes from the screen's ITEM_ID extra, 0 when missing, and the record is read
        // fresh from the store, so it shows what the forms saved.
        return EodkDAL.getItem(EOdkItem.class, notice.getIntent().getLongExtra(AppConstans.ITEM_ID, 0));
    }

    /**
     * The user comes back to the screen.
     */
    public static void resume(Activity activity) {
        // Pausing and resuming through the instrumentation runs the screen's resume code again
        // without recreating it, so views found earlier stay the ones on screen.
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
        // Only the child fragments of the fragment in the frame container are searched; the first
        // whose dialog is showing wins, and null means none is open, so callers that call getView
        // need one open.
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
        // The dialog's list must have the id lvItems; the row is chosen by tapRow's text match.
        tapRow(dialog.findViewById(R.id.lvItems), row);
    }

    /**
     * Taps the row of a list whose texts contain the text.
     */
    public static void tapRow(ListView list, String text) {
        int i = rowOf(list, text);
        // A fresh row view from the adapter is passed as the clicked view, with the position and
        // the adapter's id for it, as a real tap would give the list's listener.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks a button in the row of a list whose texts contain the text.
     */
    public static void clickInRow(ListView list, String text, int buttonId) {
        // The button is clicked on a row view the adapter builds anew for the matching position,
        // not on one the list shows.
        list.getAdapter().getView(rowOf(list, text), null, list).findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Selects the spinner's entry that shows the text.
     */
    public static void select(Activity activity, int spinnerId, String text) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // rowText ends each TextView's text with a space, so matching on the text plus a space
            // picks the entry whose first text is exactly the given one: "ul." matches an entry
            // starting "ul. " but not "ul.x ".
            if (rowText(spinner.getAdapter().getView(i, null, spinner)).startsWith(text + " ")) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("No entry \"" + text + "\"");
    }

    /**
     * Returns the first position whose row text contains the text anywhere, so "5" also matches a
     * row showing "15"; fail throws, so the -1 is never returned and only gives every path a
     * return.
     */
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

    /**
     * Gathers a view's texts depth-first: a TextView gives its text and a space, a ViewGroup its
     * children's texts in order, and any other view nothing, so a row holding the texts "A" and
     * "B" gives "A B ".
     */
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
        // The dialog shown last must be an AlertDialog with a negative button, or the cast or the
        // click fails; idling lets the dialog that follows appear.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Saves a sub-form and returns the message it shows, or "" when it saved.
     */
    public static String save(Activity form) {
        AppDriver.click(form, R.id.btnPositive);
        String message = AppDriver.dialogMessage();
        // A non-empty message is a refusal, closed with OK so the form can be changed and saved
        // again; otherwise nothing is pressed.
        if (!message.isEmpty()) {
            AppDriver.pressOk();
        }
        return message;
    }
}
