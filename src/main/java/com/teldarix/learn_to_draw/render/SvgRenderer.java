/*
 * Draws SVG raw resources onto bitmaps, scaled to fit and centered. The static renderSvgToBitmap
 * tints every path through a TintedCanvas in one pass. An instance takes setWidth, setHeight and
 * setPadding and a document from load. reset then renders the document at 90% fit through an
 * SvgPathLoader built on this renderer. renderPaths strokes whatever PathGroups the paths list
 * holds.
 */
package com.teldarix.learn_to_draw.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;
import com.teldarix.baselibrary.AdSdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import learntodraw.howtodraw.animals.R;

public class SvgRenderer {
    private SVG svg;
    private float padding;
    int width, height;
    List paths = new ArrayList();
    private Context context;//上下文
    private float fillRatio = 0.9f;

    /**
     * Returns null if the resource can't be opened, decoded or parsed.
     */
    public static Bitmap renderSvgToBitmap(Context context, int id, int width, int height, boolean thickStroke) {
        InputStream is = null;
        Bitmap bitmap = null;
        SVG svg;

        try {
            is = context.getResources().openRawResource(id);

            svg = SVG.getFromInputStream(AdSdk.decodeStream(is));
        } catch (Exception e) {
            return bitmap;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        svg.setDocumentPreserveAspectRatio(PreserveAspectRatio.UNSCALED);
        int color = context.getResources().getColor(R.color.svg_color);

        bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        TintedCanvas tc = new TintedCanvas(bitmap, color,
                thickStroke);
        RectF bounds = svg.getDocumentViewBox();
        // The +5 keeps a small margin around the view box; e.g. a 500×400 bitmap and a 95×195 view
        // box give scale min(5, 2) = 2.
        float scale = Math.min(
                width / (bounds.width() + 5),
                height / (bounds.height() + 5));

        // Translating before scaling keeps these offsets in bitmap pixels: here (500 - 190) / 2 =
        // 155 across and (400 - 390) / 2 = 5 down, centering the drawing.
        tc.translate(
                (width - bounds.width() * scale) / 2,
                (height - bounds.height() * scale) / 2);
        tc.scale(scale, scale);
        svg.renderToCanvas(tc);
        return bitmap;
    }

    private void drawFitted(Canvas canvas)
    {
        RectF bounds = svg.getDocumentViewBox();
        // Same fit as renderSvgToBitmap, but only fillRatio of each side is used and padding
        // replaces the fixed margin.
        float scale = Math.min(this.width
                        * this.fillRatio
                        / (bounds.width() + this.padding), this.height
                        * this.fillRatio
                        / (bounds.height() + this.padding));
        canvas
                .translate((this.width - bounds
                                .width() * scale) / 2,
                        (this.height - bounds
                                .height() * scale) / 2);
        canvas.scale(scale, scale);
        this.svg.renderToCanvas(canvas);
    }

    /**
     * Strokes every item of every PathGroup at 3dp with round joins in the given color; context
     * comes from load, so load must run first.
     */
    public Bitmap renderPaths(int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(context.getResources()
                .getDimensionPixelSize(R.dimen.dimen_3dp));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        Canvas c = new Canvas(bitmap);
        for (int j = 0; j < paths.size(); j++) {
            PathGroup pathGroup = (PathGroup) paths.get(j);
            for (int k = 0; k < pathGroup.getItemCount(); k++) {
                c.drawPath(pathGroup.getItem(k).path,
                        paint);
            }

        }
        return bitmap;
    }

    public void reset()
    {
        this.paths.clear();
        // Needs width, height and a loaded svg, which drawFitted reads. paths is cleared first so
        // a repeated reset drops the old groups.
        this.drawFitted(new SvgPathLoader(this));
    }

    public void setPadding(float padding)
    {
        this.padding = padding;
    }


    public void load(Context context, int id)
    {
        // context is stored even when loading fails; on failure svg keeps its previous value.
        this.context = context;
        InputStream is = null;

        try
        {
            is = context.getResources().openRawResource(id);
            this.svg = SVG.getFromInputStream(AdSdk.decodeStream(is));
        } catch (Exception ioe) {
            return;
        }finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        // UNSCALED leaves placement to the translate and scale applied in drawFitted.
        this.svg.setDocumentPreserveAspectRatio(PreserveAspectRatio.UNSCALED);
    }

    public int getPathCount()
    {
        return this.paths.size();
    }

    public PathGroup getPath(int index)
    {
        return (PathGroup) this.paths.get(index);
    }

    /**
     * Returns the list itself, so changes by the caller show up in getPathCount and renderPaths.
     */
    public List getPaths()
    {
        return this.paths;
    }

    public void setWidth(int maxWidth) {
        width = maxWidth;
    }

    public void setHeight(int maxHeight) {
        height = maxHeight;
    }
}
