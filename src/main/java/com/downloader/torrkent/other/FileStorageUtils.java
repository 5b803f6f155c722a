package com.downloader.torrkent.other;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.downloader.torrkent.R;

import java.io.File;

import timber.log.Timber;

public class FileStorageUtils {
    public static final char EXTENSION_SEPARATOR = '.';


    /**
     * The Unix separator character.
     */
    private static final char UNIX_SEPARATOR = '/';
    /**
     * The Windows separator character.
     */
    private static final char WINDOWS_SEPARATOR = '\\';
    /**
     * This is the value String.lastIndexOf returns on no match, so the index helpers can pass
     * those results straight through.
     */
    private static final int NOT_FOUND = -1;

    /*
     * android path support
     */
    private static final String EMULATED_STORAGE_SOURCE = System.getenv("EMULATED_STORAGE_SOURCE");
    /**
     * All three variables are read once at class load; an unset variable gives null, and
     * normalizeMediaPath then returns paths unchanged.
     */
    private static final String EMULATED_STORAGE_TARGET = System.getenv("EMULATED_STORAGE_TARGET");
    private static final String EXTERNAL_STORAGE        = System.getenv("EXTERNAL_STORAGE");

    /**
     * Volume names for MediaStore.Files.getContentUri, tried by fileToUri in the order external,
     * then internal.
     */
    private static final String EXTERNAL = "external";
    private static final String INTERNAL = "internal";

    private static boolean
    isExist(String path) {
        Timber.i("path ex %s result: %s", path, new File(path).exists());
        return new File(path).exists();
    }

    /**
     * Returns everything after the last / or \, e.g. dir/a.mkv gives a.mkv; with no separator the
     * index -1 makes substring(0) return the whole string.
     */
    public static String getFileExtensionName(String filename) {
        if (filename == null) {
            return null;
        }

        int index = indexOfLastSeparator(filename);
        return filename.substring(index + 1);
    }

    /**
     * Takes the text between the last separator and the extension dot. In dir/a.b.mkv the
     * separator is at 3 and the dot at 7, giving a.b. Without a dot the name runs to the end, and
     * .hidden yields an empty string.
     */
    public static String getFileName(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension(filename);
        if (index == NOT_FOUND) {
            index = filename.length();
        }
        int separatorIndex = indexOfLastSeparator(filename);
        return filename.substring(separatorIndex+1, index);
    }

