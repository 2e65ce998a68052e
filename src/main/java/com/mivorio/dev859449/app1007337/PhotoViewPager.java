package com.mivorio.dev859449.app1007337;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The gallery's pager (id pager in photo_main).
 */
public class PhotoViewPager extends ViewPager {

    /** A view held for the page on show; the gallery drops it whenever another page is selected. */
    View currentPageView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
