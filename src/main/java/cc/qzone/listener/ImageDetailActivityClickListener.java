/*
 * Callback passing a list of image URLs together with an int index.
 */
package cc.qzone.listener;

import java.util.List;

public interface ImageDetailActivityClickListener {

	public void ImageDetailActivityClick(List<String> ListImageUrl, int index);
}
