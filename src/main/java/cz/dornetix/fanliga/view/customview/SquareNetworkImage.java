/*
 * Square NetworkImageView: the normal measurement runs first, and then the height is replaced by
 * the measured width.
 */
package cz.dornetix.fanliga.view.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView as high as it is wide.
 */
public class SquareNetworkImage extends NetworkImageView {

    public SquareNetworkImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a measurement of 480x200 becomes 480x480. The height spec is effectively
        // ignored, so the parent's height limit can be exceeded.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
