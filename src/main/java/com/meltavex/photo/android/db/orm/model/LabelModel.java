/*
 * Maps one row of the label table, holding a label name and its update time. LabelDao lists labels
 * by that time, newest first, and deletes them by name. The pinned flag has no column and lives
 * only on the object.
 */
package com.meltavex.photo.android.db.orm.model;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

@Table("label")
public class LabelModel extends Model {

    @Column("label_update_time")
    public long label_update_time;

    /**
     * notNull makes label_name a required column, so a label is expected to be saved with a name
     * set.
     */
    @Column(value = "label_name",notNull = true)
    public String label_name;

    public boolean pinned = false;
    /**
     * Fills only the two persisted columns; pinned keeps its field default of false.
     */
    public LabelModel(String label_name, long label_update_time) {
        super();
        this.label_name = label_name;
        this.label_update_time = label_update_time;
    }

    public LabelModel(String label_name, long label_update_time, boolean pinned) {
        this(label_name,label_update_time);
        this.pinned = true;
    }

    public LabelModel() {

    }
}
