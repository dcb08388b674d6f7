/*
 * Three argument-free callbacks marking an image upload's start, success and failure.
 */
package cc.qzone.listener;

public interface OnUploadingImageListener {

	public void onImageUploading();
	
	public void onImageUploaded();
	
	public void onImageUploadFailed();
	
}
