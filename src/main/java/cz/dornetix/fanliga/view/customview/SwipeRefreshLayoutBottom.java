package cz.dornetix.fanliga.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cz.dornetix.fanliga.R;

/**
 * Wraps a list (its first child). Pulling the list up once it is scrolled to its bottom, by at
 * least the trigger distance, shows a progress bar at the bottom and calls onRefresh.
 */
public class SwipeRefreshLayoutBottom extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private ProgressBar mProgress;
    private boolean mRefreshing;
    private int mDistanceToTriggerSync;
    private int mTouchSlop;
    private float mDownY;

    public SwipeRefreshLayoutBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDistanceToTriggerSync = (int) (120 * getResources().getDisplayMetrics().density);
        mProgress = new ProgressBar(context, null, 0);
        mProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_spinner));
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mProgress.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setDistanceToTriggerSync(int distance) {
        mDistanceToTriggerSync = distance;
    }

    private boolean canPull() {
        return isEnabled() && !mRefreshing && !getChildAt(0).canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The pull is measured from where the list reached its bottom.
                if (!canPull()) {
                    mDownY = ev.getY();
                    return false;
                }
                return mDownY - ev.getY() > mTouchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && canPull()
                && mDownY - ev.getY() > mDistanceToTriggerSync) {
            setRefreshing(true);
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
        return true;
    }

    // The list asks its parents not to intercept once it scrolls; this layout must still see the
    // moves to notice a pull, so only the ancestors get the request.
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
}
