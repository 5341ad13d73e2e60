/*
 * Drives the control-card screens in Robolectric tests the way a user would: it clicks, types and
 * picks on real activities, then builds and returns each activity those clicks start. Every screen
 * it builds is kept with its controller in a shared map, so that screen can later be brought back
 * to the front once the screen above it has closed. openEk empties that map, so each flow begins
 * there. Most steps end by idling the main looper, so posted work and dialogs have settled before
 * the next action or assertion.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.model.SpinnerValueInterface;
import pl.brarozo.tkmobile.modules.MainActivity;
import pl.brarozo.tkmobile.modules.ek.karta.EkKartaItemActivty;
import pl.brarozo.tkmobile.modules.ek.karta.EkKartyActivity;
import pl.brarozo.tkmobile.modules.ek.kontrola.EkKontrolaItemActivity;

/**
 * What a controller does on the EK (control card) screens.
 */
public final class EkDriver {
    /**
     * Maps each activity this driver built to its controller, so back can drive that activity's
     * lifecycle; only activities passed through start are in it, and entries last until the next
     * openEk.
     */
    private static final Map<Activity, ActivityController<?>> SCREENS = new HashMap<>();

    /**
     * Clearing the map first drops controllers left from an earlier flow; the click must then
     * start the card list, which next checks and builds.
     */
    public static EkKartyActivity openEk(MainActivity main) {
        SCREENS.clear();
        AppDriver.click(main, R.id.cvEwidencjaEk);
        return next(main, EkKartyActivity.class);
    }

    /**
     * The fragment the list screen shows now (cards or reports).
     */
    public static Fragment shown(FragmentActivity activity) {
        // Idling first lets a pending fragment transaction commit, so the lookup returns the
        // fragment on screen now rather than the one before it.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.view_frame_container);
    }

