// Stand-in for the wave library (com.cokus.wavelibrary), not served: a 16-bit PCM WAV file read into memory, with the
// level of each frame (a run of samples) for drawing; also writes such files.
package com.cokus.wavelibrary.utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SoundFile {
    private static final int SAMPLES_PER_FRAME = 1024;

    /** Told how far reading has got; returning false stops it. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    private int sampleRate;
    private int channels;
    private short[] samples; // interleaved
    private int[] frameGains;

    private SoundFile() {
    }

    /** Reads a WAV file; null when it is not 16-bit PCM WAV or reading was stopped. */
    public static SoundFile create(String fileName, ProgressListener progressListener) throws IOException {
        File file = new File(fileName);
        // Only 16-bit PCM WAV is read in this stub; the library's create also decodes compressed
        // formats such as MP3.
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] header = new byte[12];
            in.readFully(header);
            if (!"RIFF".equals(new String(header, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(header, 8, 4, "US-ASCII"))) {
                return null;
            }
            SoundFile sound = new SoundFile();
            int bits = 0;
            while (true) {
                byte[] chunk = new byte[8];
                in.readFully(chunk);
                String id = new String(chunk, 0, 4, "US-ASCII");
                int size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                byte[] body = new byte[size];
                if ("data".equals(id)) {
                    int read = 0;
                    while (read < size) {
                        int n = in.read(body, read, Math.min(65536, size - read));
                        if (n < 0) {
                            break;
                        }
                        read += n;
                        if (progressListener != null && !progressListener.reportProgress(read / (double) size)) {
                            return null;
                        }
                    }
                    if (bits != 16 || sound.channels == 0) {
                        return null;
                    }
                    sound.samples = new short[read / 2];
                    ByteBuffer.wrap(body, 0, read).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(sound.samples);
                    sound.computeGains();
                    return sound;
                }
                in.readFully(body);
                if ("fmt ".equals(id)) {
                    ByteBuffer fmt = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                    sound.channels = fmt.getShort(2);
                    sound.sampleRate = fmt.getInt(4);
                    bits = fmt.getShort(14);
                }
            }
        }
    }

    private void computeGains() {
        int frames = (samples.length / channels + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
        frameGains = new int[frames];
        for (int frame = 0; frame < frames; frame++) {
            int start = frame * SAMPLES_PER_FRAME * channels;
            int end = Math.min(samples.length, start + SAMPLES_PER_FRAME * channels);
            long sum = 0;
            for (int i = start; i < end; i++) {
                sum += (long) samples[i] * samples[i];
            }
            // Each gain here is the root mean square of every sample in the frame; the library's
            // SoundFile instead takes the square root of the frame's loudest channel-averaged
            // sample, so the drawn levels differ.
            frameGains[frame] = end > start ? (int) Math.sqrt(sum / (double) (end - start)) : 0;
        }
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /** The samples, interleaved by channel. */
    public short[] getSamples() {
        // The raw array is returned here, where the library's getSamples gives a ShortBuffer.
        return samples;
    }

    /** Length of a WAV file written by writeWav, from its header; 0 when unreadable. */
    public static long durationMillis(File wav) {
        try (InputStream in = new FileInputStream(wav)) {
            byte[] header = new byte[44];
            if (in.read(header) != 44) {
                return 0;
            }
            ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            int byteRate = b.getInt(28);
            return byteRate == 0 ? 0 : b.getInt(40) * 1000L / byteRate;
        } catch (IOException e) {
            return 0;
        }
    }

    /** Writes 16-bit PCM as a WAV file. */
    public static void writeWav(File pcm, File wav, int sampleRate, int channels) throws IOException {
        int dataSize = (int) pcm.length();
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes("US-ASCII")).putInt(36 + dataSize).put("WAVE".getBytes("US-ASCII"));
        header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        header.put("data".getBytes("US-ASCII")).putInt(dataSize);
        try (OutputStream out = new FileOutputStream(wav); InputStream in = new FileInputStream(pcm)) {
            out.write(header.array());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
