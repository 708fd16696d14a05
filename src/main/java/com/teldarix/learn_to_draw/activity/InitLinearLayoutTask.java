/*
 * Updates the works screen after a file scan. With no work paths it hides the linear layout and
 * shows the empty view; otherwise it refreshes the adapter so the scanned works appear.
 */
package com.teldarix.learn_to_draw.activity;

import android.util.Log;
import android.view.View;

import learntodraw.howtodraw.animals.R;

final class InitLinearLayoutTask implements Runnable {

  InitLinearLayoutTask(ScanFilesTask task) {
    owner = task;
  }

  public void run() {
    Log.i(owner.activity.logTag, "initLinearLayout: " + owner.activity.worksPaths.size());
    if (owner.activity.worksPaths.isEmpty()) {
      owner.activity.findViewById(R.id.linear).setVisibility(View.INVISIBLE);
      owner.activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
    } else {
      owner.activity.worksAdapter.notifyDataSetChanged();
    }
  }

  final ScanFilesTask owner;
}