    /**
     * A null name gives null, a name with no extension gives an empty string, and a.tar.gz gives
     * only gz.
     */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension(filename);
        if (index == NOT_FOUND) {
            return "";
        } else {
            return filename.substring(index + 1);
        }
    }

    /**
     * A dot counts only when it comes after the last separator, so dir.v2/file has no extension.
     */
    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return NOT_FOUND;
        }
        int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR);
        int lastSeparator = indexOfLastSeparator(filename);
        return lastSeparator > extensionPos ? NOT_FOUND : extensionPos;
    }

    /**
     * Taking the larger of the two positions handles mixed separators; the result is -1 when
     * neither occurs.
     */
    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return NOT_FOUND;
        }
        int lastUnixPos = filename.lastIndexOf(UNIX_SEPARATOR);
        int lastWindowsPos = filename.lastIndexOf(WINDOWS_SEPARATOR);
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    /**
     * choose wraps the intent in a chooser, and chrome adds the task flags from applyNewDocFlag.
     */
    public static void openFile(File f, Context c, boolean choose, boolean chrome) {
        Intent fileIntent = new Intent();
        fileIntent.setAction(Intent.ACTION_VIEW);

        String extension = getExtension(f.getPath());
        String mime = f.isDirectory() ? "*/*" : MimeTypes.getMimeType(extension);

        if (mime == null || mime.trim().length() == 0 || mime.equals("*/*")) {
            openUnknownFile(f, c, choose, chrome, fileIntent);
        } else {
            Uri uri = fileToUri(c, f);
            // A MediaStore content URI is preferred; the file URI is used only when no matching
            // row is found.
            fileIntent.setDataAndType(uri != null ? uri : Uri.fromFile(f), mime);
            if (MimeTypes.isArchive(extension)) {
                sendZip(f, c, choose, chrome, fileIntent);
            } else {
                Intent intent = getIntent(c, choose, chrome, fileIntent);
                try {
                    c.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    openUnknownFile(f, c, choose, chrome, fileIntent);
                }
            }
        }
    }

    private static void sendZip(File f, Context c, boolean choose, boolean chrome, Intent fileIntent) {
        try {
            Intent intent = getIntent(c, choose, chrome, fileIntent);
            c.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("market://search?q=application/zip");
            Intent mainIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                c.startActivity(mainIntent);
            } catch (ActivityNotFoundException e1) {
                openUnknownFile(f, c, choose, chrome, fileIntent);
            }
        }
    }

    /**
     * With choose, the flags go on the inner intent before it is wrapped in a chooser titled with
     * R.string.openwith; otherwise the same intent object is returned.
     */
    private static Intent getIntent(Context c, boolean choose, boolean chrome, Intent fileIntent) {
        Intent intent;
        if (choose) {
            if (chrome) applyNewDocFlag(fileIntent);
            intent = Intent.createChooser(fileIntent, c.getResources().getString(R.string.openwith));
        } else {
            intent = fileIntent;
            if (chrome) applyNewDocFlag(intent);
        }
        return intent;
    }

    private static void openUnknownFile(File f, Context c, boolean choose, boolean chrome, Intent fileIntent) {
        fileIntent.setDataAndType(Uri.fromFile(f), "*/*");
        Intent intent = getIntent(c, choose, chrome, fileIntent);
        try {
            c.startActivity(intent);
        } catch (ActivityNotFoundException e1) {
            Timber.e(e1);
            Crashlytics.logException(e1);
            Toast.makeText(c, R.string.noappfound, Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void applyNewDocFlag(Intent intent) {
        // API 21 and up add a new-document flag to the existing flags; older versions replace all
        // flags through setFlags with new-task, clear-task and task-on-home.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        else intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
    }

    /**
     * Returns the path unchanged unless all three variables are set. When they are, a path
     * starting with the source root gets the target root instead, e.g. S/0/a.mp4 becomes
     * T/0/a.mp4.
     */
    private static String normalizeMediaPath(String path) {
        // Retrieve all the paths and check that we have this environment vars
        if (TextUtils.isEmpty(EMULATED_STORAGE_SOURCE) ||
                TextUtils.isEmpty(EMULATED_STORAGE_TARGET) ||
                TextUtils.isEmpty(EXTERNAL_STORAGE)) {
            return path;
        }

        // We need to convert EMULATED_STORAGE_SOURCE -> EMULATED_STORAGE_TARGET
        if (path.startsWith(EMULATED_STORAGE_SOURCE)){
            path = path.replace(EMULATED_STORAGE_SOURCE, EMULATED_STORAGE_TARGET);
        }
        return path;
    }

    private static Uri fileToUri(Context context, File file) {
        // The path is normalized first because the MediaStore lookup compares the DATA column with
        // this exact string.
        String f = normalizeMediaPath(file.getAbsolutePath());
        Uri result = getFileUri(context, f, EXTERNAL);
        if (result != null) {
            return result;
        }

        result = getFileUri(context, f, INTERNAL);
        if (result != null) {
            return result;
        }
        return null;
    }

    /**
     * Images, video and audio are queried in their external media tables whatever volumeName is;
     * other files query the Files table of that volume and need MEDIA_TYPE to decide.
     */
    private static Uri getFileUri(Context context, String f, String volumeName) {
        // For media files query corresponding uri
        Uri contentUri = MediaStore.Files.getContentUri(volumeName);

        // Checks run in the order image, video, audio and stop at the first hit, so at most one
        // flag is true.
        final boolean pic = isPicture(f);
        boolean video = false;
        boolean audio = false;
        if (!pic) {
            video = isVideo(f);
            if (!video) {
                audio = isAudio(f);
            }
        }
        final boolean specialFile = !(pic || video || audio);
        // Specify media type for media files
        final String[] projection;
        final String selection;
        final String[] selectionArgs;

        if (specialFile) {
            projection = new String[] {
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.MEDIA_TYPE
            };
        } else {
            projection  = new String[] {
                    MediaStore.Files.FileColumns._ID
            };
            if (pic) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (video) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
        }
        selection = MediaStore.Files.FileColumns.DATA + " = ?";

        selectionArgs = new String[]{
                f
        };

        // The resolver may return a null cursor, and that case yields null.
        Cursor cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        Uri result = null;
        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // For media files the MEDIA_TYPE column is not in the projection, so
                    // getColumnIndexOrThrow would throw; MEDIA_TYPE_NONE is used without reading
                    // it.
                    int mediaType = pic || video || audio ? MediaStore.Files.FileColumns.MEDIA_TYPE_NONE :
                            cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));

                    // Only the first matching row counts. Media files always get a URI; other
                    // files get one only when MediaStore gives them a media type other than none.
                    if (pic || video || audio || mediaType != MediaStore.Files.FileColumns.MEDIA_TYPE_NONE) {
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                        result = Uri.withAppendedPath(contentUri, String.valueOf(id));
                    }
                }
            }
        }finally {
            if (cursor!=null)
                cursor.close();
        }
        return result;
    }

    private static boolean isAudio(String path) {
        String ext = getExtension(path);
        String mime = MimeTypes.getMimeType(ext);
        return matchType("audio", mime);
    }

    private static boolean isVideo(String path) {
        String ext = getExtension(path);
        String mime = MimeTypes.getMimeType(ext);
        return matchType("video", mime);
    }

    private static boolean isPicture(String path) {
        String ext = getExtension(path);
        String mime = MimeTypes.getMimeType(ext);
        return matchType("image", mime);
    }

    /**
     * Compares the part before the first slash, so video/mp4 matches video; a null or slash-less
     * MIME type never matches.
     */
    private static boolean matchType(final String type, final String mime) {
        return mime != null && mime.contains("/") && type.equals(mime.split("/")[0]);
    }
}
