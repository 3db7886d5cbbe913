/*
 * Base activity that sets up a shared title bar. The first onStart looks up the left icon, middle
 * title, right title and right icon by ID and attaches click handlers. Left icon and middle title
 * send message 1 to the handler when one is set, and otherwise finish the activity. The right
 * title sends message 100 only when a handler exists. setMiddleTitle triggers the lookup itself,
 * so it also works before onStart, once the layout is set.
 */
package com.solmefen.easybrowser.ttad;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mzj.browser.easybrowser.R;

public class BaseActivity extends AppCompatActivity {
    /**
     * Empty here, and setTitles always calls it, so a subclass override decides whether the
     * subtitle is shown at all.
     */
    protected void setSubtitle(String title){

    };
    protected void setMiddleTitle(String title) {
        // The views are looked up on demand. The content view must already be set, because
        // initViews dereferences what findViewById returns.
        if(middleTitle==null){
            initViews();
        }
        if (middleTitle != null) {
            middleTitle.setText(title);
        }
    }

    protected void setTitles(String title, String subtitle) {
        setMiddleTitle(title);
        setSubtitle(subtitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initViews();
    }

    /**
     * A non-null leftIcon marks the views as bound, so later onStart calls return here and do not
     * attach listeners a second time. The layout must contain all four IDs, or the matching
     * setOnClickListener call throws.
     */
    protected void initViews() {
        if(leftIcon!=null){
            return;
        }
        leftIcon = findViewById(R.id.iv_left_icon);
        middleTitle = (TextView) findViewById(R.id.tv_title_middle);
        rightTitle = (TextView) findViewById(R.id.tv_title_right);
        rightIcon =  (ImageView) findViewById(R.id.iv_rightIco);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message 1 lets a handler take over back navigation; without one, the button just
                // closes the activity.
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    finish();
                }
            }
        });
        middleTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    finish();
                }
            }
        });
        // The right icon is made clickable but does nothing.
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back actions, this has no fallback, so with no handler a tap does
                // nothing.
                if (handler != null) {
                    handler.sendEmptyMessage(100);
                }
            }
        });

    }

    private ImageView leftIcon;
    private TextView rightTitle;
    private ImageView rightIcon;
    private TextView middleTitle;
    private Handler handler;
}
