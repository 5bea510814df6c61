/*
 * Shows each String item from BaseListAdapter in a one-line platform row. The row reuses
 * convertView when one is given and sets its text on every call.
 */
package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the rule titles, one text row each.
 */
public class RulesListAdapter extends BaseListAdapter<String> {

    public RulesListAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform layout's root is a TextView, which the cast below relies on.
            convertView = getInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
