/*
 * Edits the time-and-place part of a fare record held in the inherited eodkItem: control date and
 * time, the carrier, line, direction (kurs) and stop chain, the zone, and GPS coordinates. Each
 * chosen id lives in a field, while its name setter also writes the matching EditText. Choosing a
 * higher level clears the levels below it, and each list dialog refuses to open until its parent
 * is set. onCreateViewCustom loads the item into the views and wires every button. On save,
 * validateFormDataInternal copies the views back into the item, validates it and saves it, and
 * asyncValidator can first require a network time check. GPS tracking runs between onStart and
 * onStop and can also be started by hand.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import java.util.Date;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.async.NetworkTimeTask;
import pl.brarozo.tkmobile.component.maskededit.MaskedEditText;
import pl.brarozo.tkmobile.dal.PrzewoznikDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikLiniaDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikLiniaKursDAL;
import pl.brarozo.tkmobile.dialogs.CustomGenericDialog;
import pl.brarozo.tkmobile.dialogs.DatePickerDialogFragment;
import pl.brarozo.tkmobile.dialogs.TimePickerDialogFragment;
import pl.brarozo.tkmobile.exceptions.UserBadDataException;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperGps;
import pl.brarozo.tkmobile.helper.HelperInteger;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperListDialog;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.helper.HelperView;
import pl.brarozo.tkmobile.model.DocType;
import pl.brarozo.tkmobile.model.PrzystanekSimpleInterface;
import pl.brarozo.tkmobile.model.przewoznik.Przewoznik;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikKurs;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikLinia;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanek;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanekEx;
import pl.brarozo.tkmobile.modules.TimeHolder;
import pl.brarozo.tkmobile.modules.common.CommonUtils;
import pl.brarozo.tkmobile.modules.eodk.druk.EOdkTimeAndPlaceValidator;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;
import pl.brarozo.tkmobile.modules.locationtrack.GpsLocation;

/**
 * Fragment for one record's time and place. Create it through newInstance so the item id and
 * layout are in its arguments.
 */
public class EOdkFormTimeAndPlaceFragment extends EOdkFormBaseFragment {

    @BindView(R.id.txtTitle)
    public TextView txtTitle;

    @BindView(R.id.llMainLayout)
    public LinearLayout llMainLayout;

    @BindView(R.id.eGodz)
    public MaskedEditText eGodz;

    @BindView(R.id.eData)
    public EditText eData;

    @BindView(R.id.btnDatePicker)
    public Button btnDatePicker;
    @BindView(R.id.btnDateCurrent)
    public Button btnDateCurrent;

    @BindView(R.id.btnGodzPlus)
    public Button btnGodzPlus;
    @BindView(R.id.btnGodzMinus)
    public Button btnGodzMinus;

    @BindView(R.id.btnTimePicker)
    public Button btnTimePicker;
    @BindView(R.id.btnTimeCurrent)
    public Button btnTimeCurrent;

    @BindView(R.id.chckNrLiniZReki)
    public CheckBox chckNrLiniZReki;
    @BindView(R.id.eCarrier)
    public EditText eCarrier;
    @BindView(R.id.eLineNo)
    public EditText eLineNo;
    @BindView(R.id.eDirection)
    public EditText eDirection;
    @BindView(R.id.ePlace)
    public EditText ePlace;

    @BindView(R.id.btnSelectCarrier)
    public Button btnSelectCarrier;

    @BindView(R.id.btnSelectLine)
    public Button btnSelectLine;

    @BindView(R.id.btnSelectDirection)
    public Button btnSelectDirection;

    @BindView(R.id.btnSelectPlace)
    public Button btnSelectPlace;

    @BindView(R.id.eArea)
    public EditText eArea;

    @BindView(R.id.btnGetGpsCooridantes)
    public Button btnGetGpsCooridantes;

    @BindView(R.id.labLatitude)
    public TextView labLatitude;

    @BindView(R.id.labLongitude)
    public TextView labLongitude;

    @BindView(R.id.chcNoGpsCoordinates)
    public CheckBox chcNoGpsCoordinates;

    @BindView(R.id.btnShowLocationOnMap)
    public Button btnShowLocationOnMap;

