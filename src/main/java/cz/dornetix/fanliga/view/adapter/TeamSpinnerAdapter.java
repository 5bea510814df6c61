package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cz.dornetix.fanliga.model.export.entity.Team;

import java.util.ArrayList;

/**
 * Spinner over clubs showing their names; the selected item is the Team itself. The drop-down
 * resource set by the caller must have a TextView root.
 */
public class TeamSpinnerAdapter extends ArrayAdapter<Team> {

    public TeamSpinnerAdapter(Context c, ArrayList<Team> teams) {
        super(c, android.R.layout.simple_spinner_item, teams);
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
