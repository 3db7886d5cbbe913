/*
 * Shows the string from the "barcode" intent extra in a text view, with a back button that
 * finishes the activity.
 */
package com.solmefen.easybrowser.Ui;

import android.view.View;
import android.widget.TextView;

import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.base.BaseActivity;

/**
 * Shows a scanned code (extra "barcode").
 */
public class BarcodeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barcode;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs after initView, in the order BaseActivity.onCreate calls them; getStringExtra gives
     * null when the extra is missing.
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.barcode_tv)).setText(getIntent().getStringExtra("barcode"));
    }
}
