/*
 * Maps one row of the journal table. It holds a cover image reference with its width and height,
 * the title, subtitle and content, a save time that JournalDao sorts on newest first, and a
 * journal id and version string.
 */
package com.meltavex.photo.android.db.orm.model;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * 日志
 *
 */
@Table("journal")
public class JournalModel extends Model implements Serializable {
    @Column("cover_id")
    public int coverId;
    @Column("cover_path")
    public String coverPath;
    @Column("cover_width")
    public int coverWidth;
    @Column("cover_height")
    public int coverHeight;
    @Column("title")
    public String title;
    @Column("sub_title")
    public String subTitle;
    @Column("save_time")
    public long saveTime;
    @Column("content")
    public String content;
    @Column("journal_id")
    public long journalId;
    @Column("version")
    public String version;

    public int displayIndex;
    public int readCount;
}
