/*
 * Collects a passenger signature for one eodk record on a signature pad, saves it as a PNG file
 * and marks the record as signed on screen. The record id and number come from the intent and
 * together name the signature file. An earlier file for the same record is therefore loaded into
 * the pad when the screen opens. The file is written before the record changes, and RESULT_OK is
 * returned only when both succeed. Closing without saving returns RESULT_CANCELED.
 */
package pl.brarozo.tkmobile.modules;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.dal.EodkDAL;
import pl.brarozo.tkmobile.helper.HelperFile;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.model.DocType;
import pl.brarozo.tkmobile.modules.common.TitleActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.SignatureType;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

public class SignatureActivity extends TitleActivity {

    /**
     * Both are read once in onCreate from the "eodknr" and "eodkid" extras. They are used to build
     * the file name and to look up the record.
     */
    private String eodkNr;
    private Integer eodkId;

    @BindView(R.id.signaturePad)
    SignaturePad signaturePad;

    @BindView(R.id.btnNegative)
    Button btnNegative;

    @BindView(R.id.btnPositive)
    Button btnPositive;

    @BindView(R.id.btnSignatureClean)
    Button btnSignatureClean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        this.initContext();
        this.initButterKnife();

        Intent intent = getIntent();
        // The id arrives as a string extra. A missing or non-numeric value makes parseInt throw,
        // and the screen cannot open.
        eodkId = Integer.parseInt( intent.getStringExtra("eodkid") );
        eodkNr = intent.getStringExtra("eodknr");

        txtTitle.setText(ctx.getString(R.string.passenger_signature));

        initUI();
    }

    private void initUI(){

        // zapisz i zamknij
        btnPositive.setOnClickListener(
                v -> {
                    if( signaturePad.isEmpty() )
                    {
                        HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), "Nie złożono podpisu!", null);
                        return;
                    }
                    // zapisz
                    try {
                        // The record flag is set only after the file is written. An IOException
                        // skips it, shows the error and keeps the activity open so the user can
                        // retry.
                        saveSignature();
                        // zaznacz, że przyjęto podpis Pasażera
                        setSignatureByScreenFlag();
                        setResult(RESULT_OK);
                        finish();
                    }catch(IOException ioexc){
                        HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.error), ioexc.getMessage(), null);
                    }
                }
        );

        // zamknij bez zapisu
        btnNegative.setOnClickListener(
                v -> {
                    setResult(RESULT_CANCELED);
                    finish();
                }
        );

        // wyczyść podpis
        btnSignatureClean.setOnClickListener(
                v -> {
                    signaturePad.clear();
                    HelperMessageDlg.showToast(ctx, ctx.getString(R.string.signature_clean_done), true );
                }
        );

        signaturePad.setMinWidth(5f);
        signaturePad.setMaxWidth(9f);
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onClear() {

            }
        });
        loadSignature();
    }

    private String getSignatureFileName(){
        return HelperTkBussines.getSignatureFileName(DocType.eodk.name(), eodkNr, eodkId.toString());
    }

    private void loadSignature(){
        // Reopening the screen for the same record shows the stored signature, which the user can
        // keep, clear or redraw.
        File signature = HelperFile.getFile(ctx, getSignatureFileName());
        if(signature.exists())
        {
            Bitmap bitmap = BitmapFactory.decodeFile(signature.getPath());
            signaturePad.setSignatureBitmap(bitmap);
        }
    }

    /**
     * If compress or flush throws, the stream is still closed.
     */
    private void saveSignature() throws IOException{
        File signature = HelperFile.getFile(ctx, getSignatureFileName());
        // Opening a FileOutputStream replaces any existing file of that name, so saving again
        // overwrites the earlier signature.
        try (OutputStream fos = new FileOutputStream(signature)) {
            // PNG is lossless, so Android ignores the quality argument of 95.
            signaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 95, fos);
            fos.flush();
        }
    }

    private void setSignatureByScreenFlag(){
        // Loads the record by eodkId and stores the screen signature type. It then sets
        // setBrakPodpisu to 0, clears setPrzyczynaBrakPodpis and saves the record.
        EOdkItem eOdkItem = EodkDAL.getItem(EOdkItem.class, eodkId);
        eOdkItem.setSignatureType(SignatureType.screen.toString());
        eOdkItem.setBrakPodpisu(0);
        eOdkItem.setPrzyczynaBrakPodpis(null);
        eOdkItem.save();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
