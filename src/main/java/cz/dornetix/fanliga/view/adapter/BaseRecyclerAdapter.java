package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Class BaseRecyclerAdapter extends the support v7 RecyclerView.Adapter
 * which is using RecyclerView.ViewHolders for better scrolling performance.
 *
 * @param <T> extending RecyclerView.ViewHolder
 * @param <U> any data model
 */
public abstract class BaseRecyclerAdapter<T extends RecyclerView.ViewHolder, U> extends RecyclerView.Adapter<T> {

    protected Context mContext;
    protected List<U> mList;
    protected int mLytResourceId;

    /**
     * Constructor which initializes the context, list and layout resource ID.
     *
     * @param context the context
     * @param list the data list
     * @param layoutResourceId the resource ID of the layout
     */
    public BaseRecyclerAdapter(Context context, List<U> list, int layoutResourceId) {
        this.mContext = context;
        // The list is kept by reference, so add, remove and update act on the caller's list. It
        // must not be null, or getItemCount() throws.
        this.mList = list;
        this.mLytResourceId = layoutResourceId;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Adds single item to the RecyclerView and notifies item inserted.
     *
     * @param item the item
     */
    public void addItem(U item) {
        mList.add(item);
        // After the add, the new item sits at the last index. For example, 4 items become 5, and
        // index 4 is notified.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Removes single item from the RecyclerView and notifies item removed.
     *
     * @param position the position of the item to be removed
     */
    public void removeItem(int position) {
        // The item is removed before notifying, so the adapter's count already matches when
        // RecyclerView reacts.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Updates a single item in RecyclerView and notifies item changed.
     *
     * @param position the position
     * @param item the item
     */
    public void updateItem(int position, U item) {
        mList.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Returns the item on specified position
     *
     * @param position the position
     * @return item on specified position
     */
    public U getItem(int position) {
        return mList.get(position);
    }

    /**
     * Adds a list of items and notifies item range inserted.
     *
     * @param itemList the item list to add
     */
    public void addItemList(List<U> itemList) {
        // The size is captured before addAll so the range starts at the first new index. For
        // example, 5 existing plus 3 new notifies start 5 with count 3.
        int currentItemListSize = getItemCount();
        mList.addAll(itemList);
        notifyItemRangeInserted(currentItemListSize, itemList.size());
    }
}