    /**
     * The screen comes back to the front (the one started from it has closed).
     */
    public static void back(Activity activity) {
        // Replays the lifecycle of an activity coming back to the front, so its restart and resume
        // code runs; the activity must be in the map, as get returns null for one this driver
        // never built.
        SCREENS.get(activity).pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The screen the activity started last, of the type.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent out of the shadow's queue, so each started
        // screen can be claimed once; a second next for the same click fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent must name exactly the requested class; a screen of another type, or none at
        // all, fails the test with the intent shown.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("Expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create and resume, giving a screen ready for input; it is
        // then recorded so back can drive it later.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        SCREENS.put(controller.get(), controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Picks the spinner item whose value is the given one (its text compared).
     */
    public static void pick(Activity activity, int spinnerId, Object value) {
        pickIn(activity.findViewById(spinnerId), value);
    }

    public static void pickIn(Spinner spinner, Object value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Both sides go through String.valueOf, so the long 11 matches an item whose value is
            // 11 or the text "11"; the first match wins, and every item must implement
            // SpinnerValueInterface or the cast throws.
            if (String.valueOf(((SpinnerValueInterface) spinner.getItemAtPosition(i)).getValue()).equals(String.valueOf(value))) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no item matched; the spinner's resource name shows which list was
        // searched.
        fail("No item " + value + " in spinner " + spinner.getResources().getResourceEntryName(spinner.getId()));
    }

    /**
     * "Add" on the not-sent list: a new card of the kind, with the remarks.
     */
    public static EkKartaItemActivty newCard(EkKartyActivity list, String kind, String remarks) {
        AppDriver.click(list, R.id.btnAddEkDoc);
        EkKartaItemActivty card = next(list, EkKartaItemActivty.class);
        pick(card, R.id.spinKartaRodzaj, kind);
        AppDriver.type(card, R.id.eUwagi, remarks);
        return card;
    }

    /**
     * Opens a control of the card: a new one (add button) or the row at the position.
     */
    public static EkKontrolaItemActivity openControl(EkKartaItemActivty card, int row) {
        // A negative row means a new control: the add button starts the form for a result, while a
        // row click starts an existing one plainly, so each branch reads the intent from the queue
        // its start used.
        if (row < 0) {
            AppDriver.click(card, R.id.btnAddEkKontrola);
        } else {
            ((ListView) card.findViewById(R.id.lsKontrolaList)).performItemClick(null, row, 0);
        }
        ShadowActivity shadow = shadowOf(card);
        Intent intent = row < 0 ? shadow.getNextStartedActivityForResult().intent : shadow.getNextStartedActivity();
        return start(EkKontrolaItemActivity.class, intent);
    }

    /**
     * Fills date and time, carrier and the line, course and place from the lists.
     */
    public static void fillTrip(Activity control, String date, String time, long carrier, long line, long course, long stop) {
        AppDriver.type(control, R.id.eData, date);
        AppDriver.type(control, R.id.eGodz, time);
        pick(control, R.id.spinKontrolaPrzewoznik, carrier);
        // A line of 0 or less leaves line and course untouched; cardWithControl passes 11, so both
        // are picked there.
        if (line > 0) {
            pick(control, R.id.spinNrLinii, line);
            pick(control, R.id.spinKursDo, course);
        }
        pick(control, R.id.spinMiejsce, stop);
        // The click toggles the checkbox, so a form where it is already ticked ends up unticked.
        AppDriver.click(control, R.id.chckKursGodzinaBrak);
    }

    /**
     * Saves a new control; when the form closes, its result goes back to the card screen.
     */
    public static void save(EkKontrolaItemActivity control, EkKartaItemActivty card) {
        AppDriver.click(control, R.id.btnPositive);
        // A form that refused to save stays open and hands nothing back; only a finishing form
        // passes its result code and data to the card screen.
        if (control.isFinishing()) {
            ShadowActivity shadow = shadowOf(control);
            // The control's own starting intent is passed as the request, so the card screen
            // handles the result as though the form had returned by itself.
            shadowOf(card).receiveResult(control.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The dialog the control form shows under the tag (controllers: "fragment_ek_kontrola_item",
     * fees: "fragment_prac_list").
     */
    public static View dialog(FragmentActivity control, String tag) {
        return dialogIn(shown(control), tag);
    }

    /**
     * The dialog a fragment shows under the tag.
     */
    public static View dialogIn(Fragment host, String tag) {
        ShadowLooper.idleMainLooper();
        // The dialog must already be shown under the tag; if none is found, the cast passes null
        // through and getView throws a NullPointerException.
        return ((DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * "Add controller": picks the controller in the dialog and confirms.
     */
    public static void addController(FragmentActivity control, long pracId, boolean trainee) {
        AppDriver.click(control, R.id.btnDodajKontrolera);
        View dialog = dialog(control, "fragment_ek_kontrola_item");
        // The controller is matched by its id through pickIn, and the trainee box is set rather
        // than clicked, so its end state never depends on the one before.
        pickIn((Spinner) dialog.findViewById(R.id.spinSelectController), pracId);
        ((CheckBox) dialog.findViewById(R.id.chckCzySzkolenie)).setChecked(trainee);
        dialog.findViewById(R.id.btnPositive).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * "Add fee": types the number; "storage" ticks assignment from storage, a type ("0" ODK,
     * "1" ODG) ticks entry by hand with that type; a controller above 0 is picked as the fee's
     * owner. The dialog is left open when it refuses.
     */
    public static View addFee(FragmentActivity control, String number, boolean storage, String handType, long controller) {
        AppDriver.click(control, R.id.btnDodajOplateDodatkowa);
        View dialog = dialog(control, "fragment_prac_list");
        ((EditText) dialog.findViewById(R.id.atMandates)).setText(number);
        // storage and handType are independent: one call may tick both boxes, storage first.
        if (storage) {
            dialog.findViewById(R.id.chckAssignFromDocsStorage).performClick();
        }
        // The type is matched against the fee-type items' value text, so "0" or "1" must equal one
        // item's value.
        if (handType != null) {
            dialog.findViewById(R.id.chckIgnoreNotFound).performClick();
            pickIn((Spinner) dialog.findViewById(R.id.spinOplataTyp), handType);
        }
        // 0 or less leaves the owner spinner on its current item.
        if (controller > 0) {
            pickIn((Spinner) dialog.findViewById(R.id.spinSelectController), controller);
        }
        dialog.findViewById(R.id.btnPositive).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog view is returned even when it has closed, so feeRefused can still reach its
        // negative button.
        return dialog;
    }

    /**
     * Saving is refused with a message holding the text; the message is closed.
     */
    public static void refuses(Activity control, String text) {
        AppDriver.click(control, R.id.btnPositive);
        String message = AppDriver.dialogMessage();
        // The whole message becomes the assertion's text, so a failure shows what the screen said.
        assertTrue(message, message.contains(text));
        AppDriver.pressOk();
    }

    /**
     * The fee dialog refuses the fee with a message holding the text; both are closed.
     */
    public static void feeRefused(FragmentActivity control, String number, boolean storage, String handType, long controller, String text) {
        View dialog = addFee(control, number, storage, handType, controller);
        String message = AppDriver.dialogMessage();
        assertTrue(message, message.contains(text));
        AppDriver.pressOk();
        // After its message is dismissed, the refusing fee dialog is still open, so its negative
        // button closes it and the form is left without the fee.
        dialog.findViewById(R.id.btnNegative).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A new KP card with one control on KM Lipowo on the day, with the fees (typed from the user's
     * blanks; an "R" number by hand as ODK).
     */
    public static EkKartaItemActivty cardWithControl(EkKartyActivity list, Date day, String... fees) {
        EkKartaItemActivty card = EkDriver.newCard(list, "KP", "Uwagi karty");
        EkKontrolaItemActivity control = EkDriver.openControl(card, -1);
        EkDriver.fillTrip(control, HelperDate.DateToYYYY_MM_DD(day), "1215", 1, 11, 111, 1002);
        AppDriver.click(control, R.id.btnAdditionalControllerNotExists);
        // A control without fees answers the mandate question with no; with any fee it answers
        // yes, and each fee is then added through the dialog.
        AppDriver.click(control, fees.length == 0 ? R.id.btnMandateNotExists : R.id.btnMandateExists);
        for (String fee : fees) {
            // A number starting with "R" is entered by hand with type "0"; any other passes null
            // and is taken from the blanks, with no storage tick and no owner. For fees "R5" and
            // "B1", the first goes by hand and the second from the blanks.
            EkDriver.addFee(control, fee, false, fee.startsWith("R") ? "0" : null, 0);
        }
        EkDriver.save(control, card);
        return card;
    }

    /**
     * Accepts the card, goes back to the list and sends; returns the message shown at the end.
     */
    public static String acceptAndSend(EkKartyActivity list, EkKartaItemActivty card) {
        AppDriver.click(card, R.id.btnAcceptCard);
        AppDriver.pressOk();
        // The test finishes the accepted card itself, so the list is brought back by hand; the
        // list must be one this driver built, as back looks it up in the map.
        card.finish();
        EkDriver.back(list);
        AppDriver.click(list, R.id.btnSendEkDoc);
        // Before sending, the app asks whether to send all accepted cards; the exact question is
        // checked, then confirmed.
        assertEquals("Czy wysyłać wszystkie zaakceptowane karty kontroli?", AppDriver.dialogMessage());
        AppDriver.pressOk();
        return AppDriver.waitForDialog("Dane zostały wysłane");
    }
}
