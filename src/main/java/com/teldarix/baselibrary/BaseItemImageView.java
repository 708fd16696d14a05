/*
 * Abstract ImageView whose constructors chain down to the three-argument super constructor,
 * passing null attributes and a zero default style when these are omitted; each subclass supplies
 * setSvgImageBitmap.
 */
package com.teldarix.baselibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class BaseItemImageView extends ImageView {
    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isSvgItem() {
        return false;
    }

    public BaseItemImageView(Context context) {
        this(context, null);
    }

    public BaseItemImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setSvgImageBitmap(Bitmap svgImageBitmap);
}
