// Stand-in for the yixia video editor's native tools (com.yixia.videoeditor.adapter
// .UtilityAdapter): there is no ffmpeg here, so every command and filter step fails (-1).
package com.yixia.videoeditor.adapter;

public final class UtilityAdapter {
    public static final int FAILED = -1;

    private UtilityAdapter() {
    }

    public static int FFmpegRun(String settings, String cmd) {
        return FAILED;
    }

    public static void initFilterParser() {
    }

    public static void freeFilterParser() {
    }

    public static int FilterParserAction(String settings, int actionType) {
        return FAILED;
    }
}
