/*
 * Prepares the app's folder under the first app-specific external files directory and removes a
 * folder of the same name from the top of shared external storage. checkFolder runs the whole
 * sequence and returns whether the new folder already existed or was created; any exception in
 * that step is logged through EventLogger and yields false.
 */
package au.com.ixvinia.anglomatehufree;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Environment;

import java.io.File;

class AppFolderChecker {

  private final Context context;
  private boolean folderCreated = true;

  AppFolderChecker(Context context) {
    this.context = context;
  }

  private void createFolder() {

    try {
      // Reset on every call so that a failure from an earlier call does not stick.
      folderCreated = true;
      File[] appFolder = ContextCompat.getExternalFilesDirs(context, null);
      String appFolderName = context.getResources().getString(R.string.app_folder);

      // Index 0 is the primary storage location, and a null entry there throws and is caught,
      // which gives false. The name resource is appended with no separator, so it must supply its
      // own.
      File appFolderFile = new File(appFolder[0].toString() + appFolderName);

      if (!appFolderFile.exists()) {
        folderCreated = appFolderFile.mkdirs();
      }

      // Runs after the create step; its own exceptions are caught inside it and never change
      // folderCreated.
      deleteOldFolder();

    } catch (Exception e) {
      e.printStackTrace();
      folderCreated = false;
      new EventLogger(context).logSelectContent("CheckAppFolder", "checkFolder");
    }
  }

  private void deleteOldFolder() {

    // delete any files in the old folder on external storage, then the folder itself
    try {
      File appFolder = Environment.getExternalStorageDirectory();
      String appFolderName = context.getResources().getString(R.string.app_folder);

      File appFolderFile = new File(appFolder.toString() + appFolderName);
      if (appFolderFile.isDirectory()) {
        File[] appFolderContents = appFolderFile.listFiles();
        if (appFolderContents != null) {
          if (appFolderContents.length > 0) {
            for (File appFolderItem : appFolderContents) {
              appFolderItem.delete();
            }
          }
        }
        appFolderFile.delete();
      }

    } catch (Exception e) {
      e.printStackTrace();
      new EventLogger(context).logSelectContent("CheckAppFolder", "deleteOldFolder");
    }
  }

  boolean checkFolder() {
    createFolder();
    return this.folderCreated;
  }
}
