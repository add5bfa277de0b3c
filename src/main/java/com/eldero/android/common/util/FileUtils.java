/*
 * Moves bytes between files, folders, zip archives and content Uris, and every stream copy goes
 * through one 8 KB buffer loop in copy. Writers resolve their target through fileIn, which creates
 * the folder first. They then hand an input stream to copyTo, which takes ownership of both
 * streams and closes them. The recursive helpers sizeOf and delete walk folder trees for the size
 * and delete calls. I/O errors are caught, printed and turned into null or false.
 */
package com.eldero.android.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xutils.common.util.MD5;

/**
 * File helpers on java.io.File for the app's caches: reading and writing UTF-8 text, copying,
 * clearing and deleting folders, folder sizes, zip extraction, file names made from URLs, and
 * files for content picked through a Uri. Failures are reported by the return value (null or
 * false), never thrown.
 */
public class FileUtils {

    /**
     * One fixed charset is used for both reading and writing, so text round-trips the same
     * whatever the device default is.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Reads the whole file as UTF-8 text; null when it does not exist or cannot be read.
     */
    public static String readFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // isFile is false for folders as well as for missing paths, so both give null.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is held in memory, because readAll buffers every byte before
            // decoding.
            return new String(readAll(in), UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Writes content as UTF-8 to dir/fileName, creating dir and replacing an older file; true when
     * written.
     */
    public static boolean writeToFile(String content, String dir, String fileName) {
        if (content == null || dir == null || fileName == null) {
            return false;
        }
        File file = fileIn(dir, fileName);
        if (file == null) {
            return false;
        }
        // The text is encoded to UTF-8 bytes up front and streamed through copyTo.
        // FileOutputStream truncates any older file at the same path.
        return copyTo(new ByteArrayInputStream(content.getBytes(UTF8)), file);
    }

    /**
     * Same as writeToFile: saves content to dir/fileName.
     */
    public static boolean saveFile(String content, String dir, String fileName) {
        return writeToFile(content, dir, fileName);
    }

    /**
     * Copies source into dir under name; when name has no extension, the source's extension is
     * added. True when copied.
     */
    public static boolean copyFile(File source, String dir, String name) {
        if (source == null || !source.isFile() || dir == null || name == null) {
            return false;
        }
        String targetName = name;
        String sourceName = source.getName();
        int dot = sourceName.lastIndexOf('.');
        // An extension is added only when name has no dot and the source has a dot after its first
        // character. For example, source "photo.jpg" with name "avatar" gives "avatar.jpg", while
        // a source named ".nomedia" adds nothing.
        if (name.indexOf('.') < 0 && dot > 0) {
            targetName = name + sourceName.substring(dot);
        }
        File target = fileIn(dir, targetName);
        try {
            // FileInputStream throws if source is gone after the isFile check. copyTo closes the
            // stream it is given.
            return target != null && copyTo(new FileInputStream(source), target);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes everything inside the folder at path and keeps the folder itself.
     */
    public static void clearDirectory(String path) {
        if (path == null) {
            return;
        }
        File[] children = new File(path).listFiles();
        // listFiles returns null for a path that is not a folder or cannot be listed, which leaves
        // nothing to delete.
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
        }
    }

    /**
     * Same as clearDirectory.
     */
    public static void clearDir(String path) {
        clearDirectory(path);
    }

    /**
     * Deletes the file or folder at path with everything inside it.
     */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /**
     * Size of everything under file, in megabytes (1 MB = 1024 * 1024 bytes).
     */
    public static double getFolderSize(File file) {
        return sizeOf(file) / (1024.0 * 1024.0);
    }

    /**
     * Extracts the zip file at zipPath into destDir, creating folders as needed. Extraction ends
     * before this returns, so the caller can read the files right after; the handler receives
     * no message. Entries that would land outside destDir are skipped. True when the whole
     * archive was extracted.
     */
    public static boolean unzip(String zipPath, String destDir, Handler handler) {
        if (zipPath == null || destDir == null) {
            return false;
        }
        File dest = new File(destDir);
        // An existing dest is used as it is; only a missing one has to be created.
        if (!dest.exists() && !dest.mkdirs()) {
            return false;
        }
        ZipInputStream zip = null;
        try {
            // The separator is appended so that a sibling such as "/cache/dest2" does not pass as
            // lying under "/cache/dest".
            String destRoot = dest.getCanonicalPath() + File.separator;
            zip = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(dest, entry.getName());
                // Canonical paths resolve ".." parts, so an entry named "../x" lands outside
                // destRoot and is not written.
                if (!target.getCanonicalPath().startsWith(destRoot)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                // Archives need not list folder entries before their files, so the parent folder
                // is made here.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    // ZipInputStream.read returns -1 at the end of the current entry, so copy
                    // stops there and the next getNextEntry moves on. Only out is closed inside
                    // the loop; zip stays open for the later entries.
                    copy(zip, out);
                } finally {
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(zip);
        }
    }

    /**
     * A file name made from url: the hex MD5 of the whole URL, so different URLs never share a
     * name and the name holds no path characters.
     */
    public static String toFileName(String url) {
        // Hashes the whole string with the xUtils MD5 helper. getFileName falls back to this when
        // a URL has no last segment.
        return MD5.md5(url);
    }

    /**
     * The last path segment of url without query or fragment, for example "a.jpg" for
     * "http://host/pic/a.jpg?x=1"; toFileName(url) when that segment is empty.
     */
    public static String getFileName(String url) {
        if (url == null) {
            return toFileName("");
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() == 0 ? toFileName(url) : name;
    }

    /**
     * The file behind uri: the file itself for file: URIs and for media whose path the content
     * provider tells, otherwise a copy of the content in the app's cache folder. Null when the
     * content cannot be read.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri without a scheme is taken as a plain path; for file: URIs, getPath gives the path
        // on disk.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        ContentResolver resolver = context.getContentResolver();
        String displayName = null;
        Cursor cursor = null;
        try {
            // With a null projection every column the provider offers can be looked up by name,
            // and a missing column gives index -1.
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0) {
                    String data = cursor.getString(dataIndex);
                    // The DATA path is returned only when it names an existing regular file;
                    // otherwise the method goes on to copy the content.
                    if (data != null && new File(data).isFile()) {
                        return new File(data);
                    }
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    displayName = cursor.getString(nameIndex);
                }
            }
        } catch (RuntimeException e) {
            // A provider failure while querying is printed, and the method still tries the copy
            // with whatever display name was read.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (displayName == null || displayName.length() == 0) {
            // Without a display name, the copy is named by the MD5 of the Uri text, so each Uri
            // gets a stable cache name.
            displayName = toFileName(uri.toString());
        }
        // getName keeps only the last segment of the display name, so a name holding slashes
        // cannot place the copy outside the cache folder. A later Uri with the same name
        // overwrites the earlier copy.
        File copy = new File(context.getCacheDir(), new File(displayName).getName());
        try {
            InputStream in = resolver.openInputStream(uri);
            // openInputStream can return null; copyTo closes any stream it receives.
            return in != null && copyTo(in, copy) ? copy : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The recursion adds up files at every depth, and a folder that cannot be listed
                // counts as 0.
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first because File.delete fails on a folder that is not empty.
                    // The delete result is not checked, so anything that cannot be removed simply
                    // stays.
                    delete(child);
                }
            }
        }
        file.delete();
    }

    /**
     * dir/name, with dir created when missing; null when it cannot be created.
     */
    static File fileIn(String dir, String name) {
        File folder = new File(dir);
        // mkdirs runs only when the folder is missing, and a false result means it could not be
        // created.
        return folder.exists() || folder.mkdirs() ? new File(folder, name) : null;
    }

    /**
     * Copies in to target and closes in; true when written.
     */
    private static boolean copyTo(InputStream in, File target) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            copy(in, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed on every path, so a caller hands over its input stream and
            // must not use it again.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads in 8 KB chunks. read can return fewer bytes than the buffer holds, so only the
        // bytes read are written.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Used in finally blocks, where a close error must not replace a result or exception that is
     * already on its way out.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
