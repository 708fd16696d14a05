/*
 * Binds one list item to either a painting or an ad image, and records the item's list position on
 * touch. Binding keeps the raw position for the touch handler and looks up content through the
 * activity's adjustPosition or adPositionMap. The image view's tag remembers what was last loaded,
 * so a rebind with unchanged content skips the reload.
 */
package com.teldarix.learn_to_draw.activity;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.teldarix.baselibrary.BaseItemImageView;

import java.util.ArrayList;

import learntodraw.howtodraw.animals.R;

class PaintingViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener
{

    private ImageView imageView;
    private int position;
    final PaintingListActivity activity;

    public PaintingViewHolder(PaintingListActivity activity, View itemView){
        super(itemView);
        this.activity = activity;
        this.imageView = itemView.findViewById(R.id.img);
        itemView.setOnTouchListener(this);
    }

    public void bindItem(int position){
        this.position = position;
        // The raw position stays in the field for onTouch, while the local variable becomes the
        // painting index.
        position = activity.adjustPosition(position);
        Integer id = activity.resIds[position];
        String name = activity.resNames[position];
        if (imageView.getTag() != id) {
            if (((BaseItemImageView) imageView).isSvgItem()) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // When the view reports an svg item, it is first reset to the centred placeholder
                // before the new images load.
                imageView.setImageDrawable(activity.noInternetDrawable);
            }
            imageView.setTag(id);
            ArrayList list = null;
            if (activity.svgFileMap != null)
                list = (ArrayList) activity.svgFileMap.get(name);
            if (list != null && list.size() > 0) {
                // With saved files, the painting's svg loads at a third of imageSize and the first
                // saved file at full size: for imageSize 492 that is 164px and 492px.
                activity.imageLoader.displaySvg(id, imageView, activity.imageSize / 3, activity.imageSize / 3);
                activity.imageLoader.displayImage(list.get(0), imageView, activity.imageSize, activity.imageSize);
            } else {
                activity.imageLoader.displayImage(id, imageView, activity.imageSize, activity.imageSize);
                ((BaseItemImageView) imageView).setSvgImageBitmap(null);
            }
        }
    }

    public void bindAd(int position) {
        this.position = position;
        String url = activity.adLoader.getImageUrl((Integer) activity.adPositionMap.get(position));
        if (imageView.getTag() != url) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageDrawable(activity.noInternetDrawable);
            imageView.setTag(url);
            activity.imageLoader.displayImage(url, imageView, activity.imageSize, activity.imageSize);
            ((BaseItemImageView) imageView).setSvgImageBitmap(null);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only records the position; returning false leaves the event unconsumed, so scrolling and
        // clicks still receive it.
        activity.selectedIndex = position;
        return false;
    }
}
