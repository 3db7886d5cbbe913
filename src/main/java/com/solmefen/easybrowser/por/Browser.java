/*
 * Hosts a web page fragment for the URL passed in the launching Intent, and saves a list of tab
 * URLs when the user opens the recent-apps screen. onCreate registers a receiver for the system
 * close-dialogs broadcast, loads the URL list from SettingsPrefs as JSON, and adds a
 * SmartRefreshWebFragment to the container layout. Key presses, activity results and the share
 * menu item go to that fragment, so webFragment must be set in onCreate before any of them arrive.
 * onDestroy releases the receiver and the comm attachment taken in onCreate.
 */
package com.solmefen.easybrowser.por;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.SettingsPrefs;
import com.solmefen.easybrowser.Utils.comm;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.AdLogger;
import com.solmefen.easybrowser.ttad.MyApp;
import com.just.agentweb.AgentWeb;
import com.mzj.browser.easybrowser.R;

import java.util.ArrayList;

public class Browser extends AppCompatActivity {
    /**
     * Created and registered in registerCloseDialogReceiver; onDestroy unregisters it only when it
     * is non-null.
     */
    SystemDialogReceiver receiver;
    private FragmentManager fragmentManager;
    private AgentWebFragment webFragment;
    private AgentWeb agentWeb;
    private static String TAG = Browser.class.getSimpleName();
    private SettingsPrefs settings;

    /**
     * Filled in onCreate from the JSON string held by SettingsPrefs and written back as JSON by
     * onRecentAppsPressed.
     */
    ArrayList<String> urlList = new ArrayList<>();


    private void resetState() {

    }

    public void prepareSave() {

    }

    /**
     * Listens only for ACTION_CLOSE_SYSTEM_DIALOGS; SystemDialogReceiver reads the reason extra to
     * decide what to do.
     */
    public void registerCloseDialogReceiver() {
        receiver = new SystemDialogReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        registerReceiver(receiver, filter);
    }

    /**
     * Serializes urlList to a JSON string and stores it through settings, so the next onCreate can
     * parse it back.
     */
    public void onRecentAppsPressed() {
        prepareSave();
        resetState();
        settings.saveTabsShotArray(JsonUtils.listToJsonString(urlList));
    }

    private class SystemDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing reason ends handling. "homekey" is only logged, "recentapps" also calls
            // onRecentAppsPressed, and any other reason is ignored.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason == null) return;
                if (reason.equals("homekey")) {
                    LogUtils.i("按了Home键");
                }
                if (reason.equals("recentapps")) {
                    LogUtils.i("按了最近任务列表");
                    onRecentAppsPressed();
                }

            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every result to the hosted fragment so that screens it launched receive their
        // result.
        webFragment.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with comm.detach in onDestroy.
        comm.attach(this);
        comm.setup(this);
        setTheme(R.style.AppTheme_ActionBar);

        registerCloseDialogReceiver();

        setContentView(R.layout.activity_browser);

        settings = SettingsPrefs.getInstance();

        urlList = JsonUtils.parseStringList(settings.getTabsShotArray());


        if (agentWeb != null) {
            agentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(getResources().getColor(R.color.black));
        }

        // The launching Intent must carry extras; targetUrl becomes the page the fragment loads.
        String targetUrl = getIntent().getExtras().getString("targetUrl");
        AdLogger.log(TAG, "yyy---Browser onCreate targetUrl:" + targetUrl);

        FrameLayout frameLayout = findViewById(R.id.container_framelayout);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Bundle mBundle = new Bundle();
        // mBundle becomes the fragment's arguments here, and url_key is put into this same Bundle
        // object below, before the transaction commits.
        webFragment = SmartRefreshWebFragment.getInstance(mBundle);
        transaction.add(R.id.container_framelayout, webFragment, SmartRefreshWebFragment.class.getName());

        mBundle.putString("url_key", targetUrl);

        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the only menu item, with id 0, which onOptionsItemSelected treats as the share
        // action.
        menu.add(0, 0, 0, "分享");
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        comm.detach();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webFragment != null) {
            // The fragment gets the key first. Only when it returns false does the activity's
            // default handling run.
            if (webFragment.onFragmentKeyDown(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Shares the fragment's current URL as plain text through a chooser titled with the
            // activity title.
            case 0:  //分享按钮

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                shareIntent.putExtra(Intent.EXTRA_TEXT, webFragment.getUrl());

                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(shareIntent, getTitle()));
                return true;

        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().addActivity(this);
        AdLogger.log(TAG, "yyy---onResume");
    }
}
