/*
 * The constructors only delegate to ListView. The real work is in onMeasure, which measures with a
 * large bounded height and writes the resulting height back into the layout params.
 */
package pl.brarozo.tkmobile.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView that measures itself to the full height of its content instead of scrolling.
 */
public class NonScrollListView extends ListView {
    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by 2 keeps the size inside the bits a MeasureSpec reserves for size, since the
        // top two bits hold the mode. AT_MOST then lets the list grow to fit its content.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightSpec);

        ViewGroup.LayoutParams params = getLayoutParams();
        // Needs layout params, which means the view must already be added to a parent.
        params.height = getMeasuredHeight();
    }
}
