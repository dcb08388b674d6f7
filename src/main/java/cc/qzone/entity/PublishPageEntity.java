/*
 * Keeps one grid page's pictures in a list whose order is the display order; callers add, remove,
 * swap or replace that list.
 */
package cc.qzone.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One page of the publish picture grid: its pictures in order.
 */
public class PublishPageEntity {

	private List<PublishPicEntity> items = new ArrayList<PublishPicEntity>();

	public List<PublishPicEntity> getItems() {
		return items;
	}

	/**
	 * Keeps the given list itself, not a copy, so later edits go to it.
	 */
	public void setItems(List<PublishPicEntity> items) {
		this.items = items;
	}

	public void addItem(PublishPicEntity item) {
		items.add(item);
	}

	public PublishPicEntity removeItem(int index) {
		return items.remove(index);
	}

	/**
	 * An index out of range throws IndexOutOfBoundsException.
	 */
	public void swapItems(int indexA, int indexB) {
		Collections.swap(items, indexA, indexB);
	}

	public void deleteItem(int index) {
		items.remove(index);
	}
}
