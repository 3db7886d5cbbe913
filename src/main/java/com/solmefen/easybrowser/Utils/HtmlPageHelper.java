/*
 * Static helper for HtmlPage instances, exposing resetPage.
 */
package com.solmefen.easybrowser.Utils;

import com.solmefen.easybrowser.cview.HtmlPage;

public class HtmlPageHelper {
    public static  void resetPage(HtmlPage page){
    }
}
