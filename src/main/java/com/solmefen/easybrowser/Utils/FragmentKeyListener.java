package com.solmefen.easybrowser.Utils;

import android.view.KeyEvent;

/**
 *
 * Fragment的onkey事件监听接口
 *
 */
public interface FragmentKeyListener {
    /**
     * 处理onkey事件
     * @param keyCode
     * @param event
     * @return 是否消费这个事件
     */
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);

}
