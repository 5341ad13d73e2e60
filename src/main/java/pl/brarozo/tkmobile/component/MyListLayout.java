/*
 * Lays out one child view per adapter item inside a LinearLayout, with no view recycling. Item
 * listeners are stored first and attached to each row as setList builds it. The adapter is kept so
 * hasItems can report its count.
 */
package pl.brarozo.tkmobile.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

public class MyListLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the adapter last passed to setList. It is null until then, so hasItems throws if
     * called before setList.
     */
    private Adapter list;
    private View.OnClickListener mListener;
    private View.OnClickListener mItemClickListener;
    private View.OnLongClickListener mItemLongClickListener;
    private View.OnCreateContextMenuListener mItemCreateContextMenuListener;
    private Context ctx;

    public MyListLayout(Context context) {
        super(context);
        this.ctx = context;
    }

    public MyListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.ctx = context;
    }

    public MyListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
    }

    /**
     * Passes a click on to mListener when one is set.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) mListener.onClick(v);
    }

    /**
     * Removes the rows but keeps the adapter, so hasItems still reports the old adapter's count.
     */
    public void clearList() {
        removeAllViews();
    }

    public boolean hasItems() {
        return list.getCount() > 0;
    }

    /**
     * Appends one row per adapter item without clearing first. Calling it twice without clearList
     * duplicates rows: two calls with a 3-item adapter leave 6 children. Item listeners must be
     * set before this call, because rows keep whatever listeners were set when they were built.
     */
    public void setList(Adapter adapter) {
        list = adapter;

        if (list != null) {
            for (int i = 0; i < list.getCount(); i++) {
                // Each row is built with no convertView and no parent, so every call creates a
                // fresh view.
                View listItem = adapter.getView(i, null, null);

                if (mItemCreateContextMenuListener != null)
                    listItem.setOnCreateContextMenuListener(
                            mItemCreateContextMenuListener);

                if (mItemClickListener != null)
                    listItem.setOnClickListener(mItemClickListener);

                if (mItemLongClickListener != null)
                    listItem.setOnLongClickListener(mItemLongClickListener);
                addView(listItem);
            }
        }
    }

    public void setmListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    public void setItemClickListener(View.OnClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemLongClickListener(View.OnLongClickListener mItemLongClickListener) {
        this.mItemLongClickListener = mItemLongClickListener;
    }

    public void setItemCreateContextMenuListener(View.OnCreateContextMenuListener mItemCreateContextMenuListener) {
        this.mItemCreateContextMenuListener = mItemCreateContextMenuListener;
    }
}
