/*
 * Adapter for an ExpandableListView. The caller's title list and map are held by reference, so the
 * caller's later edits show after notifyDataSetChanged. Group rows show the category title, and
 * child rows show only the question text. The answer is left for whoever handles the child click.
 */
package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cz.dornetix.fanliga.model.FAQQuestionAnswerEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * FAQ categories as groups, in the order of the titles list; each group's children are the
 * questions the map holds under that title.
 */
public class FAQExpandableListAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private LinkedHashMap<String, ArrayList<FAQQuestionAnswerEntity>> mCollection;
    private ArrayList<String> mTitles;

    public FAQExpandableListAdapter(Context c, LinkedHashMap<String, ArrayList<FAQQuestionAnswerEntity>> collection,
                                    ArrayList<String> titles) {
        mInflater = LayoutInflater.from(c);
        mCollection = collection;
        mTitles = titles;
    }

    @Override
    public int getGroupCount() {
        return mTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every title must be a key of the map. With titles ["A","B"] and only "A" mapped, get
        // returns null for group 1 and this line throws a NullPointerException.
        return mCollection.get(mTitles.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mTitles.get(groupPosition);
    }

    @Override
    public FAQQuestionAnswerEntity getChild(int groupPosition, int childPosition) {
        return mCollection.get(mTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and shift when titles are reordered, which is why hasStableIds
        // reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so a child id alone doesn't say which group it
        // belongs to.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform layout's root is a TextView, which the cast below relies on. A recycled
            // convertView keeps that type.
            convertView = mInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getChild(groupPosition, childPosition).getQuestion());
        return convertView;
    }

    // Children must be selectable, otherwise the list never reports a child click.
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
