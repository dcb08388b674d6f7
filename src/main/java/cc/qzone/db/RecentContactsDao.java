/*
 * Maps RecentContacts objects to rows of RECENT_CONTACTS and back; greenDAO's AbstractDao calls
 * these hooks to insert, load and update. Each column's position is fixed in three places that
 * must agree: the Property ordinals, the bind indexes in bindValues and the cursor offsets in
 * readEntity. The _id column is the key. A null id marks an object not yet inserted, and insertion
 * writes the new row id back into it.
 */
package cc.qzone.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cc.qzone.bean.RecentContacts;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to table RECENT_CONTACTS, one row per RecentContacts.
 */
public class RecentContactsDao extends AbstractDao<RecentContacts, Long> {

    public static final String TABLENAME = "RECENT_CONTACTS";

    /**
     * The columns, in table order.
     */
    public static class Properties {
        /**
         * The first argument is the column's position; bindValues binds the column at position +
         * 1, and readEntity reads it at offset + position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property AvatarUrl = new Property(3, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property FromUid = new Property(4, String.class, "fromUid", false, "FROM_UID");
        public final static Property NoteName = new Property(5, String.class, "noteName", false, "NOTE_NAME");
        public final static Property Signature = new Property(6, String.class, "signature", false, "SIGNATURE");
        public final static Property GroupId = new Property(7, int.class, "groupId", false, "GROUP_ID");
        public final static Property Level = new Property(8, int.class, "level", false, "LEVEL");
        public final static Property IsVip = new Property(9, int.class, "isVip", false, "IS_VIP");
        public final static Property UpdateTime = new Property(10, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public RecentContactsDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS the statement fails if the table already exists. The four int and
        // long columns are NOT NULL, and bindValues always binds them from primitive getters.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"RECENT_CONTACTS\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"UID\" TEXT,\"USER_NAME\" TEXT,\"AVATAR_URL\" TEXT,"
                + "\"FROM_UID\" TEXT,\"NOTE_NAME\" TEXT,\"SIGNATURE\" TEXT,\"GROUP_ID\" INTEGER NOT NULL,"
                + "\"LEVEL\" INTEGER NOT NULL,\"IS_VIP\" INTEGER NOT NULL,\"UPDATE_TIME\" INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, RecentContacts entity) {
        // Clears earlier bindings, so a null string left unbound is written as NULL rather than as
        // the previous row's value.
        stmt.clearBindings();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT value.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        String[] texts = {entity.getUid(), entity.getUserName(), entity.getAvatarUrl(), entity.getFromUid(),
                entity.getNoteName(), entity.getSignature()};
        for (int i = 0; i < texts.length; i++) {
            // texts[i] goes to bind index i + 2: uid at 2 through signature at 7, matching
            // ordinals 1 to 6 in the 1-based bind numbering.
            if (texts[i] != null) stmt.bindString(i + 2, texts[i]);
        }
        // groupId, level, isVip and updateTime take indexes 8 to 11, which are ordinals 7 to 10.
        stmt.bindLong(8, entity.getGroupId());
        stmt.bindLong(9, entity.getLevel());
        stmt.bindLong(10, entity.getIsVip());
        stmt.bindLong(11, entity.getUpdateTime());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RecentContacts entity) {
        // Wraps the platform statement so both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected RecentContacts readEntity(Cursor cursor, int offset) {
        RecentContacts entity = new RecentContacts();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, RecentContacts entity, int offset) {
        // offset + k is the column of ordinal k; offset is where this table's columns start in the
        // cursor.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUid(cursor.getString(offset + 1));
        entity.setUserName(cursor.getString(offset + 2));
        entity.setAvatarUrl(cursor.getString(offset + 3));
        entity.setFromUid(cursor.getString(offset + 4));
        entity.setNoteName(cursor.getString(offset + 5));
        entity.setSignature(cursor.getString(offset + 6));
        entity.setGroupId(cursor.getInt(offset + 7));
        entity.setLevel(cursor.getInt(offset + 8));
        entity.setIsVip(cursor.getInt(offset + 9));
        entity.setUpdateTime(cursor.getLong(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(RecentContacts entity, long rowId) {
        // Stores the row id in the object, so a later update or delete of the same object hits the
        // row just written.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(RecentContacts entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(RecentContacts entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
