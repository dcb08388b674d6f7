/*
 * Feeds a PagedDragDropGrid with picture cells, keeping every picture in the single page the
 * constructor builds. The grid reads the counting methods to lay out cells and calls view() to
 * build each one: a square thumbnail plus a delete button. A delete click notifies the external
 * listener and then asks the PublishPicView to delete that index. Listeners made in view() capture
 * the index a cell had when built, so after a swap they are rebound by current child position on a
 * 300 ms delay.
 */
package cc.qzone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ca.laplanete.mobile.pageddragdropgrid.DragDropGrid;
import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;
import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGridAdapter;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.config.Constants;
import cc.qzone.entity.PublishPageEntity;
import cc.qzone.entity.PublishPicEntity;
import cc.qzone.widget.PublishPicView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PublishPicView适配器
 */
public class PublishPicViewAdapter implements PagedDragDropGridAdapter {

	private static final CommonLog log = LogFactory
			.createLog("PublishPicViewAdapter");

	// 删除图片监听器
	public interface OnDeleteImageBtnClickListener {
		void onDeleteImageBtnClicked(int index);
	}
	/**
	 * May be null; a delete click then only runs imageListView.delete(index).
	 */
	public OnDeleteImageBtnClickListener onDeleteImageBtnClickListener;

	private Context context;
	private PublishPicView imageListView;
	private PagedDragDropGrid gridview;
	/**
	 * Read only by rowCount(); the caller sets it, and nothing here derives it from the items held
	 * in pages.
	 */
	public int totalCount;

	/**
	 * Wraps the given list in one PublishPageEntity, so pageCount() is 1 afterwards; any exception
	 * is logged and leaves only the fields set before it.
	 */
	public PublishPicViewAdapter(Context context, PublishPicView imageListView,
			PagedDragDropGrid gridview, List<PublishPicEntity> items) {

		try {
			this.context = context;
			this.imageListView = imageListView;
			this.gridview = gridview;

			PublishPageEntity page = new PublishPageEntity();
			page.setItems(items);
			pages.add(page);

		} catch (Exception ex) {
			log.e(ex);
		}
	}

	List<PublishPageEntity> pages = new ArrayList<PublishPageEntity>();

	@Override
	public int pageCount() {
		return pages.size();
	}

	/**
	 * Past the end gives an empty list; a negative index passes the size check, throws inside get,
	 * and also ends in the empty list.
	 */
	private List<PublishPicEntity> itemsInPage(int page) {
		try {
			if (pages.size() > page) {
				return pages.get(page).getItems();
			}
		} catch (Exception ex) {
			log.e(ex);
		}
		return Collections.emptyList();
	}

