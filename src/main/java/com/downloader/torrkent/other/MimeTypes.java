/*
 * Maps a file extension to a MIME type through a fixed table that the static initializer fills
 * once, and tells whether an extension is an archive by checking a separate set. Both lookups
 * first lower-case the extension with Locale.ROOT, so "MKV" and "mkv" give the same answer
 * whatever the device locale. The table and the set are only written during class loading and only
 * read afterwards, so no call order is needed.
 */
package com.downloader.torrkent.other;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * MIME types by file extension, from a small table of common types. The platform's MimeTypeMap is
 * not used: it can be empty (as on the JVM hosts the tests run on).
 */
public class MimeTypes {

    /**
     * Keys are lower-case extensions without the dot, and several keys can share one type: "jpg"
     * and "jpeg" both give image/jpeg.
     */
    private static final Map<String, String> MIME_TYPES = new HashMap<>();
    /**
     * Kept apart from the table, so having a type does not make an extension an archive: "apk" has
     * a type, yet isArchive("apk") is false.
     */
    private static final Set<String> ARCHIVES = new HashSet<>(
            Arrays.asList("zip", "rar", "7z", "tar", "gz", "bz2"));

    static {
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("m4v", "video/mp4");
        MIME_TYPES.put("mkv", "video/x-matroska");
        MIME_TYPES.put("avi", "video/x-msvideo");
        MIME_TYPES.put("webm", "video/webm");
        MIME_TYPES.put("mov", "video/quicktime");
        MIME_TYPES.put("3gp", "video/3gpp");

        MIME_TYPES.put("mp3", "audio/mpeg");
        MIME_TYPES.put("m4a", "audio/mp4");
        MIME_TYPES.put("aac", "audio/aac");
        MIME_TYPES.put("flac", "audio/flac");
        MIME_TYPES.put("ogg", "audio/ogg");
        MIME_TYPES.put("wav", "audio/x-wav");

        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("bmp", "image/bmp");
        MIME_TYPES.put("webp", "image/webp");

        MIME_TYPES.put("txt", "text/plain");
        MIME_TYPES.put("htm", "text/html");
        MIME_TYPES.put("html", "text/html");
        MIME_TYPES.put("pdf", "application/pdf");

        MIME_TYPES.put("zip", "application/zip");
        MIME_TYPES.put("rar", "application/x-rar-compressed");
        MIME_TYPES.put("7z", "application/x-7z-compressed");
        MIME_TYPES.put("tar", "application/x-tar");
        MIME_TYPES.put("gz", "application/gzip");
        MIME_TYPES.put("bz2", "application/x-bzip2");

        MIME_TYPES.put("apk", "application/vnd.android.package-archive");
    }

    /**
     * The type of an extension given without the dot, in any case; null when unknown.
     */
    public static String getMimeType(String extension) {
        if (extension == null) {
            return null;
        }
        // A leading dot is not stripped, so ".mp4" misses the table and gives null.
        return MIME_TYPES.get(extension.toLowerCase(Locale.ROOT));
    }

    public static boolean isArchive(String extension) {
        // Null gives false instead of throwing, and "TAR" lower-cases to "tar" and gives true.
        return extension != null && ARCHIVES.contains(extension.toLowerCase(Locale.ROOT));
    }
}
