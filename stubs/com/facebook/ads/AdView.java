// Stand-in for the ad network's banner view: it takes the banner's place in the layout and loads
// nothing (the real SDK is a service that is not rebuilt here).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final AdSize size;

    /**
     * placementId is ignored here, while the SDK's AdView requests ads for that placement.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
    }

    /** Loads the banner: the stand-in has no ad to show. */
    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (size.height * density));
    }
}
