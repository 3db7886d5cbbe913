// Stand-in for the app's closed common module: a small feedback form whose text is sent by an e-mail intent.
package com.app.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.common.CommonInitializer;

public class FeedBackActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Feedback");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText feedback = new EditText(this);
        feedback.setHint("Your feedback");
        feedback.setMinLines(5);
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = feedback.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(FeedBackActivity.this, "Please write your feedback first", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                mail.putExtra(Intent.EXTRA_SUBJECT, CommonInitializer.appName() + " feedback");
                mail.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(mail, "Send feedback"));
                finish();
            }
        });
        layout.addView(feedback, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(send, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(layout);
    }
}
