/*
 * Lets the user say whether all personal data of an eOdk record were taken from the document and,
 * if not, choose a source for each data item, then validates and stores the answers. newInstance
 * packs the record id, the starting choice and the item list as JSON into the arguments, and
 * onCreateViewInternal unpacks them into fields. The Yes/No buttons change czyWszystkieDaneZDok,
 * and handleSaveClick checks that choice and listItems against the record's document type before
 * writing both through the DAL classes.
 */
package pl.brarozo.tkmobile.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.adapter.EOdkOUListAdapter;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.EOdkPersonDataSourceDAL;
import pl.brarozo.tkmobile.dal.EodkDAL;
import pl.brarozo.tkmobile.dal.TypDokumentuDAL;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.model.SimpleItem;
import pl.brarozo.tkmobile.model.slowniki.TypDokumentu;
import pl.brarozo.tkmobile.modules.eodk.PersonDataSource;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

public class EodkPersonDataSourceDialog extends CustomGenericDialog
{
    /**
     * Argument key that newInstance writes the starting choice under and onCreateViewInternal
     * reads it back from.
     */
    private static String ALL_PRESONAL_DATA_FROM_DOC_SYMBOL = "allPersonalDataFromDoc";
    @BindView(R.id.btnNo)
    public Button btnNo;
    @BindView(R.id.btnYes)
    public Button btnYes;

    @BindView(R.id.llDataFromOU)
    public LinearLayout llDataFromOU;
    @BindView(R.id.lvOUItems)
    public ListView lvOUItems;

    private EOdkOUListAdapter ad;
    private long eOdkId;

    /**
     * Current choice: -1 means nothing picked yet, 0 means not all data came from the document, so
     * per-item sources are shown, and 1 means all did.
     */
    private Integer czyWszystkieDaneZDok;

    /**
     * Items parsed from the arguments; the same list instance goes to the adapter, and
     * handleSaveClick validates, edits and persists it.
     */
    private List<SimpleItem<String>> listItems;

    /**
     * Sets every item to "0", the value the checks treat as 'from the document'; the save path
     * uses it when the answer is Yes.
     */
    private void setAlDataToDocument()
    {
        for(SimpleItem<String> item:listItems)
        {
            item.setValue("0");
        }
    }

    private void setAlDataToNone()
    {
        for(SimpleItem<String> item:listItems)
        {
            item.setValue("-1");
        }
    }

    /**
     * Returns false as soon as any item still holds "-1", meaning no source was chosen; an empty
     * list passes.
     */
    private boolean checkAllDataEntered()
    {
        for(SimpleItem<String> item:listItems)
        {
            if(item.getValue().equals("-1"))return false;
        }

        return true;
    }

    /**
     * Parses the value of the first item with a matching name; null when no item matches, which
     * makes the check methods skip their test.
     */
    private Integer getItemValue(String name)
    {
        for(SimpleItem<String> item:listItems)
        {
            if(item.getName().equals(name))
                return Integer.parseInt(item.getValue());
        }

        return null;
    }

    /**
     * Item value 1 ('OU') conflicts with document flag 1 (document has a PESEL), and item 0
     * ('document') conflicts with flag 9 (document lacks one). On a conflict it shows a message
     * and throws, so sprawdzZgodnoscZDokumentem stops and returns false; for example, item 0 with
     * flag 9 yields the 'no PESEL' message.
     */
    private void checkDocPESEL(Integer docPesel)
    {
        Integer pesel = getItemValue(PersonDataSource.PESEL.toString());

        if(pesel!=null)
        {
            if(pesel.equals(1) && docPesel.equals(1))
            {
                HelperMessageDlg.showDialog(ctx,getString(R.string.information),"Zaznaczono przy PESEL 'OU' a dokument posiada PESEL. Popraw dane",null);
                throw new RuntimeException("Validation error");
            }
            else if(pesel.equals(0) && docPesel.equals(9))
            {
                HelperMessageDlg.showDialog(ctx,getString(R.string.information),"Zaznaczono przy PESEL 'dokument' a dokument nie posiada PESEL. Popraw dane",null);
                throw new RuntimeException("Validation error");
            }
        }
    }

