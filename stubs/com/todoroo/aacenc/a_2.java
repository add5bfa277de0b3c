/*
 * Stand-in for the android-aac-enc container converter that this app imports under the name
 * com.todoroo.aacenc.a_2 (an obfuscated name, kept because the caller AudioRecorder imports it),
 * written for this app: the AAC-to-M4A muxer is not rebuilt. a(context, inputPath, outputPath)
 * copies the input file's bytes unchanged to outputPath (creating or truncating it), so the .m4a
 * file holds what AACEncoder wrote (raw PCM). A missing input throws IOException.
 */
package com.todoroo.aacenc;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class a_2 {

    public a_2() {
    }

    public void a(Context context, String inputPath, String outputPath) throws IOException {
        if (inputPath == null || outputPath == null) {
            throw new IOException("M4A converter stand-in: input and output paths are needed");
        }
        InputStream in = new FileInputStream(inputPath);
        try {
            OutputStream out = new FileOutputStream(outputPath, false);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
