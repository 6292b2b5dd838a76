/*
 * Deletes one path and everything under it through StorageManager; DeletePathsListener posts one
 * such task for each selected path.
 */
package net.ixtano.himanager.ui.dialog;

import java.io.File;

import net.ixtano.himanager.common.StorageManager;

class DeleteFileTask implements Runnable {
   final DeletePathsListener parent;
   private final String path;

   DeleteFileTask(DeletePathsListener parent, String path) {
      this.parent = parent;
      this.path = path;
   }

   @Override
   public void run() {
      final File f = new File(path);
      StorageManager.deleteRecursive(f);
   }
}
