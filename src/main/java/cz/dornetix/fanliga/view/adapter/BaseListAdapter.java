package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Class BaseListAdapter extends the BaseAdapter
 * to hold a list of items and offers a variety of helper methods.
 *
 * @param <T> the item type
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public static final String TAG = BaseListAdapter.class.getSimpleName();

    private List<T> mDataList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Constructor which initializes the context, inflater and list.
     *
     * @param context the context
     */
    public BaseListAdapter(Context context) {
        this.mContext = context;
        // The inflater is resolved once here from the given context; getInflater() resolves it
        // again only if it is null.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDataList = new ArrayList<T>();
    }

    /**
     * Sets the new data and notifies data set changed.
     * In case of null data, empty list is created.
     *
     * @param dataList the data list to be set
     */
    public void setData(List<T> dataList) {
        // A null list is replaced by an empty one, so getCount() and getItem() never dereference
        // null.
        if (dataList == null) {
            Log.e(TAG, "dataList is null!");
            dataList = new ArrayList<T>();
        }
        // The list is kept by reference, not copied, so later changes made by the caller show up
        // after the next notify.
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the inflater.
     *
     * @return returns the layout inflater
     */
    public LayoutInflater getInflater() {
        if (mInflater == null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return mInflater;
    }

    /**
     * Returns the context.
     *
     * @return returns the context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the string from resources by resources string ID.
     *
     * @param stringRes the string ID
     * @return string from resources based on the ID
     */
    public String getString(int stringRes) {
        return mContext.getString(stringRes);
    }

    /**
     * Returns the color from resources by resources color ID.
     *
     * @param colorRes the color ID
     * @return color from resources based on the ID
     */
    public int getColor(int colorRes) {
        return mContext.getResources().getColor(colorRes);
    }

    @Override
    public int getCount() {
        int count = 0;

        // A missing list is recreated empty, so the count is 0 instead of throwing.
        if (mDataList != null) {
            count = mDataList.size();
        } else {
            mDataList = new ArrayList<T>();
            count = mDataList.size();
        }
        return count;
    }

    @Override
    public T getItem(int position) {
        // Positions outside 0..getCount()-1 throw IndexOutOfBoundsException.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
