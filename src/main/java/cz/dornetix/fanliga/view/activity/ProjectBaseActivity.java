/*
 * Base for the app's activities: subclasses supply a layout through getLayoutId, which createView
 * inflates; fragments are placed into the R.id.content container by tag; and message and loading
 * dialogs are shown as tagged dialog fragments. setupActionBar installs the toolbar as the support
 * action bar and must run before setUpDrawer, which ties a drawer toggle to that toolbar and
 * action bar.
 */
package cz.dornetix.fanliga.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.view.fragment.dialog.LoadingDialog;
import cz.dornetix.fanliga.view.fragment.dialog.MessageDialog;

public abstract class ProjectBaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
	protected DrawerLayout drawerLayout;

	// Dialog interface tags
	public static final String TAG_ERROR_DIALOG = "dialog_error";
	public static final String TAG_LOADING_DIALOG = "dialog_loading";

	protected void createView() {
    	setContentView(getLayoutInflater().inflate(getLayoutId(), null));
    }
	
	/**
	  * Show given fragment and refresh the options menu.
	  * @see #showFragment(Fragment, boolean, String, String)
	  */
	 public void showFragment(Fragment f, boolean addToBackStack) {
		 showFragment(f, addToBackStack, null, null);
	 }

     /**
      * @see #showFragment(Fragment, boolean, String, String)
	  */
	 public void showFragment(Fragment f, boolean addToBackStack, String fragmentTag) {
		 showFragment(f, addToBackStack, fragmentTag, null);
	 }


	/**
	  * Show given fragment and refresh the options menu.
	  * Nothing is changed if a fragment with the same tag is already active and visible.
	  * @param fragmentTag Tag of the fragment.
	  * @param backStackTag Name of the back stack entry.
	  */
	public void showFragment(Fragment f, boolean addToBackStack, String fragmentTag, String backStackTag) {
		// The replace is skipped only when a fragment with this tag both exists and is visible;
		// one that exists but is hidden is replaced by the new instance f.
		if(!isActiveFragmentByTag(fragmentTag) || !isVisibleFragmentByTag(fragmentTag)) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.content, f, fragmentTag);
			if(addToBackStack) {
				ft.addToBackStack(backStackTag);
			}

			// Allowing state loss lets the swap run even after the activity has saved its state,
			// at the cost that this change may be missing when the state is restored.
			ft.commitAllowingStateLoss();
			// Running the transaction at once lets tag lookups and the menu refresh right after
			// this call see the new fragment.
			getSupportFragmentManager().executePendingTransactions();
			supportInvalidateOptionsMenu();
		}
	}

	protected abstract int getLayoutId();

	/**
 	 * Shows dialog with specified message
	 */
	public void showMessageDialog(int titleRes, int messageRes) {
		// No tag is given, so this dialog cannot later be found by tag.
		showMessageDialog(getString(titleRes), getString(messageRes), null);
	}

	public void showMessageDialog(String title, String message, String tag) {
		MessageDialog d = MessageDialog.getInstance(title, message);
		d.show(getSupportFragmentManager(), tag);
	}

    public void showMessageDialog(String title, String message) {
        showMessageDialog(title, message, null);
    }

    /**
     * Displays dialog with user specified title and message.
     */
    public void showMessageDialog(int titleRes, int messageRes, String tag) {
        showMessageDialog(getString(titleRes), getString(messageRes), tag);
    }

	protected boolean isActiveFragmentByTag(String tag) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(tag);
		return fragment != null;
	}
	
	protected boolean isVisibleFragmentByTag(String tag) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(tag);
		return (fragment != null && fragment.isVisible());
	}

    protected void setupActionBar() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        if(toolbar!=null) {
            toolbar.setTitle(R.string.category_formation);
            setSupportActionBar(toolbar);
        }
    }
    
    public void showLoading(boolean show) {
    	if(show) {
    		// Only one loading dialog is shown: a second show request while one is attached under
    		// the loading tag does nothing, and hiding when none is found is a no-op.
    		if(getSupportFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG) == null) {
                LoadingDialog d = new LoadingDialog();
                d.show(getSupportFragmentManager(), TAG_LOADING_DIALOG);
            }
    	} else {
    		LoadingDialog d = (LoadingDialog) getSupportFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);
    		if(d != null) {
    			d.dismiss();
    		}
    	}
    }

	protected void setUpDrawer() {
		// Setup drawer navigation
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The toggle draws the drawer indicator in the toolbar, so toolbar must already be set;
		// getSupportActionBar is non-null only after setSupportActionBar has run in
		// setupActionBar.
		ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				toolbar, R.string.drawer_open, R.string.drawer_close);

		drawerLayout.setDrawerListener(drawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// syncState makes the indicator match whether the drawer is currently open.
		drawerToggle.syncState();

	}
}
