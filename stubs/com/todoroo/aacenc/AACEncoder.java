/*
 * Stand-in for the android-aac-enc AAC encoder (com.todoroo.aacenc), written for this app: the
 * native AAC encoder is not rebuilt, so nothing is compressed, but the recorded samples still
 * reach the file. init(bitrate, channels, sampleRate, bitsPerSample, outputPath) creates (or
 * truncates) the output file and keeps the format values; encode(byte[]) appends the PCM bytes
 * unchanged; uninit() closes the file. The file therefore holds raw PCM, not AAC.
 */
package com.todoroo.aacenc;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AACEncoder {

    private OutputStream out;
    private String outputPath;
    private int bitrate;
    private int channels;
    private int sampleRate;
    private int bitsPerSample;

    public AACEncoder() {
    }

    public void init(int bitrate, int channels, int sampleRate, int bitsPerSample, String outputPath)
            throws IOException {
        if (outputPath == null) {
            throw new IOException("AAC encoder stand-in: no output path");
        }
        uninit();
        this.out = new BufferedOutputStream(new FileOutputStream(outputPath, false));
        this.outputPath = outputPath;
        this.bitrate = bitrate;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
    }

    public void encode(byte[] pcm) throws IOException {
        if (out == null) {
            throw new IOException("AAC encoder stand-in: encode() before init()");
        }
        if (pcm != null && pcm.length > 0) {
            out.write(pcm);
        }
    }

    public void uninit() throws IOException {
        OutputStream o = out;
        out = null;
        if (o != null) {
            o.close();
        }
    }
}
