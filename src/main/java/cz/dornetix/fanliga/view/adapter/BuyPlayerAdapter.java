/*
 * Shows the players that are not yet in the roster as a list of rows. Each row is compact until
 * tapped, and at most one row at a time is shown expanded with a buy button. The constructor
 * leaves out roster players, stores each remaining player with its blocked flag, and resolves
 * strings and colors once. getView() chooses the compact or expanded layout by comparing the
 * position with expandedIndex, and a tap on either layout changes that index and redraws the list.
 * Buying calls RosterService.buyPlayer() and then the optional PlayerBoughtListener. The three
 * sort methods reorder mPlayers in place, and each one flips its own direction flag and clears the
 * other two.
 */
package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPostConfig;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.utils.TextUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Class BuyPlayerAdapter extends the BaseAdapter
 * for displaying a list of players that can be bought.
 *
 */
public class BuyPlayerAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Each entry pairs the blocked flag, read once in the constructor, with its player. getView()
     * treats this flag as one reason to disable buying, and the sort methods reorder this list in
     * place.
     */
    private ArrayList<Pair<Boolean, Player>> mPlayers;
    private PlayerBoughtListener mListener;
    /**
     * The roster player that is passed unchanged to RosterService.buyPlayer() together with the
     * chosen player.
     */
    private RosterPlayer mPlayer;

    /**
     * These colors are resolved once in the constructor so getView() does not look up resources
     * for each row.
     */
    private int activeTextColor;
    private int disabledTextColor;
    private int notEnoughMoneyTextColor;

    /**
     * Shared handlers, built once in the constructor, that only show a short snackbar with the
     * matching warning. getView() attaches one of them to the buy icon when buying is not allowed.
     */
    public View.OnClickListener onExpensiveItemClickListener;
    public View.OnClickListener onDisabledItemClickListener;

    private String warningBlocked;
    private String warningExpensive;

    /**
     * The position of the one expanded row, or -1 when every row is compact. It holds a position
     * and not a player, so after a sort the expanded row shows whichever player now sits at that
     * index.
     */
    private int expandedIndex;

    public interface PlayerBoughtListener {
        void onPlayerBought(Player player);
    }

    public BuyPlayerAdapter(Context context, ArrayList<Player> players, RosterPlayer player) {
        mInflater = LayoutInflater.from(context);
        mPlayers = new ArrayList<Pair<Boolean, Player>>();

        warningBlocked = context.getString(R.string.warning_blocked_team);
        warningExpensive = context.getString(R.string.warning_expensive_player);

        mPlayer = player;
        onDisabledItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(v, warningBlocked, Snackbar.LENGTH_SHORT).show();
            }
        };
        onExpensiveItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(v, warningExpensive, Snackbar.LENGTH_SHORT).show();
            }
        };

        Player p;
        // Iterating from the end means removing index i does not shift entries not yet visited. As
        // a result, mPlayers holds the players in reverse input order. The caller's list is
        // modified in place, and players already in the roster are left out of both.
        for (int i = players.size() - 1; i >= 0; i--) {
            p = players.get(i);
            if (RosterService.isPlayerInRoster(p)) {
                players.remove(i);
            } else {
                // isBlocked() gives a primitive boolean, so the pair keeps the blocked state as it
                // was when the adapter was built.
                mPlayers.add(new Pair<Boolean, Player>(p.isBlocked(), p));
            }
        }

        activeTextColor = context.getResources().getColor(R.color.app_primary_text);
        disabledTextColor = context.getResources().getColor(R.color.gray_dark);
        expandedIndex = -1;
        notEnoughMoneyTextColor = context.getResources().getColor(R.color.def_red);
    }

    public void setListener(PlayerBoughtListener listener) {
        this.mListener = listener;
    }

    /**
     * Does nothing when no listener is set, so a purchase still goes through RosterService before
     * setListener() is called.
     */
    private void notifyListener(Player player) {
        if (mListener != null) {
            mListener.onPlayerBought(player);
        }
    }
    @Override
    public int getCount() {
        return mPlayers.size();
    }

    @Override
    public Pair<Boolean, Player> getItem(int position) {
        return mPlayers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the player's own ID rather than the position, so an ID stays with its player when
        // the list is sorted.
        return getItem(position).second.getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_player_buy, null);
            holder = new ViewHolder();
            holder.compact = convertView.findViewById(R.id.compact);
            holder.compactName = (TextView) holder.compact.findViewById(R.id.name);
            holder.compactPost = holder.compact.findViewById(R.id.post);
            holder.compactTeam = (TextView) holder.compact.findViewById(R.id.team);
            holder.compactPrice = (TextView) holder.compact.findViewById(R.id.price);
            holder.compactForm = (TextView) holder.compact.findViewById(R.id.form);
            holder.compactTeamIcon = (NetworkImageView) holder.compact.findViewById(R.id.team_icon);
            holder.expanded = convertView.findViewById(R.id.expanded);
            holder.expandedName = (TextView) holder.expanded.findViewById(R.id.name);
            holder.expandedPost = (ImageView) holder.expanded.findViewById(R.id.post_icon);
            holder.expandedForm = (TextView) holder.expanded.findViewById(R.id.form);
            holder.expandedTeam = (TextView) holder.expanded.findViewById(R.id.team_name);
            holder.expandedPrice = (TextView) holder.expanded.findViewById(R.id.price);
            holder.addIconBackground = holder.expanded.findViewById(R.id.add_player);
            holder.addIcon = (ImageView) holder.expanded.findViewById(R.id.add_player_icon);
            holder.expandedTeamIcon = (NetworkImageView) holder.expanded.findViewById(R.id.team_icon);
            holder.expandedImage = (NetworkImageView) holder.expanded.findViewById(R.id.player_image);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Pair<Boolean, Player> item = getItem(position);
        final Player player = item.second;
        // Both layouts live in every recycled row, so each branch must set the visibility of both
        // halves and rebind all of its own fields.
        if (expandedIndex == position) {
            holder.compact.setVisibility(View.GONE);
            holder.expanded.setVisibility(View.VISIBLE);
            holder.expandedTeamIcon.setImageUrl(player.getTeam().getLogoUrl(), RequestHandler.getImageLoader());
            holder.expandedImage.setImageUrl(player.getPhotoUrl(), RequestHandler.getImageLoader());
            holder.expandedTeam.setText(player.getTeam().getName());
            holder.expandedForm.setText(String.valueOf(player.getForm()));
            holder.expandedPost.setImageResource(PlayerPostConfig.getPlayerPostIconResource(player.getPost()));
            holder.expandedName.setText(player.getFirstName() + " " + player.getLastName());
            // Unlike the compact price, the expanded price has the literal currency suffix
            // appended.
            holder.expandedPrice.setText(TextUtils.formatNumber(player.getPrice(), 0, true) + " Kč");
            holder.addIconBackground.setBackgroundResource(PlayerPostConfig.getPlayerPostColorResource(player.getPost()));
            // Buying is disabled if the stored blocked flag is set, if the price is above the free
            // budget, or if the player's status is not 1. For example, with a free budget of
            // 5,000,000 and a price of 6,000,000 the difference is -1,000,000, so the row is
            // disabled.
            if(item.first
                    || (RosterService.getFreeBudget() - item.second.getPrice()) < 0
                    || item.second.getStatus() != 1) {
                holder.addIcon.setImageResource(R.drawable.ic_not_interested);
                holder.addIconBackground.setBackgroundResource(R.color.gray);
                setTextColorExpanded(holder, disabledTextColor);
                // A short budget takes priority over the other reasons: the price turns red and
                // the icon shows the expensive warning. A player who is blocked but affordable
                // gets the blocked-team warning.
                if((RosterService.getFreeBudget() - player.getPrice() < 0)) {
                    holder.expandedPrice.setTextColor(notEnoughMoneyTextColor);
                    holder.addIcon.setOnClickListener(onExpensiveItemClickListener);
                }
                else holder.addIcon.setOnClickListener(onDisabledItemClickListener);
            } else {
                setTextColorExpanded(holder, activeTextColor);
                holder.addIcon.setImageResource(R.drawable.ic_content_add);
                // A new listener is made on each bind because it captures this position's player.
                // buyPlayer() runs first and the listener is notified afterwards with the same
                // player.
                holder.addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RosterService.buyPlayer(mPlayer, player);
                        notifyListener(player);
                    }
                });
            }
            // A tap anywhere on the expanded area collapses it by resetting the index to -1 and
            // redrawing every row.
            holder.expanded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandedIndex = -1;
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.expanded.setVisibility(View.GONE);
            holder.compact.setVisibility(View.VISIBLE);
            holder.compactName.setText(player.getFirstName() + " " + player.getLastName());
            holder.compactPost.setBackgroundResource(PlayerPostConfig.getPlayerPostColorResource(player.getPost()));
            holder.compactTeam.setText(player.getTeam().getName());
            holder.compactPrice.setText(TextUtils.formatNumber(player.getPrice(), 0, true));
            holder.compactForm.setText(String.valueOf(player.getForm()));
            holder.compactTeamIcon.setImageUrl(player.getTeam().getLogoUrl(), RequestHandler.getImageLoader());
            // The compact row reads isBlocked() from the player each time, while the expanded row
            // uses the flag stored in the pair.
            if (!item.second.isBlocked())
                setTextColor(holder, activeTextColor);
            else
                setTextColor(holder, disabledTextColor);
            // This runs after setTextColor() so the red price is not overwritten. For example, a
            // budget of 2,000,000 and a price of 2,500,000 gives -500,000, which turns the price
            // red.
            if((RosterService.getFreeBudget() - item.second.getPrice()) < 0)
                holder.compactPrice.setTextColor(notEnoughMoneyTextColor);

            // position is final and captured here, so a tap expands exactly this row and collapses
            // any other one on the redraw.
            holder.compact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandedIndex = position;
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    /**
     * Colors only the compact text views. The caller may then override the price color.
     */
    private void setTextColor(ViewHolder holder, int textColor) {
        holder.compactTeam.setTextColor(textColor);
        holder.compactName.setTextColor(textColor);
        holder.compactForm.setTextColor(textColor);
        holder.compactPrice.setTextColor(textColor);
    }

    private void setTextColorExpanded(ViewHolder holder, int textColor) {
        holder.expandedName.setTextColor(textColor);
        holder.expandedTeam.setTextColor(textColor);
        holder.expandedPrice.setTextColor(textColor);
        holder.expandedForm.setTextColor(textColor);
    }


    /**
     * These are the sort direction flags. Each sort method clears the other two, so at most one of
     * them is true.
     */
    private boolean nameASC;
    private boolean priceASC;
    private boolean formASC;

    /**
     * Each call flips nameASC. The first call sorts ascending and a second call sorts descending.
     * Calling another sort in between resets nameASC to false, so the next name sort is ascending
     * again.
     */
    public void sortByName() {
        priceASC = false;
        formASC = false;
        nameASC = !nameASC;
        // Collator compares first names by the rules of the default locale, so accented letters
        // sort next to their base letters. Last names are not compared.
        final Collator collator = Collator.getInstance();
        Collections.sort(mPlayers, new Comparator<Pair<Boolean, Player>>() {
            @Override
            public int compare(Pair<Boolean, Player> lhs, Pair<Boolean, Player> rhs) {
                int ret;
                if (lhs != null && lhs.second != null && lhs.second.getFirstName() != null && rhs != null) {
                    ret = collator.compare(lhs.second.getFirstName(), rhs.second.getFirstName());
                    if (!nameASC) {
                        ret = -ret;
                    }
                } else if (rhs != null && rhs.second != null && rhs.second.getFirstName() != null) {
                    ret = -1;
                } else {
                    ret = 1;
                }

                return ret;
            }
        });
        notifyDataSetChanged();
        Log.d("adapter", "sortByName : clicked");
    }

    /**
     * Works like sortByName() but compares form values as doubles. Players with equal form compare
     * as 0, and Collections.sort keeps equal entries in their previous order.
     */
    public void sortByForm() {
        priceASC = false;
        formASC = !formASC;
        nameASC = false;
        Collections.sort(mPlayers, new Comparator<Pair<Boolean, Player>>() {
            @Override
            public int compare(Pair<Boolean, Player> lhs, Pair<Boolean, Player> rhs) {
                if (lhs != null && lhs.second != null && rhs != null) {
                    double lf = lhs.second.getForm();
                    double rt = rhs.second.getForm();
                    if (lf == rt)
                        return 0;
                    else if (lf < rt) return formASC ? -1 : 1;
                    else {
                        return formASC ? 1 : -1;
                    }
                } else if (rhs != null && rhs.second != null) {
                    return -1;
                }
                return 1;
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Works like sortByForm() but compares the long prices. The first call sorts from cheapest to
     * most expensive.
     */
    public void sortByPrice() {
        priceASC = !priceASC;
        formASC = false;
        nameASC = false;
        Collections.sort(mPlayers, new Comparator<Pair<Boolean, Player>>() {
            @Override
            public int compare(Pair<Boolean, Player> lhs, Pair<Boolean, Player> rhs) {
                if (lhs != null && lhs.second != null && rhs != null) {
                    long lf = lhs.second.getPrice();
                    long rt = rhs.second.getPrice();
                    if (lf == rt)
                        return 0;
                    else if (lf < rt) return priceASC ? -1 : 1;
                    else return priceASC ? 1 : -1;
                } else if (rhs != null && rhs.second != null) {
                    return -1;
                }
                return 1;
            }
        });
        notifyDataSetChanged();
    }

    /**
     * These report the direction of the most recent sort. The flags of the other two sorts are
     * always false.
     */
    public boolean isNameASC() {
        return nameASC;
    }

    public boolean isPriceASC() {
        return priceASC;
    }

    public boolean isFormASC() {
        return formASC;
    }


    /**
     * Caches the views of both halves of item_player_buy, so a recycled row skips findViewById()
     * and can switch between the compact and expanded layouts.
     */
    private static class ViewHolder {
        View compact;
        TextView compactName;
        TextView compactTeam;
        TextView compactPrice;
        TextView compactForm;
        NetworkImageView compactTeamIcon;

        View expanded;
        TextView expandedName;
        TextView expandedTeam;
        TextView expandedPrice;
        TextView expandedForm;
        NetworkImageView expandedTeamIcon;

        NetworkImageView expandedImage;
        ImageView expandedPost;

        View addIconBackground;
        ImageView addIcon;

        View compactPost;
    }

}
