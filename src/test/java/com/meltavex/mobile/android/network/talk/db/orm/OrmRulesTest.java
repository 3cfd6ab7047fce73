package com.meltavex.mobile.android.network.talk.db.orm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.db.orm.query.From;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.util.SQLiteUtils;
import com.meltavex.photo.android.db.orm.model.LabelModel;
import com.meltavex.photo.android.db.orm.model.SearchUserModel;
import com.meltavex.photo.android.db.orm.model.dao.LabelDao;
import com.meltavex.photo.android.db.orm.model.dao.SearchUserDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ORM rules the app's DAOs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrmRulesTest {

    enum Kind { TEXT, IMAGE }

    @Table("owner")
    public static class Owner extends Model {
        @Column("name") public String name;
    }

    @Table("item")
    public static class Item extends Model {
        /**
         * Static, so every Item of a test writes to the same list.
         */
        static final List<String> calls = new ArrayList<String>();
        @Column("owner") public Owner owner;
        @Column(value = "kind", notNull = true) public Kind kind;
        @Column("flag") public boolean flag;
        @Column("data") public byte[] data;
        /**
         * Not a column, so it is never stored.
         */
        boolean insert = true;

        @Override public boolean needInsert() { calls.add("needInsert"); return insert; }
        @Override public void onBeginSave(boolean isInsert) { calls.add("begin " + isInsert); }
        @Override public void onAfterSave(boolean isInsert) { calls.add("after " + isInsert); }
        @Override public void onQueryFinish() { calls.add("queried"); }
        @Override protected void onCreate() { calls.add("created"); }
    }

    @Before
    public void open() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication(), false);
        // The list outlives each test, so it is emptied first.
        Item.calls.clear();
    }

    @After
    public void close() {
        ActiveAndroid.dispose();
    }

    private static void user(long id, String name, long time) {
        SearchUserDao.saveSearchUser(new SearchUserModel(id, name, "http://h/" + id, time));
    }

    @Test
    public void whereArgsOrderLimitOffsetUpdateAndDelete() {
        user(1, "a", 10);
        user(2, "b", 30);
        user(3, "c", 20);
        List<SearchUserModel> page = new Select().from(SearchUserModel.class)
                .where("user_update_time > ?", 5L).orderBy("user_update_time DESC").limit(2).offset(1).execute();
        assertEquals(2, page.size());
        assertEquals(3, page.get(0).userId);
        assertEquals(1, page.get(1).userId);

        SearchUserDao.updateSearchUser(1, "z", "u", 99);
        List<SearchUserModel> all = SearchUserDao.listSearchUsers();
        // Time 99 is now the newest, and listSearchUsers puts user 1 first.
        assertEquals("z", all.get(0).userName);
        assertEquals(3, all.size());

        SearchUserDao.deleteSearchUser(2);
        assertEquals(2, SearchUserDao.listSearchUsers().size());
        assertNull(Model.load(SearchUserModel.class, "user_id = ?", 2L));
    }

    @Test
    public void uniqueAndNotNullRowsAreRefused() {
        user(7, "a", 1);
        // A second row with the same user_id is refused, not put in place of the first, and no
        // exception reaches the caller.
        user(7, "again", 2);
        // A label without a name is refused the same way.
        LabelDao.saveLabel(new LabelModel(null, 1));
        assertEquals(1, SearchUserDao.listSearchUsers().size());
        assertEquals("a", ((SearchUserModel) SearchUserDao.listSearchUsers().get(0)).userName);
        assertEquals(0, LabelDao.listLabels().size());
    }

    @Test
    public void wheresOfAClonedQueryAreJoinedAndLeaveTheBaseAlone() {
        LabelDao.saveLabel(new LabelModel("x", 1));
        LabelDao.saveLabel(new LabelModel("y", 2));
        From base = new Select().from(LabelModel.class).where("label_update_time > ?", 0);
        // The clone's where is joined to the base's with "and"; the base still finds both rows.
        List<LabelModel> y = base.clone().where("label_name = ?", "y").execute();
        assertEquals(1, y.size());
        assertEquals(2, base.execute().size());
    }

    @Test
    public void referencesAreStoredAsIdsAndEnumsByName() {
        Owner owner = new Owner();
        owner.name = "o";
        owner.save();
        Item item = new Item();
        item.owner = owner;
        item.kind = Kind.IMAGE;
        item.flag = true;
        item.data = new byte[] {1, 2};
        item.save();

        Cursor c = SQLiteUtils.querySql("SELECT owner, kind FROM item");
        assertTrue(c.moveToFirst());
        // A reference column holds the referenced row's id.
        assertEquals((long) owner.getId(), c.getLong(0));
        assertEquals("IMAGE", c.getString(1));
        c.close();

        // Arguments may be an enum, a model or a boolean: each is matched the way it was stored.
        Item loaded = Model.load(Item.class, "kind = ? and owner = ? and flag = ?", Kind.IMAGE, owner, true);
        assertEquals("o", loaded.owner.name);
        assertArrayEquals(new byte[] {1, 2}, loaded.data);
        // With execute(false) references are left unloaded, so owner is null.
        assertNull(new Select().from(Item.class).<Item>execute(false).get(0).owner);
    }

    @Test
    public void hooksRunInOrderAndNeedInsertCanRefuse() {
        Item item = new Item();
        item.kind = Kind.TEXT;
        item.save();
        item.save();
        Item refused = new Item();
        refused.kind = Kind.TEXT;
        refused.insert = false;
        refused.save();
        assertNull(refused.getId());
        Item.all(Item.class);
        // needInsert is asked only on the first save, and the second save runs the hooks with
        // false; a refusal runs no save hooks and leaves the id null; loading runs onQueryFinish
        // once, for the one stored row.
        assertEquals(List.of("created", "needInsert", "begin true", "after true", "begin false", "after false",
                "needInsert", "queried"), Item.calls);
    }
}
