/*
 * Collects the absolute path of every entry the directory listing offers into the works activity's
 * path list, and accepts each one.
 */
package com.teldarix.learn_to_draw.activity;

import java.io.File;
import java.io.FileFilter;

class ImageFileFilter implements FileFilter {

    final ScanFilesTask scanTask;

    ImageFileFilter(ScanFilesTask scanTask) {
        this.scanTask = scanTask;
    }

    @Override
    public boolean accept(File file) {
        scanTask.activity.worksPaths.add(file.getAbsolutePath());
        return true;
    }
}
