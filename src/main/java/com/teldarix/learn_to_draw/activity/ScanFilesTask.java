/*
 * Started on its own thread by WorksActivity: it lists the directory so ImageFileFilter fills
 * worksPaths, sorts the paths in reverse order, then posts InitLinearLayoutTask to the main
 * handler.
 */
package com.teldarix.learn_to_draw.activity;

import java.io.File;
import java.util.Collections;

class ScanFilesTask implements Runnable {

    final WorksActivity activity;
    final File directory;

    ScanFilesTask(WorksActivity activity, File directory) {
        this.activity = activity;
        this.directory = directory;
    }

    @Override
    public void run() {
        directory.listFiles(new ImageFileFilter(this));
        Collections.sort(activity.worksPaths, new ReverseNameComparator(this));
        activity.mainHandler.post(new InitLinearLayoutTask(this));
    }
}
