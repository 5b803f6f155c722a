/*
 * Checks FileStorageUtils' path helpers and the view intent from openFile, run under Robolectric.
 * namesAndExtensions fixes how a path is split. The name is the text after the last '/' or '\\'
 * and before the last dot, and the extension is the text after that dot. A null path gives null
 * from every helper. The openFile test uses a real Activity so the started intent can be read from
 * the application's shadow.
 */
package com.downloader.torrkent.other;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;

import static com.downloader.torrkent.other.FileStorageUtils.getExtension;
import static com.downloader.torrkent.other.FileStorageUtils.getFileExtensionName;
import static com.downloader.torrkent.other.FileStorageUtils.getFileName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileStorageUtilsTest {

    @Test
    public void namesAndExtensions() {
        // A dot in a directory does not count as an extension. "a.b/c" has no dot after its last
        // separator, so the extension is empty and the full name is just "c".
        assertEquals("c", getFileName("a.b/c"));
        assertEquals("", getExtension("a.b/c"));
        assertEquals("c", getFileExtensionName("a.b/c"));
        assertEquals("readme", getFileName("readme"));
        assertEquals("", getExtension("readme"));
        // Only the last dot splits the name, so "a.tar.gz" gives the name "a.tar" and the
        // extension "gz".
        assertEquals("a.tar", getFileName("dir/a.tar.gz"));
        assertEquals("gz", getExtension("dir/a.tar.gz"));
        assertEquals("a.tar.gz", getFileExtensionName("dir/a.tar.gz"));
        // Backslash separators are honoured too, and the extension keeps its upper case.
        assertEquals("x", getFileName("C:\\dir\\x.MKV"));
        assertEquals("MKV", getExtension("C:\\dir\\x.MKV"));
        assertEquals("x.MKV", getFileExtensionName("C:\\dir\\x.MKV"));
        assertNull(getFileName(null));
        assertNull(getExtension(null));
        assertNull(getFileExtensionName(null));
    }

    @Test
    public void openFileViewsWithTheExtensionsMimeType() {
        // setup() takes the activity through create, start and resume, so it can start other
        // activities.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        File dir = activity.getFilesDir();

        File zip = new File(dir, "pack.zip");
        // The test never creates the file, so the intent's type depends only on the name's
        // extension.
        FileStorageUtils.openFile(zip, activity, false, false);
        Intent archive = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, archive.getAction());
        assertEquals("application/zip", archive.getType());
        assertEquals(zip.getAbsolutePath(), archive.getData().getPath());

        // An extension with no known MIME type falls back to the wildcard type.
        FileStorageUtils.openFile(new File(dir, "data.unknownext"), activity, false, false);
        assertEquals("*/*", app.getNextStartedActivity().getType());
    }
}
