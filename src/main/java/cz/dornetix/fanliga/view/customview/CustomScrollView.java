package cz.dornetix.fanliga.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view of the stats tables; the header and the rows are kept in step by their
 * users through touch listeners.
 */
public class CustomScrollView extends HorizontalScrollView {

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
