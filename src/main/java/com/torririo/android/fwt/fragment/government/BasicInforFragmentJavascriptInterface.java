/*
 * Bridge object exposed to page JavaScript as "wmfw"; an image click in the page opens
 * ImagePagerActivity with all image sources and the clicked index.
 */
package com.torririo.android.fwt.fragment.government;

import com.torririo.android.fwt.activity.ImagePagerActivity;

public class BasicInforFragmentJavascriptInterface {

    final BasicInforFragment fragment;

    public BasicInforFragmentJavascriptInterface(BasicInforFragment fragment) {
        this.fragment = fragment;
    }

    @android.webkit.JavascriptInterface
    public void onGetImgs(String host, String[] images, int current) {
        ImagePagerActivity.launch(fragment.getActivity(), host, images, current);
    }
}
