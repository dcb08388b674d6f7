package cc.qzone.event;

/**
 * Asks the home screen to show the upload chooser.
 */
public class UploadEvent {
}
