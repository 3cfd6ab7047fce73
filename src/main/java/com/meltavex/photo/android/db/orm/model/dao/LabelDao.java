/*
 * Static helpers over LabelModel rows that save one label, delete labels by name or all at once,
 * and list every label by label_update_time, newest first.
 */
package com.meltavex.photo.android.db.orm.model.dao;

import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.photo.android.db.orm.model.LabelModel;

import java.util.List;

public class LabelDao {

    public static void saveLabel(LabelModel labelModel) {
        labelModel.save();
    }

    public static List deleteLabelsByName(String labelName) {
        // Deletes every row whose label_name equals the argument, so duplicate names all go
        // together.
        return new Delete().from(LabelModel.class).where("label_name=?", labelName).execute();
    }

    public static List deleteAllLabels() {
        // "1=1" matches every row, so this clears the whole label table.
        return new Delete().from(LabelModel.class).where("1=1").execute();
    }

    public static List listLabels() {
        return new Select().from(LabelModel.class).orderBy("label_update_time DESC").execute();
    }
}
