package cc.qzone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * Video recording helpers: the camera sizes to record at, joining recorded segments into one mp4
 * and taking a cover picture from a video.
 */
public class VideoUtils {
    /** Recordings are kept at or below 720p. */
    private static final int MAX_WIDTH = 1280;

    /**
     * The largest supported preview size no wider than 1280; null when the camera lists none.
     */
    public static Camera.Size getBestPreViewSize(Camera.Parameters params) {
        return best(params.getSupportedPreviewSizes());
    }

    /**
     * The largest supported video size no wider than 1280 (the preview sizes when the camera lists
     * no separate video sizes); null when there are none.
     */
    public static Camera.Size getBestVideoSize(Camera.Parameters params) {
        List<Camera.Size> sizes = params.getSupportedVideoSizes();
        return best(sizes != null ? sizes : params.getSupportedPreviewSizes());
    }

    private static Camera.Size best(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width <= MAX_WIDTH && (best == null || size.width * size.height > best.width * best.height)) {
                    best = size;
                }
            }
        }
        return best;
    }

    public static void appendVideo(Context context, String outPath, String[] videos) throws IOException {
        appendMp4List(Arrays.asList(videos), outPath);
    }

    /**
     * Writes the segments one after the other into outPath. Every segment must hold the tracks of
     * the first one, in the same formats (segments of one recording do).
     */
    public static void appendMp4List(List<String> paths, String outPath) throws IOException {
        if (paths.isEmpty()) {
            throw new IOException("no video");
        }
        MediaMuxer muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            int[] tracks = null;
            long offset = 0;
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (String path : paths) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(path);
                    int count = extractor.getTrackCount();
                    if (tracks == null) {
                        tracks = new int[count];
                        for (int i = 0; i < count; i++) {
                            tracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
                        }
                        muxer.start();
                    }
                    long end = offset;
                    for (int i = 0; i < count && i < tracks.length; i++) {
                        extractor.selectTrack(i);
                        int size;
                        while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                            info.set(0, size, offset + extractor.getSampleTime(), extractor.getSampleFlags());
                            muxer.writeSampleData(tracks[i], buffer, info);
                            end = Math.max(end, info.presentationTimeUs);
                            extractor.advance();
                        }
                        extractor.unselectTrack(i);
                        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    }
                    // the next segment starts one frame (at 30 fps) after this one's last sample
                    offset = end + 33000;
                } finally {
                    extractor.release();
                }
            }
            muxer.stop();
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new IOException(e);
        } finally {
            muxer.release();
        }
    }

    /**
     * Saves the first frame of the video as dir/name (JPEG) and returns its path; null when no
     * frame can be read.
     */
    public static String getVideoCover(Context context, String videoPath, String dir, String name) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null || dir == null) {
                return null;
            }
            File cover = new File(dir, name);
            try (OutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return cover.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
