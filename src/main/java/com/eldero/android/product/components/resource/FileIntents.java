/*
 * Builds ACTION_VIEW intents that open a local file in another app. Every public method ends in
 * viewIntent, which adds the default category, the new-task flag and a file Uri with a MIME type.
 * getFileIntent and openFile take that type from mimeType's suffix table, while the other methods
 * fix it. getVideoIntent also adds two integer extras.
 */
package com.eldero.android.product.components.resource;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Locale;

/**
 * Intents that hand a local file to an installed viewer (PDF reader, office suite, video player).
 * startActivity throws ActivityNotFoundException when no viewer is installed; callers catch it.
 */
public class FileIntents {

    /** A view intent for the file, its type chosen by the file name's extension. */
    public static Intent getFileIntent(File file) {
        return viewIntent(file, mimeType(file.getName()));
    }

    /** Same as getFileIntent. */
    public static Intent openFile(File file) {
        return getFileIntent(file);
    }

    public static Intent getPdfIntent(File file) {
        return viewIntent(file, "application/pdf");
    }

    public static Intent getWordIntent(File file) {
        return viewIntent(file, "application/msword");
    }

    public static Intent getExcelIntent(File file) {
        return viewIntent(file, "application/vnd.ms-excel");
    }

    public static Intent getPptIntent(File file) {
        return viewIntent(file, "application/vnd.ms-powerpoint");
    }

    public static Intent getVideoIntent(File file) {
        Intent intent = viewIntent(file, "video/*");
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        return intent;
    }

    private static Intent viewIntent(File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type);
        return intent;
    }

    private static String mimeType(String name) {
        // Lowercasing with Locale.ROOT makes the suffix test ignore case on any device locale, so
        // "Scan.PDF" still maps to application/pdf.
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".pdf")) {
            return "application/pdf";
        } else if (lower.endsWith(".doc") || lower.endsWith(".docx")) {
            // Both .doc and .docx get this older Word type; the spreadsheet and slide branches
            // below do the same for their newer suffixes.
            return "application/msword";
        } else if (lower.endsWith(".xls") || lower.endsWith(".xlsx")) {
            return "application/vnd.ms-excel";
        } else if (lower.endsWith(".ppt") || lower.endsWith(".pptx")) {
            return "application/vnd.ms-powerpoint";
        } else if (lower.endsWith(".mp4") || lower.endsWith(".3gp")) {
            return "video/*";
        } else if (lower.endsWith(".txt")) {
            return "text/plain";
        }
        return "*/*";
    }
}
