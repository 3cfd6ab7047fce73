/*
 * Returns the single queue_upload_img row whose request_id matches, cast to UploadImgModel.
 */
package com.meltavex.photo.android.db.orm.model.dao;

import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.photo.android.db.orm.model.UploadImgModel;

public class QueueImgDao {

    public static UploadImgModel findImgByRequestId(long requestId) {
        return (UploadImgModel) new Select().from(UploadImgModel.class).where("request_id = ?",requestId).executeSingle();
    }
}
