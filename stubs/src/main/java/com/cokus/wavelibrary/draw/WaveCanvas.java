// Stand-in for the wave library (com.cokus.wavelibrary), not served: records from an AudioRecord (16-bit PCM) on a
// thread into <path>/<name>.pcm, draws the level of each buffer read as a scrolling waveform on a SurfaceView, and
// keeps <path>/<name>.wav up to date whenever recording pauses or stops. The handler is sent one message per buffer
// (its what is the count so far). Each resumed recording is a segment that delete() can take back.
package com.cokus.wavelibrary.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cokus.wavelibrary.utils.SoundFile;
import com.cokus.wavelibrary.view.WaveSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class WaveCanvas {
    /** The y of the wave's middle line on the surface. */
    public int baseLine = 0;

    private AudioRecord audioRecord;
    private int bufferSize;
    private SurfaceView surface;
    private File pcmFile;
    private File wavFile;
    private Handler handler;
    private Thread thread;
    private volatile boolean recording;
    private int messages;
    private final List<Short> peaks = new ArrayList<>();
    private final List<long[]> segments = new ArrayList<>(); // {pcm bytes, peaks} at each segment's end
    private final Paint wavePaint = new Paint();

    public WaveCanvas() {
        wavePaint.setColor(Color.rgb(0xFF, 0x57, 0x22));
        wavePaint.setStrokeWidth(2);
    }

    public void Start(AudioRecord audioRecord, int recBufSize, SurfaceView sfv, String audioName, String path, Handler.Callback callback) {
        this.audioRecord = audioRecord;
        this.bufferSize = Math.max(recBufSize, 1024);
        this.surface = sfv;
        this.pcmFile = new File(path, audioName + ".pcm");
        this.wavFile = new File(path, audioName + ".wav");
        pcmFile.delete();
        wavFile.delete();
        handler = new Handler(Looper.getMainLooper(), callback);
        beginRecording();
    }

    /** Starts (or resumes) recording a new segment. */
    public void beginRecording() {
        if (audioRecord == null || recording) {
            return;
        }
        recording = true;
        audioRecord.startRecording();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "WaveCanvas");
        thread.start();
    }

    private void record() {
        byte[] buffer = new byte[bufferSize];
        try (FileOutputStream out = new FileOutputStream(pcmFile, true)) {
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    break;
                }
                out.write(buffer, 0, read);
                short peak = 0;
                for (int i = 0; i + 1 < read; i += 2) {
                    short sample = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
                    peak = (short) Math.max(peak, Math.abs((int) sample) > Short.MAX_VALUE ? Short.MAX_VALUE : Math.abs((int) sample));
                }
                synchronized (peaks) {
                    peaks.add(peak);
                }
                handler.sendEmptyMessage(++messages);
                draw();
            }
        } catch (IOException e) {
            recording = false;
        }
    }

    /** Stops recording; the recorded part is written as WAV. */
    public void pause() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        synchronized (peaks) {
            segments.add(new long[]{pcmFile.length(), peaks.size()});
        }
        writeWav();
    }

    /** Ends recording and releases the recorder. */
    public void Stop() {
        pause();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    public boolean havePcm() {
        return pcmFile != null && pcmFile.length() > 0;
    }

    /** Whether at least two seconds are recorded. */
    public boolean haveAudio() {
        return havePcm() && audioRecord != null
                ? pcmFile.length() >= 2L * bytesPerSecond(audioRecord)
                : havePcm() && SoundFile.durationMillis(wavFile) >= 2000;
    }

    private static long bytesPerSecond(AudioRecord record) {
        return (long) record.getSampleRate() * record.getChannelCount() * 2;
    }

    /** Takes back the last recorded segment; returns whether anything remains. */
    public boolean delete() {
        pause();
        synchronized (peaks) {
            if (!segments.isEmpty()) {
                segments.remove(segments.size() - 1);
            }
            long[] end = segments.isEmpty() ? new long[]{0, 0} : segments.get(segments.size() - 1);
            try (RandomAccessFile file = new RandomAccessFile(pcmFile, "rw")) {
                file.setLength(end[0]);
            } catch (IOException e) {
                return havePcm();
            }
            while (peaks.size() > end[1]) {
                peaks.remove(peaks.size() - 1);
            }
        }
        writeWav();
        draw();
        return havePcm();
    }

    public void updateUi() {
        draw();
    }

    private void writeWav() {
        if (pcmFile == null || audioRecord == null) {
            return;
        }
        try {
            SoundFile.writeWav(pcmFile, wavFile, audioRecord.getSampleRate(), audioRecord.getChannelCount());
        } catch (IOException e) {
            wavFile.delete();
        }
    }

    private void draw() {
        if (surface == null) {
            return;
        }
        SurfaceHolder holder = surface.getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
            int margin = surface instanceof WaveSurfaceView ? ((WaveSurfaceView) surface).getLine_off() : 0;
            float amplitude = Math.max(baseLine - margin, 1);
            canvas.drawLine(0, baseLine, canvas.getWidth(), baseLine, wavePaint);
            synchronized (peaks) {
                // newest at the right edge, three pixels a buffer
                int x = canvas.getWidth();
                for (int i = peaks.size() - 1; i >= 0 && x >= 0; i--, x -= 3) {
                    float h = peaks.get(i) / (float) Short.MAX_VALUE * amplitude;
                    canvas.drawLine(x, baseLine - h, x, baseLine + h, wavePaint);
                }
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