	public void notifyDataSetChanged() {
		try {
			imageListView.setVisibility(View.VISIBLE);
			imageListView.refreshImageState();
			gridview.notifyDataSetChanged();
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * The DragDropGrid must be the grid's first child, and the cell is found by child position; a
	 * failed cast, a bad position or a missing view returns null.
	 */
	public ImageView getImageViewAtIndex(int _selectedIndex) {
		try {
			DragDropGrid dragDropGrid = (DragDropGrid) gridview.getChildAt(0);
			View view = dragDropGrid.getChildAt(_selectedIndex);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			return imageView;
		} catch (Exception e) {
			log.e(e);
		}
		return null;
	}

	public ImageView getDeleteBtnAtIndex(int _selectedIndex) {
		try {
			DragDropGrid dragDropGrid = (DragDropGrid) gridview.getChildAt(0);
			View view = dragDropGrid.getChildAt(_selectedIndex);
			ImageView deleteBtn = (ImageView) view
					.findViewById(R.id.delete_btn);
			return deleteBtn;
		} catch (Exception e) {
			log.e(e);
		}
		return null;
	}

	public View getImageLoadingProgressAtIndex(int _selectedIndex) {
		try {
			DragDropGrid dragDropGrid = (DragDropGrid) gridview.getChildAt(0);
			View view = dragDropGrid.getChildAt(_selectedIndex);
			View imageLoadingProgress = view
					.findViewById(R.id.image_loading_progress);
			return imageLoadingProgress;
		} catch (Exception e) {
			log.e(e);
		}
		return null;
	}

	public OnCoverBtnClickListener onCoverBtnClickListener;

	public interface OnCoverBtnClickListener {
		void onCoverBtnClick(int index);
	}

	public void setOnCoverBtnClickListener(
			OnCoverBtnClickListener onCoverBtnClickListener) {
		this.onCoverBtnClickListener = onCoverBtnClickListener;
	}

	public void setOnDeleteImageBtnClickListener(
			OnDeleteImageBtnClickListener onDeleteImageBtnClickListener) {
		this.onDeleteImageBtnClickListener = onDeleteImageBtnClickListener;
	}

	private DisplayImageOptions options = MyImageLoaderUtils
			.getDefaultDisplayOptions();

	@Override
	public View view(int page, final int index) {

		// A fresh cell is inflated on every call with no recycling, and it is returned even when a
		// later step throws.
		View list_item_view = LayoutInflater.from(context).inflate(
				R.layout.list_item_pub_topic_image_list, null);
		try {

			View item_layout = list_item_view.findViewById(R.id.item_layout);

			ImageView image = (ImageView) list_item_view
					.findViewById(R.id.image);
			// 设置view大小
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) item_layout
					.getLayoutParams();
			// Screen width divided by the column count gives a square side; for example 1080
			// pixels over 4 columns gives 270 by 270, and integer division drops any remainder.
			int size = ScreenUtils.getScreenWidth();
			size = size / Constants.PublishPicView_Average_ImageSize;

			lParams.width = size;
			lParams.height = size;
			item_layout.setLayoutParams(lParams);

			// getItem returns null for a bad index, so the next line throws and the catch leaves
			// the cell sized but with no image and no delete handler.
			PublishPicEntity item = getItem(page, index);
			// A non-empty local URI wins, so the remote URI is used only when no local one is set.
			if (item.getLocalUri() != null && !item.getLocalUri().equals("")) {
				MyImageLoaderUtils.getInstance().setImage(item.getLocalUri(),
						image, options);
			} else {
				MyImageLoaderUtils.getInstance().setImage(item.getRemoteUri(),
						image, options);
			}

			ImageView deleteBtn = (ImageView) list_item_view
					.findViewById(R.id.delete_btn);
			deleteBtn.setVisibility(View.VISIBLE);
			// index is fixed when the cell is built; after a swap it can name another cell until
			// the listeners are rebound.
			deleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onDeleteImageBtnClickListener != null) {
						onDeleteImageBtnClickListener
								.onDeleteImageBtnClicked(index);
					}

					imageListView.delete(index);
				}
			});

		} catch (Exception e) {
			log.e(e);
		}
		return list_item_view;
	}


	private PublishPicEntity getItem(int page, int index) {
		PublishPicEntity item = null;
		try {
			List<PublishPicEntity> items = itemsInPage(page);
			item = items.get(index);
		} catch (Exception ex) {
			log.e(ex);
		}
		return item;
	}

	@Override
	public int rowCount() {
		int rCount = 0;
		try {
			// Below the cap one spare row is always added, so with 3 columns both 6 and 7 pictures
			// give 3 rows. At the cap the count is rounded up with no spare row, so a cap of 9
			// gives 3 rows, not 4. An exception leaves 0 rows.
			if (totalCount == Constants.PublishPicView_Total_ImageSize) {
				// 达到图片上限时 row不能+1
				if (totalCount % Constants.PublishPicView_Average_ImageSize == 0) {
					rCount = totalCount / Constants.PublishPicView_Average_ImageSize;
				} else {
					rCount = (totalCount / Constants.PublishPicView_Average_ImageSize) + 1;
				}
			} else {
				rCount = (totalCount / Constants.PublishPicView_Average_ImageSize) + 1;
			}
		} catch (Exception ex) {
			log.e(ex);
		}

		return rCount;
	}

	@Override
	public int columnCount() {
		return Constants.PublishPicView_Average_ImageSize;
	}

	@Override
	public int itemCountInPage(int page) {
		return itemsInPage(page).size();
	}

	private PublishPageEntity getPage(int pageIndex) {
		PublishPageEntity page = null;
		try {
			page = pages.get(pageIndex);
		} catch (Exception ex) {
			log.e(ex);
		}
		return page;
	}

	/**
	 * Only page 0 is walked, by current child position. These listeners notify the external
	 * listener and call imageListView.delete(), like the ones set in view().
	 */
	public void refreshOnCoverBtnClickLisntener() {
		// Positions come from the grid's current child views, so each new listener carries the
		// index its cell now has; cells whose lookup returns null are skipped.
		try {
			for (int i = 0; i < itemCountInPage(0); i++) {
				{// 设置删除图片点击监听器
					ImageView deleteBtn = getDeleteBtnAtIndex(i);
					if (deleteBtn != null) {
						final int index = i;

						deleteBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (onDeleteImageBtnClickListener != null) {
									onDeleteImageBtnClickListener
											.onDeleteImageBtnClicked(index);
								}

								imageListView.delete(index);
							}
						});
					}
				}
			}
		} catch (Exception e) {
			log.e(e);
		}

	}

	@Override
	public void swapItems(int pageIndex, int itemIndexA, int itemIndexB) {

		try {
			if (itemIndexA < itemsInPage(pageIndex).size()
					&& itemIndexB < itemsInPage(pageIndex).size()) {
				// Both indices must be below the page size; without the delayed rebind, delete
				// clicks would keep reporting the indices cells had before the swap.
				getPage(pageIndex).swapItems(itemIndexA, itemIndexB);

				// 延时刷新删除按钮监听器
				AppManager.getGlobalHandler().postDelayed(new Runnable() {

					@Override
					public void run() {
						refreshOnCoverBtnClickLisntener();
					}
				}, 300);
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	@Override
	public void moveItemToPreviousPage(int pageIndex, int itemIndex) {

		try {
			if (itemIndex < itemsInPage(pageIndex).size()) {

				// The removed item is appended to the end of the left page; page 0 has no left
				// page, so nothing moves there.
				int leftPageIndex = pageIndex - 1;
				if (leftPageIndex >= 0) {
					PublishPageEntity startpage = getPage(pageIndex);
					PublishPageEntity landingPage = getPage(leftPageIndex);

					PublishPicEntity item = startpage.removeItem(itemIndex);
					landingPage.addItem(item);
				}
			}

		} catch (Exception ex) {
			log.e(ex);
		}

	}

	@Override
	public void moveItemToNextPage(int pageIndex, int itemIndex) {
		try {
			if (itemIndex < itemsInPage(pageIndex).size()) {
				// With only the page the constructor made, page 0 has no right page and nothing
				// moves.
				int rightPageIndex = pageIndex + 1;
				if (rightPageIndex < pageCount()) {
					PublishPageEntity startpage = getPage(pageIndex);
					PublishPageEntity landingPage = getPage(rightPageIndex);

					PublishPicEntity item = startpage.removeItem(itemIndex);
					landingPage.addItem(item);
				}
			}

		} catch (Exception ex) {
			log.e(ex);
		}
	}

	@Override
	public void deleteItem(int pageIndex, int itemIndex) {
		try {
			// A bad page index makes getPage return null; the resulting exception is logged and
			// nothing is deleted.
			getPage(pageIndex).deleteItem(itemIndex);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	@Override
	public boolean showRemoveDropZone() {
		return true;
	}

	@Override
	public int deleteDropZoneLocation() {
		return 2;
	}

	@Override
	public void printLayout() {
	}
}