    /**
     * An id of 0 means nothing is chosen at that level. The matching ...Nazwa field holds the name
     * shown in the view.
     */
    private long przewoznikId = 0;
    private String przewoznikNazwa;
    private long liniaId = 0;
    private String liniaNazwa;
    private long kursId = 0;
    private String kursNazwa;
    private long miejsceId = 0;
    private String miejsceNazwa;
    private String strefa;
    /**
     * Coordinates kept as text. Null or empty means no position is known, which
     * checkGpsCoordinatesEmpty and validateFormDataInternal both test.
     */
    private String latitude;
    private String longitude;
    /**
     * These flags stay null until a carrier is loaded in onCreateViewCustom or picked in
     * showCarrierList. Both places fill them from PrzewoznikDAL for that carrier.
     */
    private Boolean hasLines;
    private Boolean hasZones;
    private Boolean canEnterLineNoByHand;
    /**
     * Progress dialog built by createDialog for a manual GPS request. The GPS callback in
     * onCreateViewCustom dismisses it if it is still showing.
     */
    private ProgressDialog dialog;

    /**
     * Created in onCreateViewCustom. It is started by onStart or getGpsLocationFromHand and
     * stopped by onStop, by its own callback or by a cancel.
     */
    private GpsLocation gps;

    public String getStrefa() {
        return strefa;
    }

    /**
     * Stores the raw value, which may be null, then shows it. When the value is null or empty, the
     * label shows "---" in place of a blank. setLabLongitude follows the same rule.
     */
    private void setLabLatitude(String latitude) {
        this.latitude = latitude;
        labLatitude.setText(this.latitude);
        if (HelperString.nulltoEmptyString(latitude).equals("")) {
            labLatitude.setText("---");
        }
    }

    private void setLabLongitude(String longitude) {
        this.longitude= longitude;
        labLongitude.setText(this.longitude);
        if (HelperString.nulltoEmptyString(longitude).equals("")) {
            labLongitude.setText("---");
        }
    }


    /**
     * Also writes eArea. When saving, validateFormDataInternal reads the zone from eArea's text,
     * not from this field.
     */
    public void setStrefa(String strefa) {
        this.strefa = strefa;
        this.eArea.setText(this.strefa);
    }

    public long getMiejsceId() {
        return miejsceId;
    }

    /**
     * Id setters change only the field. Name setters such as setMiejsceNazwa also push the text
     * into their EditText.
     */
    public void setMiejsceId(long miejsceId) {
        this.miejsceId = miejsceId;
    }

    public String getMiejsceNazwa() {
        return miejsceNazwa;
    }

    public void setMiejsceNazwa(String miejsceNazwa) {
        this.miejsceNazwa = miejsceNazwa;
        this.ePlace.setText(this.miejsceNazwa);
    }

    public long getKursId() {
        return kursId;
    }

    public void setKursId(long kursId) {
        this.kursId = kursId;
    }

    public String getKursNazwa() {
        return kursNazwa;
    }

    public void setKursNazwa(String kursNazwa) {
        this.kursNazwa = kursNazwa;
        this.eDirection.setText(this.kursNazwa);
    }

    public long getLiniaId() {
        return liniaId;
    }

    public void setLiniaId(long liniaId) {
        this.liniaId = liniaId;
    }

    public String getLiniaNazwa() {
        return liniaNazwa;
    }

    public void setLiniaNazwa(String liniaNazwa) {
        this.liniaNazwa = liniaNazwa;
        this.eLineNo.setText(this.liniaNazwa);
    }

    public long getPrzewoznikId() {
        return przewoznikId;
    }

    public void setPrzewoznikId(long przewoznikId) {
        this.przewoznikId = przewoznikId;
    }

    public String getPrzewoznikNazwa() {
        return przewoznikNazwa;
    }

    public void setPrzewoznikNazwa(String przewoznikNazwa) {
        this.przewoznikNazwa = przewoznikNazwa;
        this.eCarrier.setText(this.przewoznikNazwa);
    }

    /**
     * Fragments are recreated by the framework through a public no-argument constructor. Arguments
     * are attached in newInstance.
     */
    public EOdkFormTimeAndPlaceFragment() {
    }

