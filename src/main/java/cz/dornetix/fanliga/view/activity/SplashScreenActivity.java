/*
 * Startup screen that starts the export load and waits for its result: success opens the login
 * screen and finishes, while failure cross-fades the progress bar out and the reload panel in.
 * Tapping reload fades back to the progress bar and loads again. The listener is added in onResume
 * and removed in onPause, so results are not handled while the screen is paused.
 */
package cz.dornetix.fanliga.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.listener.ExportListener;
import cz.dornetix.fanliga.model.utils.AnimUtils;

/**
 * Loads exports at startup. On success it opens login and finishes; on failure it crossfades to
 * the reload panel.
 */
public class SplashScreenActivity extends FragmentActivity implements ExportListener {

	private ProgressBar mProgressBar;
	private ImageView mImbReload;
	private LinearLayout mLytLoadFail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("SplashScreenActivity","onCreate()");
		setContentView(R.layout.activity_splashscreen);
		findViews();
		initData();
		mImbReload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A short 20 ms fade brings the progress bar back before the retry starts.
				AnimUtils.CrossFade(mLytLoadFail, mProgressBar, 20);
				initData();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		ExportService.removeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ExportService.addListener(this);
	}

	@Override
	public void onExportsLoaded(boolean success) {
		if (success) {
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			finish(); // Back from the login screen leaves the app instead of returning here.
		} else {
			Log.d("SplashScreenActivity","onExportsLoaded - unsuccesful");
			AnimUtils.CrossFade(mProgressBar, mLytLoadFail, 350);
		}
	}
	
	private void findViews(){
		mProgressBar = (ProgressBar) findViewById(R.id.splashProgressBar);
		mImbReload = (ImageView) findViewById(R.id.splashImgReload);
		mLytLoadFail = (LinearLayout) findViewById(R.id.lytLoadFail);
	}

	private void initData(){
		// Registering here as well covers the first load, which starts from onCreate before
		// onResume adds the listener.
		ExportService.addListener(this);
		ExportService.load();
		
	}
}
