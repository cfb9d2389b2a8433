/*
 * Maps a page's distance from the centre linearly to its scale and opacity, capping the distance
 * at one page width.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades word pages as they move away from the centre. position is 0 for the centred
 * page and -1 or 1 for a page one full width to either side.
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // The cap keeps pages beyond one width at the minimum size and opacity. For position -0.4
        // the offset is 0.4, the scale is 1 - 0.15*0.4 = 0.94 and the alpha is 1 - 0.5*0.4 = 0.8.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