    /**
     * Wires the date and time controls. Every handler writes only the eData and eGodz text, and
     * the Date is built from that text at save time.
     */
    private void prepareDateTimeButtons() {
        this.btnDatePicker.setOnClickListener(view -> {

            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker's month is zero-based, so 1 is added: month index 0 becomes
                    // padString(1). The result is in yyyy-MM-dd form, which matches the pattern
                    // parsed in validateFormDataInternal.
                    String szDt = String.valueOf(year) + "-" + HelperString.padString(month + 1) + "-" + HelperString.padString(dayOfMonth);
                    eData.setText(szDt);
                }
            };

            DatePickerDialogFragment newFragment = new DatePickerDialogFragment(listener);
            newFragment.show(getFragmentManager(), "DatePicker");

        });

        this.btnTimePicker.setOnClickListener( v -> {

            TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Writes HH:mm text into the masked hour field. This is the form
                    // validate_time_length and StringToDate later expect.
                    eGodz.setText(HelperString.padString(hourOfDay) + ":" + HelperString.padString(minute));
                }
            };

            TimePickerDialogFragment alertDialog = new TimePickerDialogFragment(listener);
            alertDialog.show(getFragmentManager(), "TimePicker");

        });


        this.btnGodzMinus.setOnClickListener( v -> {
            changeTime(false);
        });

        this.btnGodzPlus.setOnClickListener( v -> {
            changeTime(true);
        });

        this.btnDateCurrent.setOnClickListener( v -> {
            eData.setText(HelperDate.DateToYYYY_MM_DD(new Date()));
        });

        this.btnTimeCurrent.setOnClickListener( v -> {
            eGodz.setText(HelperDate.DateToHH_mm(new Date()));
        });

        // Switching between typed and picked line numbers drops the current line name and id. This
        // keeps a list-picked id from surviving next to a typed number, and the reverse.
        this.chckNrLiniZReki.setOnClickListener( v -> {
            setLiniaNazwa("");
            setLiniaId(0);
            chckNrLiniByHandOnChange(this.chckNrLiniZReki.isChecked());

        });
    }

    /**
     * Builds a TimeHolder from the current eGodz text and calls addMinute or minusMinute. It then
     * writes back getTimeStr, so each press shifts the shown time.
     */
    private void changeTime(boolean increase) {
        TimeHolder td = new TimeHolder (ctx, eGodz.getText().toString());
        if (increase) {
            td.addMinute();
        }
        else {
            td.minusMinute();
        }
        eGodz.setText(td.getTimeStr());
    }

    /**
     * When checked, the line list button is disabled and greyed and eLineNo takes typing. When
     * unchecked, the list button is the only way to set the line, because eLineNo can't take focus
     * or clicks.
     */
    private void chckNrLiniByHandOnChange(boolean isChecked) {
        // włącz - wyłącz select
        if (isChecked) {
            this.btnSelectLine .setEnabled(false);
            this.btnSelectLine .setBackgroundResource(R.drawable.btn_inactive);
            this.eLineNo.setFocusable(true);
            this.eLineNo.setClickable(true);
            this.eLineNo.setFocusableInTouchMode(true);
        }
        else {
            this.btnSelectLine .setEnabled(true);
            this.btnSelectLine .setBackgroundResource(R.drawable.btn_std_blue);
            this.eLineNo.setFocusable(false);
            this.eLineNo.setClickable(false);
            this.eLineNo.setFocusableInTouchMode(false);
        }
    }

    /**
     * The listener runs only on a positive dialog result and decodes the chosen Przewoznik from
     * JSON in the result bundle.
     */
    private void showCarrierList() {
        CustomGenericDialog.DialogResultListener<Przewoznik> dialogListener = (key, bundle) -> {
            if (CustomGenericDialog.getResult (bundle)) {
                final Przewoznik przewoznikObj = HelperJson.getParser().fromJson(bundle.getString(AppConstans.DIALOG_RESULT_BUDLE_NAME_ITEM), Przewoznik.class);
                // A different carrier invalidates everything below it. The toast appears only when
                // a carrier was already set (id > 0), so the first pick is silent.
                if (this.getPrzewoznikId() != przewoznikObj.getPrzewoznkId()) {
                    this.setKursId(0);
                    this.setKursNazwa("");
                    this.setLiniaId(0);
                    this.setLiniaNazwa("");
                    this.setMiejsceId(0);
                    this.setMiejsceNazwa("");
                    this.setStrefa("");
                    if (this.getPrzewoznikId() > 0) {
                        HelperMessageDlg.showToast(ctx, getString(R.string.carrier_changed_others_cleared), true);
                    }
                }
                this.setPrzewoznikId(przewoznikObj.getPrzewoznkId().longValue());
                this.setPrzewoznikNazwa(przewoznikObj.getNazwa());
                // The three carrier flags are reloaded for the new carrier. They decide whether
                // the line list, the zone and typed line numbers apply.
                this.hasLines = PrzewoznikDAL.checkLinesDeclared(przewoznikObj.getPrzewoznkId());
                this.hasZones = PrzewoznikDAL.checkZoneRequired(przewoznikObj.getPrzewoznkId());
                this.canEnterLineNoByHand = PrzewoznikDAL.checkCanEnterLineNoByHand(przewoznikObj.getPrzewoznkId());

                this.chckNrLiniZReki.setVisibility(this.canEnterLineNoByHand ? View.VISIBLE : View.GONE);
                this.chckNrLiniZReki.setChecked(false);

                // The line and the typed-line checkbox are reset even when the same carrier is
                // picked again. Direction, place and zone are kept in that case.
                this.setLiniaNazwa("");
                this.setLiniaId(0);
                chckNrLiniByHandOnChange(this.chckNrLiniZReki.isChecked());

            }
        };

        // Only active carriers are offered.
        HelperListDialog.showListDialog(this, dialogListener, getString(R.string.select_carrier),
                PrzewoznikDAL.getListOnlyActive());
    }

    /**
     * Needs a carrier first, and then a carrier flagged with declared lines. When the line
     * changes, direction, place and zone are cleared, and a toast appears only if a line was set
     * before.
     */
    private void showLineList() {
        if (this.getPrzewoznikId() == 0) {
            HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.set_first_carrier), null);
        }
        else if (!this.hasLines)  {
            HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.carrier_without_lines), null);
        }
        else {
            CustomGenericDialog.DialogResultListener<PrzewoznikLinia> dialogListener = (key, bundle) -> {
                if (CustomGenericDialog.getResult (bundle)) {
                    final PrzewoznikLinia liniaObj = HelperJson.getParser().fromJson(bundle.getString(AppConstans.DIALOG_RESULT_BUDLE_NAME_ITEM), PrzewoznikLinia.class);
                    if (this.getLiniaId() != liniaObj.getLiniaId()) {
                        this.setKursId(0);
                        this.setKursNazwa("");
                        this.setMiejsceId(0);
                        this.setMiejsceNazwa("");
                        this.setStrefa("");
                        if (this.getLiniaId() > 0) {
                            HelperMessageDlg.showToast(ctx, getString(R.string.line_changed_others_cleared), true);
                        }
                    }
                    this.setLiniaId(liniaObj.getLiniaId());
                    this.setLiniaNazwa(liniaObj.getNazwa());
                }

            };

            // Lines are listed for the current carrier id.
            HelperListDialog.showListDialog(this, dialogListener, getString(R.string.select_line_no),
                    PrzewoznikLiniaDAL.getList(this.getPrzewoznikId()));
        }
    }

    /**
     * The no-lines message wins over the missing-line message. With no carrier chosen, hasLines is
     * null, so the check falls through to liniaId == 0 and asks for a line.
     */
    private void showDirectionList() {
        // hasLines is still unset until a carrier is chosen
        if (this.hasLines != null && !this.hasLines)  {
            HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.carrier_without_directions), null);
        }
        else if (this.getLiniaId() == 0) {
                HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.set_first_line_no), null);
        }
        else {
            CustomGenericDialog.DialogResultListener<PrzewoznikKurs> dialogListener = (key, bundle) -> {
                if (CustomGenericDialog.getResult (bundle)) {
                    final PrzewoznikKurs kursObj = HelperJson.getParser().fromJson(bundle.getString(AppConstans.DIALOG_RESULT_BUDLE_NAME_ITEM), PrzewoznikKurs.class);
                    // A new direction clears the place and zone. The line is kept, and the toast
                    // fires only if a direction was chosen before.
                    if (this.getKursId() != kursObj.getKursId()) {
                        this.setMiejsceId(0);
                        this.setMiejsceNazwa("");
                        this.setStrefa("");
                        if (this.getKursId() > 0) {
                            HelperMessageDlg.showToast(ctx, getString(R.string.direction_changed_others_cleared), true);
                        }
                    }
                    this.setKursId(kursObj.getKursId());
                    this.setKursNazwa(kursObj.getKursNazwa());
                }
            };

            // Directions are listed by the current line id.
            HelperListDialog.showListDialog(this, dialogListener, getString(R.string.select_direction),
                    PrzewoznikLiniaKursDAL.getList(this.getLiniaId()));

        }
    }

    /**
     * Carriers with lines need a direction before a stop can be picked. Carriers without lines, or
     * with hasLines still null, need only a carrier.
     */
    private void showPlaceList() {
        if (Boolean.TRUE.equals(this.hasLines)) {
            if (this.getKursId() == 0) {
                HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.set_first_direction), null);
                return;
            }
        }
        else {
            if (this.getPrzewoznikId() == 0) {
                HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.set_first_carrier), null);
                return;
            }
        }
        CustomGenericDialog.DialogResultListener<PrzystanekSimpleInterface> dialogListener = (key, bundle) -> {
            if (CustomGenericDialog.getResult(bundle)) {
                PrzystanekSimpleInterface przystanekObj = null;
                // The JSON item is decoded as PrzewoznikPrzystanek for carriers with lines and as
                // PrzewoznikPrzystanekEx otherwise. This matches the kind of list that
                // getMiejsceList is given.
                if (this.hasLines) {
                    przystanekObj = HelperJson.getParser().fromJson(bundle.getString(AppConstans.DIALOG_RESULT_BUDLE_NAME_ITEM), PrzewoznikPrzystanek.class);
                } else {
                    przystanekObj = HelperJson.getParser().fromJson(bundle.getString(AppConstans.DIALOG_RESULT_BUDLE_NAME_ITEM), PrzewoznikPrzystanekEx.class);
                }
                this.setMiejsceId(przystanekObj.getPrzystanekId());
                this.setMiejsceNazwa(przystanekObj.getNazwa());
                // Picking a stop also sets the zone from that stop, and the zone overwrites eArea.
                this.setStrefa(przystanekObj.getStrefa());
            }
        };

        // The stop list depends on hasLines, the carrier id and the direction id. The direction id
        // is 0 for carriers without lines.
        HelperListDialog.showListDialog(this, dialogListener, getString(R.string.select_place),
                CommonUtils.getMiejsceList(ctx, this.hasLines, this.getPrzewoznikId(), this.getKursId()));

    }

    /**
     * Copies all view values into eodkItem first and runs the checks afterwards. If any check
     * throws, the in-memory item already holds the new values, but save() is never reached.
     */
    private void validateFormDataInternal() {
        eodkItem.setPrzewoznikNazwa(this.eCarrier.getText().toString());
        eodkItem.setPrzewoznikId((int)this.getPrzewoznikId());
        // A typed line number is stored as flag 1 with a null line id. Otherwise the long id is
        // narrowed to int, so 0 is stored when no line was picked.
        eodkItem.setNrLiniZReki(this.chckNrLiniZReki.isChecked() ? 1 : 0);
        if (this.chckNrLiniZReki.isChecked()) {
            eodkItem.setLiniaId(null);
        }
        else {
            eodkItem.setLiniaId((int)this.getLiniaId());
        }
        // Names are read from the EditTexts, not from the name fields. For a typed line number,
        // eLineNo's text is the only place the value exists.
        eodkItem.setLiniaNazwa(this.eLineNo.getText().toString());
        eodkItem.setKursNazwa(this.eDirection.getText().toString());
        eodkItem.setKursId((int)this.getKursId());
        eodkItem.setMiejsceNazwa(this.ePlace.getText().toString());
        eodkItem.setMiejsceId((int)this.getMiejsceId());
        eodkItem.setStrefa(this.eArea.getText().toString());

        // The no-coordinates flag starts from the checkbox. If both latitude and longitude are
        // non-empty, it is forced to 0 and the box is unchecked, so real coordinates always win.
        eodkItem.setGpsNoCoor ((this.chcNoGpsCoordinates.isChecked() ? 1 : 0));
        // jeśli jest akutalna wartość lat i ong, to pkeślamy wartość
        if ((!HelperString.nulltoEmptyString(this.latitude).equals("") )
                && (!HelperString.nulltoEmptyString(this.longitude).equals("") ) ) {
            eodkItem.setGpsNoCoor (0);
            this.chcNoGpsCoordinates.setChecked(false);
        }
        eodkItem.setGpsLatitude(HelperString.nulltoEmptyString(this.latitude));
        eodkItem.setGpsLongitude(HelperString.nulltoEmptyString(this.longitude));

        String datstr = this.eData.getText().toString().trim();
        if (datstr.equals("")) {
            throw new UserBadDataException("Podaj datę kontroli");
        }
        HelperDate.validate_date_length(datstr, "Data kontroli");

        // Emptiness is tested on the mask's raw input. The formatted text from getText is what
        // gets length-checked and parsed.
        String time = this.eGodz.getRawText().toString().trim();
        if (time.equals("")) {
            throw new UserBadDataException("Podaj czas kontroli");
        }
        time = this.eGodz.getText().toString().trim();
        HelperDate.validate_time_length(time, "Godzina kontroli");

        // Date and time are joined with one space into the "yyyy-MM-dd HH:mm" form that
        // validateDateAndTime and StringToDate receive.
        datstr = datstr + " " + time;
        if (!HelperDate.validateDateAndTime(datstr)) {
            throw new UserBadDataException("Błędna data i czas kontroli");
        }

        Date kontrolaData = HelperDate.StringToDate(datstr,"yyyy-MM-dd HH:mm", "data i czas kontroli");
        eodkItem.setKontrolaData(kontrolaData);

        // Cross-field rules run on the result of HelperJson.deepCopy of the item, together with
        // the three carrier flags. save() runs only if this call returns without throwing.
        EOdkTimeAndPlaceValidator.validatePlaceAndTime(HelperJson.deepCopy(EOdkItem.class, eodkItem), this.hasLines, this.hasZones, this.canEnterLineNoByHand);

        eodkItem.save();

    }

    @Override
    protected void validateFormData() {
        validateFormDataInternal();
    }

    /**
     * When time comparison is enabled for eodk documents, a NetworkTimeTask runs first. Only a
     * successful result whose data status is true marks async validation complete and calls
     * btnSaveClickHandler again. Any other result leaves the save unfinished. With the check
     * disabled, both steps happen at once.
     */
    @Override
    protected void asyncValidator() {
        boolean withTimeValidation = HelperTkBussines.checkTimeCompareEnabled(DocType.eodk);
        if (withTimeValidation) {
            NetworkTimeTask netAsync = new NetworkTimeTask(ctx);
            netAsync.listenWith(r -> {
                if (r.getSuccess() && r.getData().isStatus()) {
                    this.asyncValidationCompleted = true;
                    btnSaveClickHandler();
                }
            });

            netAsync.execute("");
        }
        else {
            this.asyncValidationCompleted = true;
            btnSaveClickHandler();
        }
    }

    /**
     * True only when both coordinates are null or empty. One value alone counts as not empty here.
     */
    private boolean checkGpsCoordinatesEmpty() {
        return (HelperString.nulltoEmptyString(this.latitude).equals("") )
                && (HelperString.nulltoEmptyString(this.longitude).equals("") );
    }

    /**
     * Builds but does not show the dialog, and it replaces any earlier one in the field. It is not
     * cancelable unless canCancel is true, in which case back is allowed and a cancel button runs
     * cancelHelper.
     */
    private void createDialog (String messg, boolean canCancel, DialogInterface.OnClickListener cancelHelper) {
        dialog = new ProgressDialog(ctx);
        dialog.setTitle(ctx.getString(R.string.information));
        dialog.setMessage(messg);
        dialog.setCancelable(false);
        dialog.setIndeterminate(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        if (canCancel) {
            dialog.setCancelable(true);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, ctx.getText(R.string.btn_cancel), cancelHelper);
        }
    }

    /**
     * Opens the coordinates with ACTION_VIEW on a maps.google.com query URL of the form
     * ?q=lat,long. If both are empty, only a toast is shown.
     */
    private void showGpsLocationOnMap() {
        if (!this.checkGpsCoordinatesEmpty()) {
            String uri = String.format("https://maps.google.com/?q=%s,%s", this.latitude, this.longitude);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
        else {
            HelperMessageDlg.showToast(ctx, "Nie określona lokalizacja!", true);
        }
    }

    /**
     * Refuses to start when GPS is off. Otherwise it shows a cancelable spinner whose cancel stops
     * tracking, then starts tracking. The fix itself arrives in the callback set in
     * onCreateViewCustom.
     */
    private void getGpsLocationFromHand() {
        if (!HelperGps.isGpsEnabled()) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), "Włącz lokalizację GPS", null);
            return ;
        }

        createDialog(ctx.getString(R.string.gps_getting_location), true, (dlg, which) -> {
            gps.stop();
            HelperMessageDlg.showToast(ctx, "Anulowano lokalizację GPS", true);
        });

        dialog.show();

        gps.start();
    }

    @Override
    public void onCreateViewCustom(View view, Bundle savedInstanceState) {
        // The base setup runs before anything here touches views or eodkItem.
        super.onCreateViewCustom(view, savedInstanceState);

        this.asyncValidation = true;

        // On the first fix, tracking stops. Both labels are filled, the no-coordinates box is
        // hidden, and the fetch button is greyed while the map button is enabled. Any open
        // progress dialog is dismissed.
        gps = new GpsLocation(ctx, location -> {
            gps.stop();
            setLabLongitude(String.valueOf(location.getLongitude()));
            setLabLatitude(String.valueOf(location.getLatitude()));
            this.chcNoGpsCoordinates.setVisibility(View.GONE);
            setGPSButtonActive(false);
            setShowMapButtonActive(true);
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
            HelperMessageDlg.showToast(ctx, "Pobrano lokalizację GPS!", true);
            });

        this.btnSelectCarrier.setOnClickListener( view1 -> {
            showCarrierList();
        });

        this.btnSelectLine.setOnClickListener( view1 -> {
            showLineList();
        });

        this.btnSelectDirection.setOnClickListener( view1 -> {
            showDirectionList();
        });

        this.btnSelectPlace.setOnClickListener( view1 -> {
            showPlaceList();
        });

        this.btnGetGpsCooridantes.setOnClickListener( view1 -> {
            getGpsLocationFromHand();
        });

        this.btnShowLocationOnMap.setOnClickListener( view1 -> {
            showGpsLocationOnMap();
        });

        prepareDateTimeButtons();

        this.txtTitle.setText("Opłata nr " + eodkItem.getEodkNr());

        // jesli nie ma daty, to bierzemy do dzisiejszą
        if (eodkItem.getKontrolaData() == null) {
            eodkItem.setKontrolaData(new Date());
        }

        // dla data jest zwykłym TextBox
        eData.setFocusable(false);
        eData.setText(HelperDate.DateToYYYY_MM_DD(eodkItem.getKontrolaData()));

        // dla godziny jest MaskedEdit
        eGodz.setText(HelperDate.DateToHH_mm(eodkItem.getKontrolaData()));

        // ustawienie kontrolki przewoznika
        if (eodkItem.getPrzewoznikId()  != null) {
            this.setPrzewoznikId(eodkItem.getPrzewoznikId());   // samo set
            this.hasLines = PrzewoznikDAL.checkLinesDeclared((long) eodkItem.getPrzewoznikId());
            this.hasZones = PrzewoznikDAL.checkZoneRequired((long) eodkItem.getPrzewoznikId());
            this.canEnterLineNoByHand = PrzewoznikDAL.checkCanEnterLineNoByHand((long) eodkItem.getPrzewoznikId());

            this.chckNrLiniZReki.setVisibility(this.canEnterLineNoByHand ? View.VISIBLE : View.GONE);
        }
        this.setPrzewoznikNazwa(HelperString.nulltoEmptyString(eodkItem.getPrzewoznikNazwa()));

        this.chckNrLiniZReki.setChecked((HelperInteger.asInteger(eodkItem.getNrLiniZReki()).equals(1)));
        chckNrLiniByHandOnChange(this.chckNrLiniZReki.isChecked());

        // A stored typed line number clears the item's line id before it is copied, so liniaId
        // stays 0.
        if (HelperInteger.asInteger(eodkItem.getNrLiniZReki()).equals(1)) {
            eodkItem.setLiniaId(null);
        }
        // Null ids in the item leave the fields at 0, which the list dialogs read as nothing
        // chosen.
        if (eodkItem.getLiniaId()  != null) { this.setLiniaId(eodkItem.getLiniaId());}
        this.setLiniaNazwa(HelperString.nulltoEmptyString(eodkItem.getLiniaNazwa()));
        if (eodkItem.getKursId()  != null) {this.setKursId(eodkItem.getKursId());}
        this.setKursNazwa(HelperString.nulltoEmptyString(eodkItem.getKursNazwa()));
        if (eodkItem.getMiejsceId()  != null) {this.setMiejsceId(eodkItem.getMiejsceId());}
        this.setMiejsceNazwa(HelperString.nulltoEmptyString(eodkItem.getMiejsceNazwa()));
        this.setStrefa(HelperString.nulltoEmptyString(eodkItem.getStrefa()));

        setLabLatitude(HelperString.nulltoEmptyString(eodkItem.getGpsLatitude()));
        setLabLongitude(HelperString.nulltoEmptyString(eodkItem.getGpsLongitude()));
        // The flag is read with equals(1), so a stored null flag would fail here.
        this.chcNoGpsCoordinates.setChecked(eodkItem.getGpsNoCoor().equals(1) );
        // There are three states. With GPS on and no coordinates, the user can fetch them. With
        // GPS on and coordinates, only the map works. With GPS off, the no-coordinates box is
        // visible but locked and both buttons are greyed.
        if (HelperTkBussines.checkGpsLocationEnabled(DocType.eodk)) {
            if (this.checkGpsCoordinatesEmpty()) {
                this.chcNoGpsCoordinates.setVisibility(View.VISIBLE);
                setGPSButtonActive(true);
                setShowMapButtonActive(false);
            }
            else {
                this.chcNoGpsCoordinates.setVisibility(View.GONE);
                setGPSButtonActive(false);
                setShowMapButtonActive(true);
            }
        }
        else {
            this.chcNoGpsCoordinates.setVisibility(View.VISIBLE);
            this.chcNoGpsCoordinates.setEnabled(false);
            setGPSButtonActive(false);
            setShowMapButtonActive(false);
        }

        // Checking the box wipes the coordinates. Unchecking does not bring them back.
        this.chcNoGpsCoordinates.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chcNoGpsCoordinates.isChecked()) {
                    setLabLatitude("");
                    setLabLongitude("");
                }
            }
        });

        // Runs last so that locking an accepted record overrides the enabling done above.
        setUIForAccepted();
    }

    /**
     * For an accepted record (akceptacja 1), every control in the main layout is disabled, the
     * positive button is hidden and the negative button becomes "close".
     */
    private void setUIForAccepted () {
        if (eodkItem.getAkceptacja().equals(1)) {
            setViewAndChildrenEnabled(this.llMainLayout, false);
            btnPositive.setVisibility(View.GONE);
            btnNegative.setText(this.getString(R.string.app_close));
        }
    }

    /**
     * Passes the item id and this screen's layout through the arguments bundle to
     * preInstanceInternal.
     */
    public static EOdkFormTimeAndPlaceFragment newInstance(long eodkItemId) {
        Bundle bundle = new Bundle();
        EOdkFormTimeAndPlaceFragment f = new EOdkFormTimeAndPlaceFragment();
        bundle.putLong(AppConstans.ITEM_ID, eodkItemId);
        bundle.putInt(AppConstans.LAYOUT_ID, R.layout.eodk_item_base_data);
        preInstanceInternal(f, bundle);
        return f;
    }

    /**
     * Tracking starts on its own only when GPS is enabled for eodk, no coordinates are known and
     * the record is not marked as having none.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (HelperTkBussines.checkGpsLocationEnabled(DocType.eodk)) {
            if ((this.checkGpsCoordinatesEmpty()) && (eodkItem.getGpsNoCoor().equals(0))) {
                    gps.start();
                }
            }
    }

    /**
     * Stops tracking whenever the GPS feature is enabled, matching the start condition in onStart
     * so no listener outlives the visible fragment.
     */
    @Override
    public void onStop () {
        super.onStop();
        if (HelperTkBussines.checkGpsLocationEnabled(DocType.eodk)) {
            gps.stop();
        }
    }

    /**
     * Both helpers switch a button between HelperView's active and inactive states and are used
     * for the GPS fetch and map buttons.
     */
    private void setGPSButtonActive(boolean active) {
        if (active) HelperView.setButtonActive(this.btnGetGpsCooridantes);
            else HelperView.setButtonInactive(this.btnGetGpsCooridantes);
    }

    private void setShowMapButtonActive(boolean active) {
        if (active) HelperView.setButtonActive(this.btnShowLocationOnMap);
            else HelperView.setButtonInactive(this.btnShowLocationOnMap);
    }

}
