/*
 * Shows the comment chat of one minileague and lets the user post to it, keyed by the int "id"
 * read from the fragment arguments. After the view is created it registers with MinileagueService
 * as both comments listener and add-comment listener, then requests the comments. A load result
 * fills the list and hides the loading dialog. Sending shows the dialog and posts the text, and a
 * successful post clears the input and reloads the whole list, so one dialog spans both requests.
 * The back key hides this fragment inside its parent, and both listeners are removed in
 * onDestroyView.
 */
package cz.dornetix.fanliga.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.minileague.MinileagueService;
import cz.dornetix.fanliga.model.minileague.entity.AddCommentResponse;
import cz.dornetix.fanliga.model.minileague.entity.Comment;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueComments;
import cz.dornetix.fanliga.model.minileague.listener.AddCommentListener;
import cz.dornetix.fanliga.model.minileague.listener.MinileagueCommentsListener;
import cz.dornetix.fanliga.view.adapter.MinileagueChatListAdapter;
import cz.dornetix.fanliga.view.fragment.dialog.LoadingDialog;

import java.util.ArrayList;

public class ChatFragment extends ProjectBaseFragment implements MinileagueCommentsListener, AddCommentListener {

    public static final String TAG = ChatFragment.class.getSimpleName();
    public static final String TAG_LOADING_DIALOG = "dialog_loading_fragment";

    private EditText mCommentText;
    private Button mSendButton;
    private ListView mChatListView;
    private MinileagueChatListAdapter mListAdapter;
    private ArrayList<Comment> mComments;
    private TextView mNoComments;
    private View mHeaderLine;
    private View.OnKeyListener mBackListener;
    private int mId;
    private LayoutInflater mInflater;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The creator must supply arguments, because newInstance sets none; Bundle.getInt returns
        // 0 when the "id" key is absent.
        mId = getArguments().getInt("id");
        mComments = new ArrayList<Comment>();
        mChatListView = (ListView) view.findViewById(R.id.chat_list_view);
        mSendButton = (Button) view.findViewById(R.id.send_chat_button);
        mCommentText = (EditText) view.findViewById(R.id.chat_edit_text);
        mNoComments = (TextView) view.findViewById(R.id.no_comments_text);
        mHeaderLine = view.findViewById(R.id.red_line);

        // The back key is handled on the root view rather than the activity, so it only fires
        // while the root view holds focus.
        mBackListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    showLoading(false);
                    hide();
                    return true;
                }
                return false;
            }
        };

        // Focus is taken by the root view so that mBackListener receives key events;
        // onCommentAdded repeats these three steps because typing moves focus into the EditText.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(mBackListener);

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment();
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is closed through the window token of whatever view currently
                // has focus in the activity.
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        MinileagueService.addMinileagueCommentsListener(this);
        MinileagueService.addAddCommentListener(this);

        // The adapter exists before the load request is sent, because showComments passes data to
        // it when the result arrives.
        mListAdapter = new MinileagueChatListAdapter(getActivity());

        MinileagueService.loadMinileagueComments(mId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The dialog opens as soon as the view is inflated and stays until
        // onMinileagueCommentsLoaded dismisses it.
        showLoading(true);
        mInflater = inflater;

        return mInflater.inflate(R.layout.fragment_chat, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Removal mirrors the registration in onViewCreated so the service stops calling back into
        // views that are being torn down.
        MinileagueService.removeAddCommentListener(this);
        MinileagueService.removeMinileagueCommentsListener(this);
        super.onDestroyView();
    }

    @Override
    public void onMinileagueCommentsLoaded(MinileagueComments comments) {
        showComments(comments);
        showLoading(false);
    }

    @Override
    public void onCommentAdded(AddCommentResponse comment) {
        // The input is cleared only after the service reports that the comment was added.
        mCommentText.setText("");

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(mBackListener);

        // The full list is reloaded instead of appending the new comment; the loading dialog
        // opened in sendComment closes when this reload returns.
        MinileagueService.loadMinileagueComments(mId);
    }

    public void sendComment() {
        showLoading(true);
        String comment = mCommentText.getText().toString();
        MinileagueService.addComment(comment, mId);
    }

    private void showComments(MinileagueComments comments) {

        // The old list is emptied before the field is replaced by the list from the response,
        // which the adapter then receives.
        mComments.clear();
        mComments = comments.getmCommentsList();

        // With zero comments, only the placeholder text shows; INVISIBLE keeps the list and red
        // line in the layout so nothing shifts when comments appear.
        if (mComments.size() == 0) {
            mNoComments.setVisibility(View.VISIBLE);
            mChatListView.setVisibility(View.INVISIBLE);
            mHeaderLine.setVisibility(View.INVISIBLE);
        }
        else {
            mNoComments.setVisibility(View.INVISIBLE);
            mChatListView.setVisibility(View.VISIBLE);
            mHeaderLine.setVisibility(View.VISIBLE);
        }

        mListAdapter.setData(mComments);
        // The adapter is reattached on every load so the ListView rebuilds from the new data.
        mChatListView.setAdapter(mListAdapter);
    }

    /**
     * The parent must be a MinileagueDetailFragment or the casts throw ClassCastException; the
     * parent's chat button becomes visible again while this fragment is hidden.
     */
    private void hide() {
        ((MinileagueDetailFragment) getParentFragment()).setTransparent(false);
        ((MinileagueDetailFragment) getParentFragment()).mChatButton.setVisibility(View.VISIBLE);
        // Hidden through the manager that holds this fragment, the parent's child manager.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(this).commit();
    }

    /**
     * Passing true while the fragment is not added falls into the else branch, so it dismisses any
     * existing dialog instead of showing one.
     */
    public void showLoading(boolean show) {
        if (show && isAdded()) {
            // Only add the dialog if it is not shown yet
            if (getChildFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG) == null) {
                LoadingDialog dialog = new LoadingDialog();
                if (isAdded() && !getActivity().isFinishing()) {
                    getChildFragmentManager().beginTransaction().add(dialog, TAG_LOADING_DIALOG).commitAllowingStateLoss();
                    // Executing the pending add right away makes the tag lookup above find the
                    // dialog on the next call, so repeated calls such as onCreateView followed by
                    // sendComment never stack two dialogs.
                    getChildFragmentManager().executePendingTransactions();
                    dialog.setCancelable(true);
                }
            }
        }
        else {
            LoadingDialog dialog = (LoadingDialog) getChildFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);
            if (dialog != null) {
                // The state-loss variant lets the dialog close even after the fragment state has
                // been saved, matching the commitAllowingStateLoss used to add it.
                dialog.dismissAllowingStateLoss();
            }

        }
    }
}
