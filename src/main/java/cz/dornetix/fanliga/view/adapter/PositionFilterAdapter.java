/*
 * Shows one tappable icon for each PlayerPostDialog. An icon gets a gray background when the byte
 * at its index in mLastSelectedItems is 1, and a transparent one otherwise. A tap first tells the
 * listener which item was tapped, then flips the highlight kept in that row's ViewHolder.
 */
package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.PlayerPostConfig;
import cz.dornetix.fanliga.model.export.entity.PlayerPostDialog;
import cz.dornetix.fanliga.view.customview.SquareImageView;

public class PositionFilterAdapter extends BaseListAdapter<PlayerPostDialog> {

    public interface onPositionClickListener {
        public void onPositionClicked(PlayerPostDialog position);
    }

    private onPositionClickListener mListener;

    /**
     * Holds one byte per position, where 1 means selected. It must be at least as long as the item
     * list, or binding throws ArrayIndexOutOfBoundsException.
     */
    byte[] mLastSelectedItems;

    public PositionFilterAdapter(Context context, onPositionClickListener listener,
                                 byte[] lastSelectedItems) {
        super(context);
        mListener = listener;
        mLastSelectedItems = lastSelectedItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_position_filter, null);
            final ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        final PlayerPostDialog playerPostDialog = getItem(position);

        // The post id is first turned into a post, and the post into an icon resource.
        holder.imgPosition.setImageResource(PlayerPostConfig
                .getPlayerPostIconResource(ExportService.getPostForId(playerPostDialog.getPostId())));

        // The flag is read again from the array on every bind, so a recycled view does not keep
        // the previous row's highlight.
        holder.mIsSelected = mLastSelectedItems[position] == 1;

        if (holder.mIsSelected) {
            holder.imgPosition.setBackgroundColor(getColor(R.color.gray));
        } else {
            holder.imgPosition
                    .setBackgroundColor(getContext().getResources().getColor(
                            android.R.color.transparent));
        }

        // The click writes only the holder's flag and background, never mLastSelectedItems. A
        // later rebind shows whatever that array holds at that time.
        holder.imgPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onPositionClicked(playerPostDialog);
                if (holder.mIsSelected) {
                    holder.imgPosition.setBackgroundColor(getContext().getResources().getColor(
                            android.R.color.transparent));
                    holder.mIsSelected = false;
                } else {
                    holder.imgPosition.setBackgroundColor(getColor(R.color.gray));
                    holder.mIsSelected = true;
                }
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        @InjectView(R.id.imgPositionFilterItem)
        SquareImageView imgPosition;

        /**
         * Mirrors the background the icon shows at the moment: true means gray.
         */
        public boolean mIsSelected = false;

        /**
         * ButterKnife.inject fills imgPosition, so the view must contain imgPositionFilterItem.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
