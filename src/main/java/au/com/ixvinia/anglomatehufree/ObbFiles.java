/*
 * Finds the app's main expansion file in an "ancillary" folder of the primary external files
 * directory and opens it as an ExpansionFile. getObbPaths returns the path only when storage is
 * mounted, the folder exists, the version is positive and the file is a regular file.
 * openExpansionFiles opens the first path and adds any later ones to it, returning null for an
 * empty array.
 */
package au.com.ixvinia.anglomatehufree;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

class ObbFiles {

    private static String[] getObbPaths(Context context, int obbVersion) {
        Vector<String> ret = new Vector<>();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File root = ContextCompat.getExternalFilesDirs(context, null)[0];
            File expPath = new File(root.toString() + "/ancillary/");
            if (expPath.exists()) {
                if (obbVersion > 0) {
                    // For version 3 this gives
                    // <root>/ancillary/main.3.au.com.ixvinia.anglomatehu.obb.
                    String mainObbPath = expPath + File.separator +
                            "main." + obbVersion + ".au.com.ixvinia.anglomatehu.obb";
                    File main = new File(mainObbPath);
                    if (main.isFile()) {
                        ret.add(mainObbPath);
                    }
                }
            }
        }
        String[] retArray = new String[ret.size()];
        ret.toArray(retArray);
        return retArray;
    }

    static ExpansionFile openObbFiles(Context context, int obb) throws IOException {
        return openExpansionFiles(getObbPaths(context, obb));
    }

    private static ExpansionFile openExpansionFiles(String[] paths) throws IOException {
        ExpansionFile ef = null;
        for (String path : paths) {
            if (ef == null) {
                ef = new ExpansionFile(path);
            } else {
                ef.addFile(path);
            }
        }
        return ef;
    }
}
