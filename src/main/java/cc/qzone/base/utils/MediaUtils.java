package cc.qzone.base.utils;

/**
 * Kind of media a file extension names: "photo", "audio", "video", or "" for anything else.
 */
public class MediaUtils {

	public static String getContentType(String format) {
		if (format == null) {
			return "";
		}
		switch (format.toLowerCase()) {
			case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
				return "photo";
			case "mp3": case "amr": case "wav": case "aac": case "m4a":
				return "audio";
			case "mp4": case "3gp": case "avi": case "mov":
				return "video";
			default:
				return "";
		}
	}
}
