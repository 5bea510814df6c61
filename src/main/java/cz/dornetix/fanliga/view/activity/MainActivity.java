/*
 * Hosts the main screens: a drawer selection maps a category id to a new fragment and a toolbar
 * title, and swaps that fragment into the content area without back stack entries. The tag of the
 * selected fragment is kept so the back button can first offer the press to that fragment and
 * otherwise ask for exit confirmation. Loading events for the initial-loading request show and
 * hide the shared loading dialog, request errors open an error dialog, and a logout returns to the
 * login screen.
 */
package cz.dornetix.fanliga.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.login.LoginService;
import cz.dornetix.fanliga.model.login.entity.User;
import cz.dornetix.fanliga.model.login.listener.LoginListener;
import cz.dornetix.fanliga.view.fragment.FAQFragment;
import cz.dornetix.fanliga.view.fragment.MatchesFragment;
import cz.dornetix.fanliga.view.fragment.MinileaguesFragment;
import cz.dornetix.fanliga.view.fragment.PricesFragment;
import cz.dornetix.fanliga.view.fragment.RankingFragment;
import cz.dornetix.fanliga.view.fragment.RosterFragment;
import cz.dornetix.fanliga.view.fragment.RulesFragment;
import cz.dornetix.fanliga.view.fragment.ScoringFragment;
import cz.dornetix.fanliga.view.fragment.StatsFragment;
import cz.dornetix.fanliga.view.fragment.dialog.ExitDialog;
import cz.dornetix.fanliga.view.interfaces.BackButtonListener;
import cz.dornetix.fanliga.view.interfaces.CategoryNavigator;

/**
 *
 * Main activity class that handles navigation among main menu of the application.
 *
 */
public class MainActivity extends ProjectBaseActivity implements CategoryNavigator, LoadingListener, LoginListener, ExitDialog.OnExitConfirmationListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    // Temporary values for category selections
    private int mSelectedCategory = CATEGORY_FORMATION;
    /**
     * Used by onBackPressed to find the current fragment; its default matches the RosterFragment
     * shown on first creation.
     */
    private String mSelectedCategoryTag = RosterFragment.TAG;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the toolbar can be found, and setUpDrawer needs the
        // toolbar and support action bar that setupActionBar sets up, so these three calls keep
        // this order.
        createView();
        setupActionBar();
        setUpDrawer();

        // Only the "initial_loading" tag toggles the loading dialog.
        RequestHandler.addListener(ExportService.TAG_INITIAL_LOADING, this);
        LoginService.addLoginListener(this);
        
        // On recreation the fragment manager restores the shown fragment, so the roster is placed
        // only on first creation, leaving a restored category in place.
        if(savedInstanceState == null) {
            showFragment(RosterFragment.newInstance(),
                false, RosterFragment.TAG);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestHandler.removeListener(ExportService.TAG_INITIAL_LOADING, this);
        LoginService.removeLoginListener(this);
    }
    
    public void setToolbarTitle(String title) {
		toolbar.setTitle(title);
	}

	@Override
    public void onCategorySelected(int categoryId) {
	    Fragment f;
	    String fragmentTag;
	    switch (categoryId) {
        case CATEGORY_FORMATION:
            toolbar.setTitle(getString(R.string.category_formation));
            f = new RosterFragment();
            fragmentTag = RosterFragment.TAG;
            break;
        case CATEGORY_STATS:
            toolbar.setTitle(getString(R.string.category_stats));
            f = new StatsFragment();
            fragmentTag = StatsFragment.TAG;
            break;
        case CATEGORY_RANKING:
            toolbar.setTitle(getString(R.string.category_ranking));
            f = new RankingFragment();
            fragmentTag = RankingFragment.TAG;
            break;
        case CATEGORY_MINILEAGUES:
            toolbar.setTitle(getString(R.string.category_minileagues));
            f = new MinileaguesFragment();
            fragmentTag = MinileaguesFragment.TAG;
            break;
        case CATEGORY_SCORING:
            toolbar.setTitle(getString(R.string.category_scoring));
            f = new ScoringFragment();
            fragmentTag = ScoringFragment.TAG;
            break;
        case CATEGORY_MATCHES:
            toolbar.setTitle(getString(R.string.category_matches));
            f = new MatchesFragment();
            fragmentTag = MatchesFragment.TAG;
            break;
        case CATEGORY_FAQ:
        	toolbar.setTitle(getString(R.string.category_faq));
            f = FAQFragment.newInstance();
            fragmentTag = FAQFragment.TAG;
            break;
        case CATEGORY_PRICES:
            toolbar.setTitle(getString(R.string.category_prices));
            f = PricesFragment.newInstance();
            fragmentTag = PricesFragment.TAG;
            break;
        case CATEGORY_RULES:
            toolbar.setTitle(getString(R.string.category_rules));
            f = RulesFragment.newInstance();
            fragmentTag = RulesFragment.TAG;
            break;
        default:
            // An id outside the CategoryNavigator constants is a programming error and crashes
            // rather than leaving the screen unchanged.
            throw new RuntimeException("Item not valid. Provide categoryId from CategoryNavigator");

        }
	    drawerLayout.closeDrawers();
	    mSelectedCategory = categoryId;
	    mSelectedCategoryTag = fragmentTag;
        // showFragment skips the replace when a fragment with this tag is already present and
        // visible, so choosing the current category only closes the drawer and sets the title
        // again; the remembered selection is updated either way.
        showFragment(f, false, fragmentTag);
    }

    @Override
    public void onLoadingStarted(String taskTag) {
        Log.d("MainActivity", "OnLoadingStarted: " + taskTag);
        if(taskTag != null) {
            // Other request tags that reach this listener are only logged.
            if (taskTag.equals("initial_loading")) {
                showLoading(true);
            }
        }
    }

    @Override
    public void onLoadingStopped(String taskTag) {
        Log.d("MainActivity", "OnLoadingStopped: " + taskTag);
        if(taskTag != null) {
            if (taskTag.equals("initial_loading")) {
                showLoading(false);
            }
        }
    }

    @Override
    public void onTaskError(String taskTag, String errorMessage) {
        Log.d("MainActivity", "OnTaskError: " + taskTag + " (" + errorMessage + ")");
        showMessageDialog(getString(R.string.error), errorMessage, MainActivity.TAG_ERROR_DIALOG);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity closes only through the exit
        // dialog; a fragment implementing BackButtonListener returns true when it handled the
        // press itself.
        Fragment f = getSupportFragmentManager().findFragmentByTag(mSelectedCategoryTag);
        if(f != null && f instanceof BackButtonListener) {
            boolean consumed = ((BackButtonListener) f).onBackPressed();
            if(!consumed) {
                showExitConfirmationDialog();
            }
        } else {
            showExitConfirmationDialog();
        }
    }

    public void showExitConfirmationDialog() {
        ExitDialog dialog = new ExitDialog();
        // The listener routes a confirmed exit to onExitConfirmed, which finishes the activity.
        dialog.setExitConfirmationListener(this);
        dialog.show(getSupportFragmentManager(), "Exit_confirmation_fragment");
    }

    @Override
    public void onLogin(User loggedUser) {
    }

    @Override
    public void onLogout() {
        // Finishing after starting the login screen keeps the back button from returning to the
        // logged-out main screen.
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onExitConfirmed() {
        finish();
    }
}
