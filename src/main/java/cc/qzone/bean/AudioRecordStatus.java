/*
 * Four recording states; ordinal order follows the declaration order: ready, start, pause, stop.
 */
package cc.qzone.bean;

public enum AudioRecordStatus {
    STATUS_READY, STATUS_START, STATUS_PAUSE, STATUS_STOP
}