    /**
     * Same test as checkDocPESEL, applied to the birth-date item and the document type's
     * birth-date flag.
     */
    private void checkDocBirthDate(Integer docBirthDate)
    {
        Integer birthDate = getItemValue(PersonDataSource.BIRTH_DATE.toString());

        if(birthDate!=null)
        {
            if(birthDate.equals(1) && docBirthDate.equals(1))
            {
                HelperMessageDlg.showDialog(ctx,getString(R.string.information),"Zaznaczono przy dacie urodzenia 'OU' a dokument posiada datę urodzenia. Popraw dane",null);
                throw new RuntimeException("Validation error");
            }
            else if(birthDate.equals(0) && docBirthDate.equals(9))
            {
                HelperMessageDlg.showDialog(ctx,getString(R.string.information),"Zaznaczono przy dacie urodzenia 'dokument' a dokument nie posiada daty urodzenia. Popraw dane",null);
                throw new RuntimeException("Validation error");
            }
        }
    }

    /**
     * Same test as checkDocPESEL, applied to the address item and the document type's address
     * flag.
     */
    private void checkDocAddress(Integer docAddress)
    {
        Integer address = getItemValue(PersonDataSource.ADDRESS.toString());

        if(address!=null)
        {
            if(address.equals(1) && docAddress.equals(1))
            {
                HelperMessageDlg.showDialog(ctx,getString(R.string.information),"Zaznaczono przy adresie 'OU' a dokument posiada adres. Popraw dane",null);
                throw new RuntimeException("Validation error");
            }
            else if(address.equals(0) && docAddress.equals(9))
            {
                HelperMessageDlg.showDialog(ctx,getString(R.string.information),"Zaznaczono przy adresie 'dokument' a dokument nie posiada adresu. Popraw dane",null);
                throw new RuntimeException("Validation error");
            }
        }
    }

