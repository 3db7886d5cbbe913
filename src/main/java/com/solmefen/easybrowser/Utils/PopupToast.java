/*
 * Shows a short message in a full-width popup dropped below an anchor view and closes it two
 * seconds later through the app's main-thread handler.
 */
package com.solmefen.easybrowser.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmefen.easybrowser.ttad.MyApp;
import com.mzj.browser.easybrowser.R;

public class PopupToast {

    public static void showPopupToast(Context context, View anchorView, String content){
        // 加载布局文件
        @SuppressLint("InflateParams")
        View view=  LayoutInflater.from(context).inflate(R.layout.ppw_find_toast,null);
        TextView contentText=view.findViewById(R.id.content_tv);

        // Height is fixed at 32 dp; focusable is true, so the popup takes input focus while shown.
        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                CommonUtils.dpToPx(32), true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.showAsDropDown(anchorView,0,0);

        // Text is set after showing; the TextView is part of the shown view, so it updates in
        // place.
        contentText.setText(content);

        // The dismiss runs after 2000 ms whether or not an outside touch already closed the popup.
        MyApp.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 2000);
    }

}
