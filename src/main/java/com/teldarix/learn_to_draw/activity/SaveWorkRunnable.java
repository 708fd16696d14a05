/*
 * Saves the current painting and its index, then reports through handler message 4. It writes the
 * exported picture to images/<name>.png and updates the shared svg map from resource name to work
 * paths. It writes that map to svg_map, then stores the color and track bitmaps in a folder named
 * after the work. A new work is named after the current time in milliseconds. The name is stored
 * back into painting, so later saves overwrite the same files.
 */
package com.teldarix.learn_to_draw.activity;

import android.graphics.Bitmap;

import com.teldarix.learn_to_draw.utils.FileUtils;
import com.teldarix.learn_to_draw.utils.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

final class SaveWorkRunnable implements Runnable {

  SaveWorkRunnable(PaintingActivity paintingActivity) {
    this.activity = paintingActivity;
  }

  public void run() {
    String name = "" + System.currentTimeMillis();
    if (this.activity.painting != null) {
      name = this.activity.painting;
    }
    File imagesDir = new File(this.activity.getFilesDir(), "images");
    if (!imagesDir.exists()) {
      imagesDir.mkdir();
    }
    File imageFile = new File(imagesDir, name + ".png");
    FileUtils.saveBitmap(this.activity.paintingView.exportBitmap(this.activity.coloring), imageFile);
    HashMap svgMap = MainActivity.getSvgMap();
    if (svgMap != null) {
      // A new work's path goes at the front of its resource's list, and the list is created on
      // first use.
      if (this.activity.painting == null) {
        ArrayList list = (ArrayList) svgMap.get(this.activity.resName);
        if (list == null) {
          list = new ArrayList();
          svgMap.put(this.activity.resName, list);
        }
        list.add(0, imageFile.getAbsolutePath());
      } else {
        // a re-saved work moves to the front of its list
        String absolutePath = imageFile.getAbsolutePath();
        for (String key : (Set<String>) svgMap.keySet()) {
          ArrayList list = (ArrayList) svgMap.get(key);
          for (int i = 0; i < list.size(); i++) {
            if (absolutePath.equals(list.get(i))) {
              list.add(0, list.remove(i));
              break;
            }
          }
        }
      }
      // The map file is created if absent before the map is serialized into it.
      File mapFile = new File(this.activity.getFilesDir(), "svg_map");
      if (!mapFile.exists()) {
        try {
          mapFile.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      FileUtils.writeObject(svgMap, mapFile.getAbsolutePath());
    }
    File workDir = new File(this.activity.getFilesDir(), name);
    workDir.mkdir();
    File trackFile = new File(workDir, "track");
    File colorFile = new File(workDir, "color");
    // When not coloring the two files are swapped. The color bitmap goes to track, and color gets
    // the track bitmap, or a blank ARGB_8888 bitmap of the same size if there is no track bitmap.
    FileUtils.saveBitmap(this.activity.paintingView.getColorBitmap(), this.activity.coloring ? colorFile : trackFile);
    if (!this.activity.coloring && this.activity.paintingView.getTrackBitmap() == null) {
      FileUtils.saveBitmap(Bitmap.createBitmap(this.activity.paintingView.getColorBitmap().getWidth(),
          this.activity.paintingView.getColorBitmap().getHeight(), Bitmap.Config.ARGB_8888), colorFile);
    } else {
      FileUtils.saveBitmap(this.activity.paintingView.getTrackBitmap(), !this.activity.coloring ? colorFile : trackFile);
    }
    // The old picture cached under this path is dropped, so the works list shows the new one.
    ImageLoader.getInstance().removeBitmap(imageFile.getAbsolutePath());
    this.activity.painting = name;
    this.activity.handler.sendEmptyMessage(4);
  }

  final PaintingActivity activity;
}
