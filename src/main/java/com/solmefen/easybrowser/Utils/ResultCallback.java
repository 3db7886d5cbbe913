/*
 * Reports one outcome: failed with a throwable and message, or success with MainData-typed data.
 */
package com.solmefen.easybrowser.Utils;

import com.solmefen.easybrowser.Ui.mvp.main.MainData;

public interface ResultCallback<T extends MainData> {
    void failed(Throwable e, String msg);
    void success(T data);
}
