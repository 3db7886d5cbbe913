package com.solmefen.easybrowser.Utils;

import com.solmefen.easybrowser.Ui.fragment.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab cards (WebViewFragment): how many were created, and the ones open now.
 */
public class FragmentRegistry {
    public static int createdCount;
    public static List<WebViewFragment> fragmentList = new ArrayList<>();
}
