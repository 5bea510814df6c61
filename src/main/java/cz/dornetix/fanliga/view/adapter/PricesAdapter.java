/*
 * Shows a list of Price objects, each as a header row followed by its awards as item rows. The
 * constructor flattens them into two lists: mTypes holds each row's type and mObjects holds the
 * Price or Award of that row. getView switches on the type, casts the object and builds a header
 * or an item view. For example, price A with two awards and price B with none give the types
 * 0,1,1,0 over four rows. Both lists are built only in the constructor, so a changed price list
 * needs a new adapter.
 */
package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.NetworkImageView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.model.prices.entity.Award;
import cz.dornetix.fanliga.model.prices.entity.Price;

import java.util.ArrayList;

public class PricesAdapter extends BaseAdapter {

    static class ViewHolderItem {
        @InjectView(R.id.item_price_prize)
        TextView name;

        @InjectView(R.id.item_price_position)
        TextView position;

        @InjectView(R.id.item_price_description)
        TextView description;

        @InjectView(R.id.item_price_image)
        NetworkImageView image;

        public ViewHolderItem(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class ViewHolderTitle {
        @InjectView(R.id.item_prices_header)
        TextView header;

        public ViewHolderTitle(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The type values 0 and 1 must stay below getViewTypeCount(), as BaseAdapter requires.
     */
    private static final int TYPE_TITLE = 0;

    private static final int TYPE_ITEM = 1;

    Context mContext;

    LayoutInflater mInflater;

    /**
     * mTypes and mObjects are parallel: index i in both describes the same row. Each adapter has
     * its own, so building a new adapter leaves the rows of an earlier one alone.
     */
    ArrayList<Integer> mTypes = new ArrayList<>();

    ArrayList<Object> mObjects = new ArrayList<>();

    /**
     * items must not be null, and neither may the awards list of any price in it. Either would
     * throw a NullPointerException while the constructor flattens the rows.
     */
    public PricesAdapter(Context ctx, ArrayList<Price> items) {
        super();
        Log.d("PriceLoading", "Adapter created");
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        // Flatten prices and their awards into one list
        mTypes.clear();
        mObjects.clear();
        for (int i = 0; i < items.size(); i++) {
            // Create price title item
            mTypes.add(TYPE_TITLE);
            mObjects.add(items.get(i));

            // Create list of awards items
            addAwardsToArray(items.get(i).getAwards());
        }

        Log.d("Karel", "Data: " + mTypes.size());
        Log.d("Karel", "Data: " + mObjects.size());
        // Joins the row types into one digit string for the log, for example "0110" for the two
        // prices described above.
        String types = "";
        for (int i = 0; i < mTypes.size(); i++) {
            types += String.valueOf(mTypes.get(i));
        }
        Log.d("Karel", types);

    }

    @Override
    public int getViewTypeCount() {
        // With two view types, the list hands getView only a convertView made for the same type.
        // That is why createViewItem and createViewHeader can cast the tag without checking it.
        return 2;
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mTypes.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("Karel", "" + getItemViewType(position));
        // The cast of mObjects matches the type because the constructor adds each type and its
        // object to the two lists together.
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                convertView = createViewHeader(convertView, parent, (Price) mObjects.get(position),
                        mInflater, position);
                break;
            case TYPE_ITEM:
                convertView = createViewItem(convertView, parent, (Award) mObjects.get(position),
                        mInflater, position);
                break;
        }

        return convertView;
    }

    private View createViewItem(View convertView, ViewGroup parent, Award award,
                                LayoutInflater inflater, int position) {
        Log.d("Karel ITEM", "Position: " + position + " convert=" + (convertView != null));
        Log.d("Karel ITEM", "Type: " + mTypes.get(position) + "/" + getItemViewType(position));
        ViewHolderItem viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_prices_item, parent, false);
            viewHolder = new ViewHolderItem(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        // The image loads through the shared loader from RequestHandler. Setting a URL on a
        // recycled row replaces the request that view made for its earlier URL.
        viewHolder.image.setImageUrl(award.getImage(), RequestHandler.getImageLoader());
        viewHolder.description.setText(award.getDescription());
        viewHolder.name.setText(award.getName());
        viewHolder.position.setText(award.getPosition());
        return convertView;
    }

    private View createViewHeader(View convertView, ViewGroup parent, Price price,
                                  LayoutInflater inflater, int position) {
        Log.d("Karel HEADER", "Position: " + position + " convert=" + (convertView != null));
        Log.d("Karel HEADER", "Type: " + mTypes.get(position));
        ViewHolderTitle viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_prices_header, parent, false);
            viewHolder = new ViewHolderTitle(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderTitle) convertView.getTag();
        }
        viewHolder.header.setText(price.getName());
        return convertView;
    }

    /**
     * Appends awards right after their price header. Awards must not be null.
     */
    private void addAwardsToArray(ArrayList<Award> awards) {
        // An empty awards list adds no rows, so the price header is followed directly by the next
        // price.
        for (int j = 0; j < awards.size(); j++) {
            mTypes.add(TYPE_ITEM);
            mObjects.add(awards.get(j));
        }
    }
}
