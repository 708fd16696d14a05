/*
 * Maps each tool to the class name of its brush. Bucket alone has none, so its getClsName returns
 * null.
 */
package com.teldarix.learn_to_draw.widget;

import com.teldarix.learn_to_draw.brush.ChuSeXian;
import com.teldarix.learn_to_draw.brush.Crayon;
import com.teldarix.learn_to_draw.brush.Eraser;

/**
 * The tools a PenView can hold. A layout names a pen's tool in its android:tag.
 */
public enum PenEnum {
    /**
     * Constant names must match the android:tag text exactly, since PenView looks them up with
     * valueOf.
     */
    ChuSeXian(ChuSeXian.class.getName()),
    Crayon(Crayon.class.getName()),
    Eraser(Eraser.class.getName()),
    /**
     * The bucket has no brush: it fills the region under a tap.
     */
    Bucket(null);

    private final String clsName;

    PenEnum(String clsName) {
        this.clsName = clsName;
    }

    /**
     * The class name of the brush that PaintingView makes for this pen.
     */
    public String getClsName() {
        return clsName;
    }
}
