/*
 * Fills item_chat_comment rows from the Comment items held by BaseListAdapter, using the
 * view-holder pattern. The four TextViews are looked up once when a row is inflated and are stored
 * as the row's tag. Recycled rows reuse them, and every field is rewritten on each call so a
 * recycled row never keeps an earlier comment.
 */
package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.minileague.entity.Comment;

/**
 * Chat rows of a minileague: author, team, insertion time and the comment text.
 */
public class MinileagueChatListAdapter extends BaseListAdapter<Comment> {

    public MinileagueChatListAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_chat_comment, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.userName = (TextView) convertView.findViewById(R.id.chat_user_name);
            viewHolder.team = (TextView) convertView.findViewById(R.id.chat_team);
            viewHolder.date = (TextView) convertView.findViewById(R.id.chat_date);
            viewHolder.comment = (TextView) convertView.findViewById(R.id.chat_comment);

            // The else branch reads this holder back, so a row reaches it only after passing
            // through here once.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Comment comment = getItem(position);
        viewHolder.userName.setText(comment.getmUserName());
        viewHolder.team.setText(comment.getmTeam());
        // The insertion time is shown exactly as the string Comment returns, without formatting.
        viewHolder.date.setText(comment.getmDateInserted());
        viewHolder.comment.setText(comment.getmComment());

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        public TextView userName;
        public TextView team;
        public TextView date;
        public TextView comment;
    }
}