    /**
     * When no document type is found, the checks are skipped and the result is true. The checks
     * run in the order PESEL, birth date, address, so only the first conflict is reported, and any
     * exception thrown inside, the deliberate validation errors included, turns into false.
     */
    private boolean sprawdzZgodnoscZDokumentem()
    {
        EOdkItem eOdkItem = EodkDAL.getItem(EOdkItem.class,eOdkId);

        TypDokumentu td = TypDokumentuDAL.getItemById(eOdkItem.getTypDokumentuId());

        if(td != null)
        {
            try {
                checkDocPESEL(td.getDokPESEL());
                checkDocBirthDate(td.getZawieraDataUr());
                checkDocAddress(td.getZawieraAdres());
            }
            catch (Exception ex)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onCreateViewInternal(View view, Bundle savedInstanceState) {
        super.onCreateViewInternal(view,savedInstanceState);

        eOdkId = getArguments().getLong(AppConstans.ITEM_ID);

        Type type = new TypeToken<List<SimpleItem<String>>>(){}.getType();

        // The TypeToken keeps the generic element type, so Gson rebuilds SimpleItem objects from
        // the JSON that newInstance wrote.
        listItems = HelperJson.getParser().fromJson(getArguments().getString(AppConstans.LIST_ITEMS), type);

        ad = new EOdkOUListAdapter(ctx,(ArrayList<SimpleItem<String>>)listItems);
        lvOUItems.setAdapter(ad);

        czyWszystkieDaneZDok = getArguments().getInt(ALL_PRESONAL_DATA_FROM_DOC_SYMBOL);

        // A stored 0 or 1 restores the matching button highlight and shows the per-item list only
        // for 0. A -1 leaves both buttons inactive and the list at its layout visibility, and any
        // other value changes nothing.
        if(czyWszystkieDaneZDok!=-1)
        {
            switch (czyWszystkieDaneZDok)
            {
                case 0:
                    llDataFromOU.setVisibility(View.VISIBLE);
                    btnYes.setBackgroundResource(R.drawable.btn_inactive);
                    btnNo.setBackgroundResource(R.drawable.btn_std_blue);
                    break;
                case 1:
                    llDataFromOU.setVisibility(View.GONE);
                    btnYes.setBackgroundResource(R.drawable.btn_std_blue);
                    btnNo.setBackgroundResource(R.drawable.btn_inactive);
                    break;
            }
        }
        else
        {
            btnYes.setBackgroundResource(R.drawable.btn_inactive);
            btnNo.setBackgroundResource(R.drawable.btn_inactive);
        }

        // Yes hides the per-item list and records 1, No shows it and records 0, and both repaint
        // the two buttons to match.
        btnYes.setOnClickListener(e->{
            llDataFromOU.setVisibility(View.GONE);
            btnYes.setBackgroundResource(R.drawable.btn_std_blue);
            btnNo.setBackgroundResource(R.drawable.btn_inactive);
            czyWszystkieDaneZDok = 1;
        });

        btnNo.setOnClickListener(e->{
            llDataFromOU.setVisibility(View.VISIBLE);
            btnYes.setBackgroundResource(R.drawable.btn_inactive);
            btnNo.setBackgroundResource(R.drawable.btn_std_blue);
            czyWszystkieDaneZDok = 0;
        });
    }

    @Override
    public boolean handleSaveClick(Bundle bundle)
    {
        // Save is refused until Yes or No has been chosen.
        if(czyWszystkieDaneZDok.equals(-1))
        {
            HelperMessageDlg.showDialog(ctx,getString(R.string.information),"Podaj informację czy wszystkie dane zostały spisane z dokumentu",null);
            return false;
        }

        // With No, every item needs a source. Any other choice overwrites all items with the
        // document value before validation, so choosing Yes for a document type whose PESEL flag
        // is 9 fails the PESEL check.
        if(czyWszystkieDaneZDok.equals(0))
        {
            if(!checkAllDataEntered())
            {
                HelperMessageDlg.showDialog(ctx, getString(R.string.information), "Uzupełnij wszystkie pozycje", null);

                return false;
            }
        }
        else
        {
            setAlDataToDocument();
        }

        if(!sprawdzZgodnoscZDokumentem())
        {
            return false;
        }

        //update dokumentu dla eOdk
        EodkDAL.updateWszystkieDanezDok(eOdkId,czyWszystkieDaneZDok);
        // Items no longer on the list are deleted before the remaining ones are inserted or
        // updated for the same record.
        EOdkPersonDataSourceDAL.deleteOtherThanOnList(eOdkId,listItems);
        EOdkPersonDataSourceDAL.addNewOrUpdate(eOdkId,listItems);

        return true;
    }

    /**
     * Builds the dialog with a confirmation title, the record id, the starting choice and the
     * items as JSON. The layout is added to the arguments before preInstanceInternal receives
     * them.
     */
    public static EodkPersonDataSourceDialog newInstance(Context ctx,long itemId,Integer allPersonalDataFromDoc,List<SimpleItem<String>> items)
    {
        EodkPersonDataSourceDialog dialog = new EodkPersonDataSourceDialog();

        Bundle args = new Bundle();
        args.putString(AppConstans.VIEW_ARGUMENT_TITLE_KEY, ctx.getString(R.string.confirmation));
        args.putLong(AppConstans.ITEM_ID,itemId);
        args.putInt(ALL_PRESONAL_DATA_FROM_DOC_SYMBOL,allPersonalDataFromDoc);

        String json = HelperJson.getParser().toJson(items);

        args.putString(AppConstans.LIST_ITEMS,json);

        addLayout(args,R.layout.dialog_eodk_person_data_source);
        preInstanceInternal(dialog,args);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The width is applied again on each resume, after the base class has run its own
        // onResume.
        setCustomDialogWidth(95);
    }
}
