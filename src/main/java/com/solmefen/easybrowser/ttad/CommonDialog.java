/*
 * Confirmation dialog with an optional title, a message, and one or two buttons whose clicks go to
 * a DialogButtonListener. onCreate inflates the layout, binds the views, fills them through
 * updateViews and attaches the button handlers. show calls updateViews again, so the fields are
 * applied on every show. updateViews also turns the first occurrence of the user agreement phrase
 * and the privacy phrase in the message into blue clickable spans. Their callbacks open
 * WebViewActivity with a fixed URL and a type of "1" or "2".
 */
package com.solmefen.easybrowser.ttad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mzj.browser.easybrowser.R;

public class CommonDialog extends Dialog implements UserAgreementSpan.UserAgreementSpanListener, PrivacySpan.PrivacySpanListener {

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private View columnLine;
    /**
     * When true, the negative button and the divider are hidden, which leaves only the positive
     * button.
     */
    private boolean singleButton=false;
    /**
     * May be null; then button taps do nothing at all.
     */
    public DialogButtonListener listener;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }
    /**
     * Neither handler dismisses the dialog, so the listener has to call dismiss if the dialog
     * should close.
     */
    private void setClickListeners() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener!=null){
                    listener.onPositiveClick();
                }

            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onNegtiveClick();
                }

            }
        });

    }
    /**
     * Must run after setContentView; every ID has to be present in activity_dialog_start.
     */
    private void bindViews() {
        negativeButton=findViewById(R.id.negtive);
        positiveButton=findViewById(R.id.positive);
        titleView=findViewById(R.id.title);
        messageView=findViewById(R.id.message);
        columnLine=findViewById(R.id.column_line);
    }




    /**
     * Runs from onCreate and again from show. On the first show, onCreate runs inside
     * super.show(), so the views are filled twice.
     */
    private void updateViews() {
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }else {
            titleView.setVisibility(View.GONE);
        }

        // An empty message keeps the layout's own text, and the span step below then searches that
        // text.
        if(!TextUtils.isEmpty(message)){
            messageView.setText(message);
        }

        // Empty button texts fall back to the default resource strings rather than leaving the
        // buttons blank.
        if(!TextUtils.isEmpty(positiveText)){
            positiveButton.setText(positiveText);
        }else {
            positiveButton.setText(getContext().getString(R.string.text_next_step));
        }

        if(!TextUtils.isEmpty(negativeText)){
            negativeButton.setText(negativeText);
        }else {
            negativeButton.setText(getContext().getString(R.string.text_disagree));
        }

        if(singleButton){
            columnLine.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        }else {
            negativeButton.setVisibility(View.VISIBLE);
            columnLine.setVisibility(View.VISIBLE);
        }


        // indexOf returns -1 when a phrase is missing, which makes setSpan throw; the catch below
        // swallows it. If only the privacy phrase is missing, the agreement link has already been
        // applied and stays. If the agreement phrase is missing, neither link is added.
        try {
            String msgText=messageView.getText().toString();
            int termsStart = msgText.indexOf(getContext().getString(R.string.text_txt_xieyi));
            int privacyStart = msgText.indexOf(getContext().getString(R.string.text_menu_yinsi));
            SpannableStringBuilder builder = new SpannableStringBuilder(messageView.getText());
            UserAgreementSpan yonghu = new UserAgreementSpan();
            yonghu.setOnClickSpanListener(this);
            yonghu.setLinkColor(getContext().getResources().getColor(R.color.blue_color));
            // The span end is exclusive. For example, a phrase found at index 5 with length 4
            // covers characters 5 to 8, with end 9.
            builder.setSpan(yonghu, termsStart, getContext().getString(R.string.text_txt_xieyi).length() + termsStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //创建点击事件
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            //去掉点击之后的背景色
            messageView.setHighlightColor(Color.TRANSPARENT);
            //将SpannableString填充到TextView中即可
            messageView.setText(builder);

            // Built from the text that was just set, so it keeps the agreement span and adds the
            // privacy span. Starting from the plain message would lose the first link.
            SpannableStringBuilder builder1 = new SpannableStringBuilder(messageView.getText());
            PrivacySpan yinsi = new PrivacySpan();
            yinsi.setOnClickSpanListener(this);
            yinsi.setLinkColor(getContext().getResources().getColor(R.color.blue_color));
            builder1.setSpan(yinsi, privacyStart, getContext().getString(R.string.text_menu_yinsi).length() + privacyStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //创建点击事件
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            //去掉点击之后的背景色
            messageView.setHighlightColor(Color.TRANSPARENT);
            //将SpannableString填充到TextView中即可
            messageView.setText(builder1);

        }catch (Exception e){
            // On failure the dialog still shows the message, just without links.
            e.printStackTrace();
        }
    }
    @Override
    public void onClickTextSpan(View view) {
        // Agreement link; "from" carries the phrase itself and type "1" marks the agreement page.
        Intent intent=new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("from",getContext().getString(R.string.text_txt_xieyi));
        intent.putExtra("type","1");
        intent.putExtra("loadUrl","https://links.example/terms");
        getContext().startActivity(intent);
    }
    @Override
    public void onClickTextSpan2(View view) {
        // Privacy link; same extras as the agreement, with type "2".
        Intent intent=new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("from",getContext().getString(R.string.text_menu_yinsi));
        intent.putExtra("type","2");
        intent.putExtra("loadUrl","https://links.example/privacy");
        getContext().startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AdLogger.log("FileExplorer-yyy-","yyy---Dialog onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_start);
        // Touches outside are ignored, but the back key can still cancel because setCancelable is
        // left unchanged.
        setCanceledOnTouchOutside(false);
        bindViews();
        updateViews();
        setClickListeners();
    }

    @Override
    public void show() {

        super.show();
        // Reapplies the fields after the dialog is created or shown again, so changes made while
        // it was hidden take effect.
        updateViews();
    }

    /**
     * One callback per button; the negative method keeps its spelling, onNegtiveClick.
     */
    public interface DialogButtonListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
