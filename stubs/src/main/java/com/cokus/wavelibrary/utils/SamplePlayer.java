// Stand-in for the wave library (com.cokus.wavelibrary), not served: plays a SoundFile's samples through an AudioTrack
// from a chosen position, on a thread, and says when it reached the end.
package com.cokus.wavelibrary.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

public class SamplePlayer {
    public interface OnCompletionListener {
        void onCompletion();
    }

    private final short[] samples;
    private final int sampleRate;
    private final int channels;
    private final AudioTrack track;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnCompletionListener listener;
    private volatile boolean playing;
    private volatile int position; // next frame (sample per channel) to write
    private Thread thread;

    public SamplePlayer(SoundFile soundFile) {
        samples = soundFile.getSamples();
        sampleRate = soundFile.getSampleRate();
        channels = soundFile.getChannels();
        int channelMask = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT), sampleRate * channels * 2 / 10);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        track.play();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int chunk = sampleRate / 20 * channels;
                while (playing && position * channels < samples.length) {
                    int offset = position * channels;
                    int count = Math.min(chunk, samples.length - offset);
                    int written = track.write(samples, offset, count);
                    if (written <= 0) {
                        break;
                    }
                    position += written / channels;
                }
                if (playing) {
                    playing = false;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCompletion();
                            }
                        }
                    });
                }
            }
        }, "SamplePlayer");
        thread.start();
    }

    public void pause() {
        playing = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        track.pause();
    }

    /** Stops playing and frees the audio output; the player is not used again. */
    public void release() {
        pause();
        track.release();
    }

    public void seekTo(int msec) {
        boolean wasPlaying = playing;
        if (wasPlaying) {
            pause();
        }
        track.flush();
        position = (int) Math.min((long) msec * sampleRate / 1000, samples.length / channels);
        if (wasPlaying) {
            start();
        }
    }

    /** Milliseconds from the start of the file to what has been handed to the audio output. */
    public int getCurrentPosition() {
        // Counts frames already handed to the track, so it can run ahead of the sound heard by up
        // to the track's buffer; the library's player instead adds the track's playback head
        // position to its start frame.
        return (int) ((long) position * 1000 / sampleRate);
    }
}
