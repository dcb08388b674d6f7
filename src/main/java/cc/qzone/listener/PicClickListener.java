/*
 * Callback that receives the ImageView the user tapped.
 */
package cc.qzone.listener;

import android.widget.ImageView;

public interface PicClickListener {
	public void ImageViewClicked(ImageView imageView);
}
