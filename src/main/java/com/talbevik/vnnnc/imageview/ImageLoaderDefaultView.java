package com.talbevik.vnnnc.imageview;

import android.content.Context;
import android.util.AttributeSet;

import ub984ud30cuc778ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ud30cub2e4ud30cuc778uc778uc778;

public class ImageLoaderDefaultView extends ImageLoaderView {

    public ImageLoaderDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCornerTransformation();
    }

    /**
     * Each constructor calls this right after super, so cornerTransformation starts non-null and every
     * load path in ImageLoaderView applies it. Calling this again replaces it.
     */
    public final void initCornerTransformation(){
        cornerTransformation = new ud30cub2e4ud30cuc778uc778uc778(10,
                0);
    }

    public ImageLoaderDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCornerTransformation();
    }

    public ImageLoaderDefaultView(Context context) {
        super(context);
        initCornerTransformation();
    }
}
