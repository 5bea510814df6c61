package cz.dornetix.fanliga.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.login.LoginService;
import cz.dornetix.fanliga.model.login.entity.User;
import cz.dornetix.fanliga.model.login.listener.LoginListener;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.listener.RosterListener;
import cz.dornetix.fanliga.view.fragment.LoginFragment;
import cz.dornetix.fanliga.view.fragment.TeamNewFragment;

/**
 * Login activity that handles the login process and observes
 * any loading that is initiated by this activity.
 */
public class LoginActivity extends ProjectBaseActivity implements LoginListener, LoadingListener, RosterListener {

	public static final String TAG = LoginActivity.class.getSimpleName();

	/**
	 * Records which of the two requests has finished. The loading dialog stays up until both flags
	 * are true.
	 */
	private boolean mLoginLoadingComplete = false;
	private boolean mRosterLoadingComplete = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createView();

		toolbar = (Toolbar)findViewById(R.id.toolbar);
		if(toolbar!=null) {
			toolbar.setTitle(R.string.category_login);
			setSupportActionBar(toolbar);
		}
		
		// Only on first creation. After recreation the fragment manager restores the login
		// fragment itself.
		if(savedInstanceState == null) {
			showFragment(LoginFragment.newInstance(), true);
		}

		// Removed again in onDestroy. The roster listeners are added only after a successful
		// login, or here when a recreated activity takes over the roster load of the one before.
		LoginService.addLoginListener(this);
		RequestHandler.addListener("Login_request", this);
		RequestHandler.addListener("Fblogin_request", this);
		if(savedInstanceState != null && RequestHandler.isTaskRunning("Roster_request")) {
			mLoginLoadingComplete = true;
			RosterService.addRosterListener(this);
			RequestHandler.addListener("Roster_request", this);
		}
    }
	
	@Override
	protected void onDestroy() {
		LoginService.removeLoginListener(this);
		RosterService.removeRosterListener(this);
		RequestHandler.removeListener("Login_request", this);
		RequestHandler.removeListener("Fblogin_request", this);
		RequestHandler.removeListener("Roster_request", this);
		RequestHandler.removeListener(null, this);
		super.onDestroy();
	}
	
	@Override
	public void onLogin(User loggedUser) {
		// Only users over 18 go on to load the roster. Others get an error dialog and stay on the
		// login screen.
		if(loggedUser.isIsOver18()) {
            RosterService.addRosterListener(this);
            RequestHandler.addListener("Roster_request", this);
            RosterService.loadRoster(false);
        } else {
			showLoading(false);
			showMessageDialog(R.string.error, R.string.login_age_under_18_message, LoginActivity.TAG_ERROR_DIALOG);
		}
	}
	
	@Override
	public void onLogout() {
	}

	@Override
    public void onBackPressed() {
    	// When only the login fragment is on the back stack, the activity finishes.
    	// super.onBackPressed still runs afterwards.
    	if(getSupportFragmentManager().getBackStackEntryCount() == 1) {
    		finish(); // Finish this activity when user navigates back from the Login fragment
    	}
    	super.onBackPressed();
    }

	@Override
	public void onLoadingStarted(String taskTag) {
		Log.d("MainActivity", "OnLoadingStarted: " + taskTag);
		if(taskTag != null) {
			// A new login attempt starts over, so flags left by an earlier attempt do not hide it.
			if(taskTag.equals("Login_request") || taskTag.equals("Fblogin_request")) {
				mLoginLoadingComplete = false;
				mRosterLoadingComplete = false;
			}
            // The dialog is shown only while neither request has completed. A null tag is ignored.
            if (!mRosterLoadingComplete && !mLoginLoadingComplete) {
                showLoading(true);
            }
		}
	}

	@Override
	public void onLoadingStopped(String taskTag) {
		Log.d("LoginActivity", "OnLoadingStopped: " + taskTag);
		if(taskTag == null) {
			Log.d("login", "hide bar");
		} else {
			// Both login and roster requests must finish before the loading dialog is hidden
			if(taskTag.equals("Login_request") || taskTag.equals("Fblogin_request")) {
				mLoginLoadingComplete = true;
			}

			if(taskTag.equals("Roster_request")) {
				mRosterLoadingComplete = true;
			}

			if(mRosterLoadingComplete && mLoginLoadingComplete) {
				showLoading(false);
			}
		}
	}

	@Override
	public void onTaskError(String taskTag, String errorMessage) {
		Log.d("MainActivity", "OnTaskError: " + taskTag + " (" + errorMessage + ")");
		// Hidden on any error, because the completion flags may never both become true.
		showLoading(false);
		showMessageDialog(getString(R.string.error), errorMessage, LoginActivity.TAG_ERROR_DIALOG);
	}
	
    @Override
    protected int getLayoutId() {
    	return R.layout.activity_login;
    }

	@Override
	public void onRosterLoaded(Roster roster) {
		// Unregistered on the first roster, so later roster loads do not trigger navigation again.
		RosterService.removeRosterListener(this);
		// Users without a team must create one before reaching the main screen.
		if(roster.ismNoTeam()) {
			showFragment(TeamNewFragment.newInstance(), true, TeamNewFragment.class.getSimpleName());
		} else {
			startMainActivity();
		}
	}

	public void startMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		finish(); // Finish login activity to prevent returning back using back button.
	}
}
