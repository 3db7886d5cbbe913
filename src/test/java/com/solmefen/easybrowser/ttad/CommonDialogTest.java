/*
 * Builds CommonDialog on a running SettingNewActivity, attaches a listener that records clicks,
 * and shows the dialog. Each linked phrase is found in the message text and its ClickableSpan is
 * invoked directly; the activity it starts is then read from the host's shadow. The buttons are
 * clicked negative first, so the recorded order shows which callback each one reaches.
 */
package com.solmefen.easybrowser.ttad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.TextView;

import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;
import com.solmefen.easybrowser.Ui.SettingNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** The consent dialog links its two phrases to the terms and privacy pages and reports its buttons. */
    @Test
    public void linksOpenTermsAndPrivacyAndButtonsReachListener() {
        SettingNewActivity activity = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        // The listener field is set after construction and before show; the buttons report through
        // it.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick() {
                clicks.add("positive");
            }

            @Override
            public void onNegtiveClick() {
                clicks.add("negative");
            }
        };
        dialog.show();

        TextView message = dialog.findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        // Each row pairs a phrase from the app's strings with the page it must open; the phrase
        // itself must come through as the from extra.
        String[][] expected = {{activity.getString(R.string.text_txt_xieyi), "https://links.example/terms"},
                {activity.getString(R.string.text_menu_yinsi), "https://links.example/privacy"}};
        for (String[] phrase : expected) {
            // as a tap does, the first link under the phrase's first letter
            int start = text.toString().indexOf(phrase[0]);
            // getSpans over the empty range at the phrase's first letter returns spans covering
            // that offset; the first one must end exactly where the phrase ends.
            ClickableSpan link = text.getSpans(start, start, ClickableSpan.class)[0];
            assertEquals(start + phrase[0].length(), text.getSpanEnd(link));
            // The span starts the page through the host activity, so its intent appears as the
            // activity's next started activity.
            link.onClick(message);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(phrase[0], page.getStringExtra("from"));
            assertEquals(phrase[1], page.getStringExtra("loadUrl"));
        }

        Button positive = dialog.findViewById(R.id.positive);
        Button negative = dialog.findViewById(R.id.negtive);
        assertEquals(activity.getString(R.string.text_next_step), positive.getText().toString());
        assertEquals(activity.getString(R.string.text_disagree), negative.getText().toString());
        // Clicking negative before positive makes the expected order prove each button reaches its
        // own callback, not a shared one.
        negative.performClick();
        positive.performClick();
        assertEquals("[negative, positive]", clicks.toString());
    }
}
