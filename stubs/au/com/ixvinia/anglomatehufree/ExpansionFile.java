// Stand-in for Google's APK-expansion zip reader (ZipResourceFile), which no package registry
// serves: it maps the stored (uncompressed) entries of one or more zips to file descriptors,
// handing the zip reading on to Apache commons-compress.
package au.com.ixvinia.anglomatehufree;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class ExpansionFile {

    private static final class StoredEntry {
        final File file;
        final long offset;
        final long size;

        StoredEntry(File file, long offset, long size) {
            this.file = file;
            this.offset = offset;
            this.size = size;
        }
    }

    private final Map<String, StoredEntry> entries = new HashMap<>();

    ExpansionFile(String path) throws IOException {
        addFile(path);
    }

    // Entries of a later file take the place of those with the same name
    void addFile(String path) throws IOException {
        File file = new File(path);
        try (ZipFile zip = ZipFile.builder().setFile(file).get()) {
            for (ZipArchiveEntry entry : Collections.list(zip.getEntries())) {
                if (entry.getMethod() != ZipArchiveEntry.STORED || entry.isDirectory()) {
                    entries.remove(entry.getName());
                    continue;
                }
                try (InputStream ignored = zip.getRawInputStream(entry)) {
                    // opening the entry resolves its data offset
                }
                entries.put(entry.getName(), new StoredEntry(file, entry.getDataOffset(), entry.getSize()));
            }
        }
    }

    AssetFileDescriptor getAssetFileDescriptor(String entryName) {
        StoredEntry entry = entries.get(entryName);
        if (entry == null) {
            return null;
        }
        try {
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(entry.file, ParcelFileDescriptor.MODE_READ_ONLY);
            return new AssetFileDescriptor(pfd, entry.offset, entry.size);
        } catch (IOException e) {
            return null;
        }
    }
}
