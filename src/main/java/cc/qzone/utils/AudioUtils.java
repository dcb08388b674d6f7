package cc.qzone.utils;

import android.os.Environment;

import cc.qzone.constant.Constants;

import java.io.File;

/**
 * Where recorded audio is kept: DATA_DIRECTORY on external storage (Constants.AUDIO_PATH).
 */
public class AudioUtils {
    public static final String DATA_DIRECTORY = Environment.getExternalStorageDirectory() + File.separator + Constants.AUDIO_PATH;

    /**
     * Creates DATA_DIRECTORY when it is missing.
     */
    public static void createDirectory() {
        File dir = new File(DATA_DIRECTORY);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
