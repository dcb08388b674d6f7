/*
 * Tags list entries for a multi-item adapter, with fixed item-type codes for layouts and a
 * separate per-class element code.
 */
package cc.qzone.bean.element.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface IElement extends MultiItemEntity {

    int PIC_TYPE        = 0;
    int TEXT_TYPE       = 1;
    int SECRET_TYPE     = 2;
    int DOUBLE_TEXT_TYPE= 3;
    int GROUP_TYPE      = 4;
    int POST_TYPE       = 5;

    /**
     * A numbering separate from the item-type constants above: the shown classes return 4, 6 and
     * 8.
     */
    int  getElementType();

}
