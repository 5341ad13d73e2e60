/*
 * Reformats its own text after every edit: it takes the digits, lays them over the mask read once
 * from the layout, and writes the result back through the watcher it registers on itself. The
 * formatting flag keeps that write-back from running the formatter a second time.
 */
package pl.brarozo.tkmobile.component.maskededit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import pl.brarozo.tkmobile.R;

/**
 * An edit box with a mask from the layout (app:mask), where '#' stands for a digit and other
 * characters are put in as the digits are typed, e.g. "##:##" turns "1230" into "12:30".
 */
public class MaskedEditText extends EditText implements TextWatcher {
    private String mask;
    /**
     * True only while afterTextChanged rewrites the text, so the watcher call that the rewrite
     * triggers returns at once.
     */
    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText);
        mask = a.getString(R.styleable.MaskedEditText_mask);
        a.recycle();
        addTextChangedListener(this);
    }

    /**
     * The typed digits without the mask's characters.
     */
    public String getRawText() {
        StringBuilder raw = new StringBuilder();
        String text = getText().toString();
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i)))
                raw.append(text.charAt(i));
        }
        return raw.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting || mask == null)
            return;
        String raw = getRawText();
        StringBuilder formatted = new StringBuilder();
        int next = 0;
        // Stops when the digits run out, so literals after the last digit are not added: with mask
        // "##:##", "12" stays "12" and "123" becomes "12:3". Digits beyond the mask's last '#' are
        // dropped.
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            if (mask.charAt(i) == '#')
                formatted.append(raw.charAt(next++));
            else
                formatted.append(mask.charAt(i));
        }
        // Skips the replace when the text already matches, so an edit that changes nothing does
        // not rewrite the buffer.
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
