package cc.qzone.http.GlideImageProgress;

/**
 * percentage is a fraction from 0 to 1, or -1 when the total size is unknown.
 */
public interface OnProgressListener {
    /**
     * 下载进度
     * @param isComplete 下载完成
     * @param percentage 下载进度
     * @param bytesRead 已经下载字节数
     * @param totalBytes 总字节数
     */
    void onProgress(boolean isComplete, float percentage, long bytesRead, long totalBytes);
}
