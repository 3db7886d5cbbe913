/*
 * Settings screen built from the settings preference XML, themed light or dark from a stored flag
 * before the base class builds its views. Three preferences get click handlers: the dark entry
 * restarts the screen so the theme can change, the cache entry only shows a tip toast, and the
 * download entry opens a system file picker. When the screen is destroyed it calls
 * comm.onSettingsClosed after the base cleanup.
 */
package com.solmefen.easybrowser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.solmefen.easybrowser.Utils.comm;
import com.lb.material_preferences_library.PreferenceActivity;
import com.mzj.browser.easybrowser.R;

public class CommSettingsActivity extends PreferenceActivity {

	/**
	 * Restarts the given activity in place. From Honeycomb on it uses recreate(); on older
	 * versions it finishes the activity and posts a runnable that starts it again with its own
	 * intent and no transition animation.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void restartActivity(final Activity activity){
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			activity.recreate();
		}else{
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					
					activity.overridePendingTransition(0,0);
					activity.startActivity(activity.getIntent());
					
				}
			});
			activity.finish();
		}
	}

	@Override
	protected int getPreferencesXmlId() {
		return R.xml.settings;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
   	// The theme must be set before super.onCreate, so the stored dark flag is read first; a
   	// missing value counts as light.
   	String key = getString(R.string.dark);
    	boolean darkTheme = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, false);
    	if (!darkTheme) {
    	    this.setTheme(R.style.AppTheme_Light);
    	} else {
    	    this.setTheme(R.style.AppTheme_Dark);
    	}

		super.onCreate(savedInstanceState);
		final Preference dark = findPreference(key);
		dark.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					// Restarting reruns onCreate, which reads the dark flag again and applies the
					// matching theme; returning false leaves the preference's default click
					// handling in place.
					restartActivity(CommSettingsActivity.this);
					return false;
				}
				
			});
		
		Preference clear = findPreference(getString(R.string.clear_cache));
		clear.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					Toast.makeText(getApplicationContext(), getString(R.string.text_clear_cache_tip),Toast.LENGTH_SHORT).show();
					return false;
				}
				
			});
		
		Preference downloadManager = findPreference(getString(R.string.downloadManager));
		downloadManager.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					Intent sIntent=new Intent(Intent.ACTION_GET_CONTENT);
					sIntent.setType("file/*");
					sIntent.addCategory(Intent.CATEGORY_OPENABLE);
					startActivity(sIntent);
					return false;
				}
				
			});	
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		comm.onSettingsClosed();
	}
	
	
}
