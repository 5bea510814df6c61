/*
 * Supplies the side-menu rows, one for each entry of CategoryNavigator.CATEGORIES in array order.
 * getItem wraps the category id at a position in a new ItemInfo, which resolves it to a string and
 * a drawable resource. getView shows those on a row whose icon and text views are cached in a
 * Holder kept in the view's tag.
 */
package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.view.interfaces.CategoryNavigator;

public class NavigationAdapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and reused for every row that has to be inflated.
     */
    private LayoutInflater mInflater;

    /**
     * Caches the icon and label views of a row so a recycled row needs no findViewById.
     */
    private static class Holder {

        ImageView icon;

        TextView text;
    }

    /**
     * Turns a category id into the resource ids a row needs. categoryId keeps the id as it was
     * given.
     */
    public static class ItemInfo {

        public final int categoryId;

        public final int textRes;

        public final int iconRes;

        public ItemInfo(final int itemId) {
            super();
            this.categoryId = itemId;

            // Each known id sets both textRes and iconRes. Because they are final, every path must
            // assign them or throw. An id in CATEGORIES that has no case here makes getItem, and
            // so getView, throw a RuntimeException.
            switch (itemId) {
                case CategoryNavigator.CATEGORY_STATS:
                    this.textRes = R.string.category_stats;
                    this.iconRes = R.drawable.ic_sidemenu_statistiky;
                    break;
                case CategoryNavigator.CATEGORY_FORMATION:
                    this.textRes = R.string.category_formation;
                    this.iconRes = R.drawable.ic_sidemenu_moje_sestava;
                    break;
                case CategoryNavigator.CATEGORY_RANKING:
                    this.textRes = R.string.category_ranking;
                    this.iconRes = R.drawable.ic_sidemenu_zebricky;
                    break;
                case CategoryNavigator.CATEGORY_MINILEAGUES:
                    this.textRes = R.string.category_minileagues;
                    this.iconRes = R.drawable.ic_sidemenu_miniligy;
                    break;
                case CategoryNavigator.CATEGORY_SCORING:
                    this.textRes = R.string.category_scoring;
                    this.iconRes = R.drawable.ic_sidemenu_bodovani;
                    break;
                case CategoryNavigator.CATEGORY_MATCHES:
                    this.textRes = R.string.category_matches;
                    this.iconRes = R.drawable.ic_sidemenu_zapasy;
                    break;
                case CategoryNavigator.CATEGORY_FAQ:
                    this.textRes = R.string.category_faq;
                    this.iconRes = R.drawable.ic_sidemenu_faq;
                    break;
                case CategoryNavigator.CATEGORY_PRICES:
                    this.textRes = R.string.category_prices;
                    this.iconRes = R.drawable.ic_sidemenu_prices;
                    break;
                case CategoryNavigator.CATEGORY_RULES:
                    this.textRes = R.string.category_rules;
                    this.iconRes = R.drawable.ic_sidemenu_pravidla;
                    break;
                default:
                    throw new RuntimeException(
                            "Item not valid. Provide categoryId from CategoryNavigator");
            }
        }
    }

    public NavigationAdapter(Context ctx) {
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // Positions 0 to CATEGORIES.length - 1 index the array directly.
        return CategoryNavigator.CATEGORIES.length;
    }

    @Override
    public ItemInfo getItem(int position) {
        // A new ItemInfo is built on each call. A position outside the array throws
        // ArrayIndexOutOfBoundsException.
        return new ItemInfo(CategoryNavigator.CATEGORIES[position]);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must tell rows apart by position or by
        // ItemInfo.categoryId.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        // The tag is set only on a newly inflated row. The line after this block reads it back for
        // both new and recycled rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_navigation, null);
            h = new Holder();
            h.icon = (ImageView) convertView.findViewById(R.id.icon);
            h.text = (TextView) convertView.findViewById(R.id.category);
            convertView.setTag(h);
        }
        h = (Holder) convertView.getTag();
        ItemInfo item = getItem(position);
        // Both calls take resource ids, which is what ItemInfo holds.
        h.text.setText(item.textRes);
        h.icon.setImageResource(item.iconRes);
        return convertView;
    }

}
