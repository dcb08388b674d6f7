/*
 * Describes one row of the table that explains how points and gold are earned, laid out through
 * SmartTable annotations. The table has four text columns: type, points, gold and note.
 */
package cc.qzone.bean.user;

import android.graphics.Paint;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

/**
 * count = false here, together with autoCount = false on each column, turns off the library's
 * summary for the table and for its columns.
 */
@SmartTable(name = "获得积分金币说明", count = false)
public class CreditDesc {

    /**
     * Column ids 1 to 4 fix the left-to-right order, and each column is centred.
     */
    @SmartColumn(id = 1, name = "类型", autoCount = false, align = Paint.Align.CENTER)
    private String name;

    @SmartColumn(id = 2, name = "积分", autoCount = false, align = Paint.Align.CENTER)
    private String credit_count;

    @SmartColumn(id = 3, name = "金币", autoCount = false, align = Paint.Align.CENTER)
    private String gold_count;

    @SmartColumn(id = 4, name = "备注", autoCount = false, align = Paint.Align.CENTER)
    private String note;

    public void setNote(String note) {
        this.note = note;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCredit_count(String credit_count) {
        this.credit_count = credit_count;
    }

    public void setGold_count(String gold_count) {
        this.gold_count = gold_count;
    }

    public String getNote() {
        return note;
    }

    public String getName() {
        return name;
    }

    public String getCredit_count() {
        return credit_count;
    }

    public String getGold_count() {
        return gold_count;
    }
}
