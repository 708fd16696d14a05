package com.teldarix.learn_to_draw.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * Image item of the works list. Clicks go to the activity.
 */
final class ImageViewHolder  extends RecyclerView.ViewHolder {

  public ImageViewHolder(WorksActivity worksActivity, View view) {
    super(view);
    this.activity = worksActivity;
    this.imageView = ((ImageView) view);
    this.imageView.setOnClickListener(worksActivity);
  }

  public void bind(String path) {
    // A view already tagged with this path is left alone, so rebinding does not reload it.
    if (!path.equals(this.imageView.getTag())) {
      this.imageView.setImageDrawable(this.activity.noInternetDrawable);
      this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      // The placeholder is shown first. A load starts only when not settling or while snapping. The
      // tag is set only when a load starts, so a skipped bind is retried on the next bind.
      if (((!this.activity.isSettling) || (this.activity.isSnapping)) && (path != null)) {
        this.imageView.setTag(path);
        this.activity.imageLoader.displayImage(path, this.imageView, 0, 0);
      }
    }
  }

  final WorksActivity activity;

  private ImageView imageView;
}
