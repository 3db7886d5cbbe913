/*
 * Collects a search term or web address and hands it back to the calling activity as a URL, then
 * closes. onCreate sets up a fixed engine entry and wires the views through initViews. It restores
 * cached hot tags into a paged view and attaches listeners that switch the bottom button between
 * cancel and search, depending on whether the field holds text. performSearch turns the typed text
 * into a URL, and finishWithUrl returns it under the "targetUrl" extra with RESULT_OK. The cancel
 * paths finish without calling setResult. initViews must run before the listeners and showHotTags
 * touch the view fields.
 */
package com.solmefen.easybrowser.Ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.solmefen.easybrowser.Ui.bean.HotTagBean;
import com.solmefen.easybrowser.Ui.bean.Index1bean;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.AnalyticsUtils.EventIds;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.comm;
import com.solmefen.easybrowser.adapter.HotTagViewPagerAdapter;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.AdLogger;
import com.solmefen.easybrowser.ttad.MyApp;
import com.mzj.browser.easybrowser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    private static String  TAG = SearchActivity.class.getSimpleName();
    private EditText  urlEdit;
    private ImageView  clearButton;
    private TextView submitButton;

    private LinearLayout  tagDotsLayout;
    private List<HotTagBean> hotTagBeans = new ArrayList<>();
    private HotTagViewPagerAdapter hotTagAdapter;

    private String  keyword;
    private String  baseUrl;

    private ImageView  engineIcon;
    private Index1bean engineBean;
    private String  initialText;


    /**
     * Closes the soft keyboard of the window that holds the given view. Only the view's window
     * token is used, so any view of this activity serves.
     */
    public void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public void onClick(View v) {
        // Tapping the engine icon only records an analytics event carrying the current engine
        // name; engineBean itself is left unchanged.
        if(v.getId() == R.id.engine_icon_iv){
            Map<String, String> params = new HashMap<String, String>();
            params.put(EventIds.homepageCode5, EventIds.searchSwitchEvent + engineBean.getBrowser());
            AnalyticsUtils.logEvent(EventIds.homepageCode5, params);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comm.initActivity(this);
        LogUtils.showLog(TAG + "yyy- onCreate");
        setContentView(R.layout.activity_search);

        // The engine entry is built here rather than read from settings. performSearch appends
        // "&q=" to this URL, so the URL has to carry a query string already.
        engineBean = new Index1bean();
        engineBean.setUrl("https://yz.m.sm.cn/s?from=YOUR_PARTNER_ID");
        engineBean.setIcon_url("");
        engineBean.setIsdefault(0);
        engineBean.setBrowser("神马");

        initViews();
        // Hot tags come from a JSON string cached in preferences. With no cached string the pager
        // never gets an adapter and shows nothing.
        String json = PreferenceUitl.getInstance(this).getString("search_hot_tag","");
        if(!TextUtils.isEmpty(json)){
            List<HotTagBean> datas = JsonUtils.parseHotTags(json);
            showHotTags(datas);
        }
        // The field is empty at this point, so the button starts as cancel; the text watcher
        // switches it once text appears.
        submitButton.setText(getString(R.string.text_cancel));
        if (submitButton.getText().equals(getString(R.string.text_cancel))) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideInput(view);
                    SearchActivity.this.finish();
                }
            });
        }
        // initViews gave focus to the dots layout; requesting it here afterwards moves focus to
        // the field.
        urlEdit.setFocusable(true);
        urlEdit.setFocusableInTouchMode(true);
        urlEdit.requestFocus();
        urlEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every change replaces the button listeners, so the button always follows the
                // current text. Non-empty text searches and an empty field closes the screen.
                if (charSequence.length() != 0) {
                    submitButton.setText(getString(R.string.text_search));
                    clearButton.setVisibility(View.VISIBLE);
                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performSearch();
                        }
                    });
                    clearButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing fires onTextChanged with length zero, which hides this icon
                            // and restores the cancel action.
                            urlEdit.getText().clear();
                        }
                    });
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                    submitButton.setText(getString(R.string.text_cancel));
                    clearButton.setVisibility(View.INVISIBLE);
                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hideInput(view);
                            SearchActivity.this.finish();
                        }
                    });
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        urlEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only an empty field turns the button into cancel; typed text keeps it searching.
                if (urlEdit.getText().length() == 0) {
                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SearchActivity.this.hideInput(view);
                            SearchActivity.this.finish();
                        }
                    });
                }
                submitButton.setVisibility(View.VISIBLE);
            }
        });


        urlEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter runs the search on key-down only, so one press searches once. Returning
                // false still lets the field handle the key. An empty field reaches performSearch
                // this way and yields the engine URL followed by an empty "&q=".
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    performSearch();
                    return false;
                }else{
                    return false;
                }
            }
        });
    }
    protected void onResume() {
        super.onResume();
        // Registers this activity with the application object on every resume.
        MyApp.getInstance().addActivity(this);
        AdLogger.log(TAG, "yyy---onResume");
    }



    private void initViews(){
        TextView  title = (TextView) findViewById(R.id.today_title_tv);
        tagDotsLayout  = (LinearLayout)findViewById(R.id.tag_page_vp_dots_ll);
        ViewPager viewPager  = (ViewPager)findViewById(R.id.tag_page_vp);
        urlEdit = findViewById(R.id.edit_url);
        submitButton = findViewById(R.id.btn_submit);
        clearButton = findViewById(R.id.clear);
        // The clear icon starts invisible and appears only once the text watcher sees text.
        clearButton.setVisibility(View.INVISIBLE);

        engineIcon = findViewById(R.id.engine_icon_iv);

        initialText = urlEdit.getText().toString();

        engineIcon.setOnClickListener(this);

        // The dots layout takes focus while the views are set up; onCreate later moves focus to
        // the text field.
        tagDotsLayout.setFocusableInTouchMode(true);
        tagDotsLayout.setFocusable(true);
        tagDotsLayout.requestFocus();



    }



    // Input that looks like an address is opened as a URL, anything else is searched.
    private void performSearch() {
        keyword = urlEdit.getText().toString();
        if (!keyword.startsWith("http://") && !keyword.startsWith("https://")) {
            if (keyword.startsWith("www.") || keyword.endsWith(".com")
                    || keyword.endsWith(".cn") || keyword.endsWith(".org")
                    || keyword.endsWith(".info") || keyword.endsWith(".net")
                    || keyword.endsWith(".io") || keyword.endsWith(".cc")
                    || keyword.startsWith("192.168.")) {
                keyword = "http://" + keyword;
            } else {
                baseUrl = engineBean.getUrl();
                keyword = baseUrl + "&q=" + Uri.encode(keyword);

            }


        }
        LogUtils.showLog("searchkey:>>>" + keyword);
        finishWithUrl(keyword);
    }

    /**
     * Puts the URL in the result under "targetUrl" with RESULT_OK and hides the keyboard tied to
     * the field before closing.
     */
    public void finishWithUrl(String url){
        Intent intent = new Intent();
        intent.putExtra("targetUrl",url);
        setResult(RESULT_OK,intent);
        hideInput(urlEdit);
        finish();
    }

    public void showHotTags(final List<HotTagBean> hotlist) {
        // A null or empty list leaves the pager untouched.
        if(hotlist == null || hotlist.size() <=0){
            return;
        }
        // The work is posted to the UI thread, so callers on any thread can pass data. A new
        // adapter replaces any earlier one on each call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hotTagAdapter = new HotTagViewPagerAdapter(getSupportFragmentManager(), hotlist);
                HotTagViewPagerAdapter adapter = hotTagAdapter;
                ViewPager viewPager = (ViewPager) findViewById(R.id.tag_page_vp);
                viewPager.setAdapter(adapter);
                // One dot a page; the selected one marks the page shown.
                tagDotsLayout.removeAllViews();
                // One dot is added per adapter page. For three pages, three dots are added and
                // only the first starts selected.
                for (int i = 0; i < adapter.getCount(); i++) {
                    ImageView dot = new ImageView(SearchActivity.this);
                    dot.setImageResource(R.drawable.dot_hot_tag);
                    dot.setSelected(i == 0);
                    tagDotsLayout.addView(dot);
                }
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // For example, selecting page 2 marks dot 2 selected and clears every
                        // other dot.
                        for (int i = 0; i < tagDotsLayout.getChildCount(); i++) {
                            tagDotsLayout.getChildAt(i).setSelected(i == position);
                        }
                    }
                });
            }
        });

    }



}
