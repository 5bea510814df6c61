/*
 * ArrayAdapter over the given localities using the platform spinner layouts. For both the closed
 * spinner and each drop-down row, ArrayAdapter builds or recycles the view, and then its text is
 * overwritten with the locality name instead of the default toString output.
 */
package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cz.dornetix.fanliga.model.export.entity.Locality;

import java.util.ArrayList;

/**
 * Spinner over localities showing their names; the selected item is the Locality itself.
 */
public class LocationSpinnerAdapter extends ArrayAdapter<Locality> {

    public LocationSpinnerAdapter(Context c, ArrayList<Locality> localities) {
        super(c, android.R.layout.simple_spinner_item, localities);
        // Without this call, the drop-down rows would reuse the closed-spinner layout.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getView(position, convertView, parent);
        v.setText(getItem(position).getName());
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setText(getItem(position).getName());
        return v;
    }
}
