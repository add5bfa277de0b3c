/*
 * Records 16 kHz stereo 16-bit PCM from the microphone into a .pcm file named after fileName, then
 * produces .aac and .m4a files in the record directory. startRecording sets a volatile flag and
 * starts a RecordTask that appends buffers until stopRecordingLoop clears the flag. saveRecording
 * runs an EncodeTask, which shows a progress dialog that cannot be cancelled while encodeToAac
 * runs in the background. After conversion, every file in the directory whose name does not end in
 * .m4a is deleted.
 */
package com.eldero.android.base.widget.record;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import com.todoroo.aacenc.AACEncoder;
import com.todoroo.aacenc.a_2;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AudioRecorder {

    private final int audioSource = MediaRecorder.AudioSource.MIC;
    private final int sampleRate = 16000;
    private final int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int bufferSize = 0;
    private AudioRecord audioRecord;
    private AACEncoder encoder = null;

    private Context context;
    private ProgressDialog progressDialog = null;

    /**
     * Volatile because UI-thread calls write it while the RecordTask loop reads it on a background
     * thread.
     */
    private volatile boolean recording = false;
    private String fileName;

    public AudioRecorder(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        initRecorder();
    }

    private void encodeToAac() {
        try {
            // The whole PCM file is read into one array sized from its length, so memory use grows
            // with recording time. Ten seconds at 16000 Hz, 2 channels and 2 bytes per sample is
            // 640000 bytes.
            DataInputStream dis = new DataInputStream(new FileInputStream(RecordStorage.getPcmPath(fileName)));
            File file = new File(RecordStorage.getPcmPath(fileName));
            byte[] buf = new byte[(int) file.length()];
            dis.read(buf);
            // The first argument is sampleRate * 2, which is 32000.
            encoder.init(sampleRate * 2, 2, 16000, 16, RecordStorage.getAacPath(fileName));
            encoder.encode(buf);
            encoder.uninit();
            dis.close();

            a_2 mediaConverter = new a_2();
            try {
                mediaConverter.a(context, RecordStorage.getAacPath(fileName), RecordStorage.getM4aPath(fileName));
            } catch (IOException e) {
                // 转换失败时忽略，继续清理临时文件
            }
            // Runs whether or not the conversion threw. It removes the .pcm and .aac files
            // together with every other file in the directory that lacks the .m4a suffix.
            cleanFiles(1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initRecorder() {
        // This is the smallest buffer the platform accepts for these settings; the read loop uses
        // a quarter of it on each pass.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        encoder = new AACEncoder();

        // Created with the constructor's context; EncodeTask shows it before encoding starts and
        // hides it afterwards.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在保存录音，请耐心等候......");
    }

    class RecordTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            if (audioRecord == null) {
                initRecorder();
            }

            byte[] buffer = new byte[bufferSize / 4];
            try {
                File audioFile = new File(RecordStorage.getPcmPath(fileName));
                // The file is opened in "rw" mode, so any existing .pcm file for this name is kept
                // and the new audio follows it.
                RandomAccessFile recordingFile = new RandomAccessFile(audioFile, "rw");
                audioRecord.startRecording();

                // The flag is checked once per pass, so after stopRecordingLoop the current read
                // and write still finish before the loop exits.
                while (recording) {
                    audioRecord.read(buffer, 0, buffer.length);
                    // Seeking to the current length before each write turns every buffer into an
                    // append. With a 4096-byte minimum, each pass appends 1024 bytes.
                    recordingFile.seek(recordingFile.length());
                    recordingFile.write(buffer, 0, buffer.length);
                }
                audioRecord.stop();
                recordingFile.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

    }

    class EncodeTask extends AsyncTask<Void, Void, Long> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground starts.
            if ((progressDialog != null) && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Long doInBackground(Void... params) {
            encodeToAac();
            return null;
        }

        @Override
        protected void onPostExecute(Long result) {

            super.onPostExecute(result);
            // Runs on the UI thread once encodeToAac has returned.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }

        }

    }

    /**
     * Deletes this recording's .m4a through cleanFiles(0), then its .pcm file; a .aac file is not
     * removed here.
     */
    public void discardRecording() {
        cleanFiles(0);
        new File(RecordStorage.getPcmPath(fileName)).delete();
    }

    public void startRecording() {
        recording = true;
        new RecordTask().execute();
    }

    public void saveRecording() {
        new EncodeTask().execute();
    }

    public void stopRecordingLoop() {
        recording = false;
    }

    public void cleanFiles(int audioType) {
        String dirPath = RecordStorage.getRecordDir();
        File recordDir = new File(dirPath);
        File[] files = recordDir.listFiles();

        // Case 0 removes only fileName.m4a. Case 1 removes every file whose name does not end in
        // .m4a, whichever recording it belongs to. Any other value deletes nothing.
        switch (audioType) {
            case 0:
                for (File file : files) {
                    if(file.getName().equals(fileName + ".m4a")) {
                        file.delete();
                    }
                }
                break;
            case 1:
                for (File file : files) {
                    if(!file.getName().endsWith(".m4a")) {
                        file.delete();
                    }
                }
                break;
        }
    }
}
