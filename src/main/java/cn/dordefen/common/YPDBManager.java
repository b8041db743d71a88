/*
 * Stores and reads local SQLite rows for message notifications and for drafts of posts (text,
 * pictures and video), through one YPDBHelp held in a static field. Every method opens the
 * database from that helper, runs one SQL statement and closes the database again, so no
 * connection stays open between calls. Text values are bound as ? arguments, while int and long
 * values are written into the SQL text. Draft content and video rows are found, updated and
 * deleted by their time value. Picture rows are linked by an int contentId, and
 * queryDynamicContent(long) reads that kind of int from column 0 of the content row with a given
 * time.
 */
package cn.dordefen.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dordefen.message.messageentity.YPMessageContentEntity;
import cn.dordefen.message.messageentity.YPMessageItemEntity;
import cn.dordefen.message.messageentity.YPVariousTypeListEntity;
import cn.dordefen.square.imagepicker.bean.ImageItem;
import cn.dordefen.square.publishdynamic.YPUserCenterDraftsItem;
import cn.dordefen.square.squareentity.YPUserListEntity;

import java.util.ArrayList;

public class YPDBManager {

    /**
     * Static, so it is shared by every YPDBManager object; each construction replaces it, and
     * every instance then works through the newest helper.
     */
    private static YPDBHelp help = null;
    /**
     * Set lazily by getInstance and overwritten by createInstance.
     */
    private static YPDBManager manager = null;

    /**
     * Reassigned at the start of each write and closed at its end, so it only ever refers to the
     * handle of the latest write.
     */
    private SQLiteDatabase dataWriter;
    /**
     * Reassigned at the start of each query and closed after the cursor is closed.
     */
    private SQLiteDatabase dataReader;

    //单例
    public static YPDBManager getInstance(Context context, String name, int version) {

        // The manager is built only on the first call; later calls return it and ignore their
        // context, name and version.
        if (null == manager) {
            manager = new YPDBManager(context, name, version);
        }
        return manager;
    }

    /**
     * Example: getInstance(c, "a", 1) followed by createInstance(c, "b", 2) makes later
     * getInstance calls return the new object, and the old object also uses the helper for "b"
     * because the helper field is static.
     */
    public static YPDBManager createInstance(Context context, String name, int version) {
        YPDBManager instance = new YPDBManager(context, name, version);
        manager = instance;
        return instance;
    }

    private YPDBManager(Context context, String name, int version) {
        help = new YPDBHelp(context, name, version);
    }

    //插入发送方信息
    public void insertSenderInfo(String portrait, String user_name, String age, String img, long time, int msgType, int messageId, String is_official, String intro) {
        // The database is fetched again on every write because the previous call closed it.
        dataWriter = help.getWritableDatabase();
        // portrait, user_name, age and img bind to the first four ?, time, msgType and messageId
        // go into the SQL text, and is_official and intro bind to the last two ?; querySenderInfo
        // reads the columns back by this same position order.
        String sql = "insert into senderInfo(portrait,user_name,age,img,time,msgType,messageId,is_official,intro)values(?,?,?,?,"
                + time + "," + msgType + "," + messageId + ",?,?)";
        // String.valueOf turns a null argument into the text "null", so the column gets that
        // string rather than SQL NULL.
        dataWriter.execSQL(sql, new Object[]{String.valueOf(portrait), String.valueOf(user_name), String.valueOf(age),
                String.valueOf(img), String.valueOf(is_official), String.valueOf(intro)});
        if (dataWriter != null) {
            dataWriter.close();
        }
    }

    //插入消息内容-欢迎新用户文本
    public void insertWelcomeList(String content, int messageId) {
        dataWriter = help.getWritableDatabase();
        // Several rows may share one messageId; queryWelcomeList then keeps the last one it reads.
        String sql = "insert into welcomeList(content,messageId)values(?," + messageId + ")";
        dataWriter.execSQL(sql, new Object[]{String.valueOf(content)});
        if (dataWriter != null) {
            dataWriter.close();
        }
    }

    //插入消息内容-活动列表
    public void insertActivityList(String content, String url, String title, int messageId) {
        dataWriter = help.getWritableDatabase();
        // The activity queries read content, url and title back as columns 0, 1 and 2 of select *,
        // so this column order matters to them.
        String sql = "insert into activityList(content,url,title,messageId)values(?,?,?," + messageId + ")";
        dataWriter.execSQL(sql, new Object[]{String.valueOf(content), String.valueOf(url), String.valueOf(title)});
        if (dataWriter != null) {
            dataWriter.close();
        }
    }

    //图片用数据库
    public void insertDynamicPicture(String path, int contentId) {
        dataWriter = help.getWritableDatabase();
        // queryDynamicPicture and deleteDynamicPicture select by this same contentId.
        String sql = "insert into DYNAMICPICTURE(path,contentId)values(?," + contentId + ")";
        dataWriter.execSQL(sql, new Object[]{String.valueOf(path)});
        if (dataWriter != null) {
            dataWriter.close();
        }
    }

    //文字用数据库
    public void insertDynamicContent(String content, long time) {
        dataWriter = help.getWritableDatabase();
        // time is the only value the other draft methods use to find this row again:
        // updateDynamicContent and deleteDynamicContent act on every row with that time, and
        // queryDynamicContent(long) returns the last one it reads.
        String sql = "insert into DYNAMICCONTENT(content,time)values(?," + time + ")";
        dataWriter.execSQL(sql, new Object[]{String.valueOf(content)});
        if (dataWriter != null) {
            dataWriter.close();
        }
    }

    //视频用数据库
    public void insertDynamicVideo(String content, String path, long time) {
        dataWriter = help.getWritableDatabase();
        // path binds to the first ? (videoPath) and content to the second, the reverse of this
        // method's parameter order.
        String sql = "insert into DYNAMICVIDEO(videoPath,content,time)values(?,?," + time + ")";
        dataWriter.execSQL(sql, new Object[]{String.valueOf(path), String.valueOf(content)});
        if (dataWriter != null) {
            dataWriter.close();
        }
    }

    //查询数据 发送方信息
    public ArrayList<YPMessageItemEntity> querySenderInfo() {
        dataReader = help.getReadableDatabase();
        String sql = "select * from senderInfo";
        Cursor cursor = dataReader.rawQuery(sql, null);
        // An empty table gives an empty list, not null.
        ArrayList<YPMessageItemEntity> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            YPMessageItemEntity messageItemEntity = new YPMessageItemEntity();
            messageItemEntity.content = new YPMessageContentEntity();
            messageItemEntity.content.sender_info = new YPUserListEntity();
            messageItemEntity.content.sender_info.portrait = cursor.getString(0);
            messageItemEntity.content.sender_info.user_name = cursor.getString(1);
            messageItemEntity.content.sender_info.age = cursor.getString(2);
            messageItemEntity.content.sender_info.is_official = cursor.getString(7);
            messageItemEntity.content.sender_info.intro = cursor.getString(8);
            messageItemEntity.content.img = cursor.getString(3);
            // time, msgType and messageId are stored as numbers and turned into strings here; a
            // stored time of 1500 gives create_time "1500".
            messageItemEntity.create_time = cursor.getLong(4)+"";
            messageItemEntity.msg_type = cursor.getInt(5) + "";
            messageItemEntity.msg_id = cursor.getInt(6) + "";
            list.add(messageItemEntity);
        }
        cursor.close();
        if (dataReader != null) {
            dataReader.close();
        }
        return list;
    }

    //查询数据 通知-欢迎新用户文本 根据msgId查询
    public YPVariousTypeListEntity queryWelcomeList(int messageId) {
        dataReader = help.getReadableDatabase();
        // messageId is written into the SQL text, so an id of 7 gives "where messageId =7".
        String sql = "select * from welcomeList where messageId =" + messageId;
        Cursor cursor = dataReader.rawQuery(sql, null);
        YPVariousTypeListEntity variousTypeListEntity = new YPVariousTypeListEntity();
        // Each matching row overwrites text, so the last row read wins; with no match the entity
        // comes back with text never assigned by this method.
        while (cursor.moveToNext()) {
            variousTypeListEntity.text = cursor.getString(0);
        }
        cursor.close();
        if (dataReader != null) {
            dataReader.close();
        }
        return variousTypeListEntity;
    }

    //查询数据 通知-欢迎新用户文本 根据msgId查询
    public YPVariousTypeListEntity queryWelcomeListUrl(int messageId) {
        dataReader = help.getReadableDatabase();
        String sql = "select * from welcomeList where messageId =" + messageId;
        Cursor cursor = dataReader.rawQuery(sql, null);
        YPVariousTypeListEntity variousTypeListEntity = new YPVariousTypeListEntity();
        // Same query as queryWelcomeList, but column 0 is stored in url instead of text.
        while (cursor.moveToNext()) {
            variousTypeListEntity.url = cursor.getString(0);
        }
        cursor.close();
        if (dataReader != null) {
            dataReader.close();
        }
        return variousTypeListEntity;
    }

    //查询数据 通知-活动列表 根据msgId查询
    public YPVariousTypeListEntity queryActivityList(int messageId) {
        dataReader = help.getReadableDatabase();
        String sql = "select * from activityList where messageId = " + messageId;
        Cursor cursor = dataReader.rawQuery(sql, null);
        YPVariousTypeListEntity variousTypeListEntity = new YPVariousTypeListEntity();
        while (cursor.moveToNext()) {
            // Columns 0 and 1 are content and url; the title in column 2 is not read by this
            // variant.
            variousTypeListEntity.text = cursor.getString(0);
            variousTypeListEntity.url = cursor.getString(1);
        }
        cursor.close();
        if (dataReader != null) {
            dataReader.close();
        }
        return variousTypeListEntity;
    }

    //查询数据 通知-活动列表 根据msgId查询
    public YPVariousTypeListEntity queryActivityList1(int messageId) {
        dataReader = help.getReadableDatabase();
        String sql = "select * from activityList where messageId = " + messageId;
        Cursor cursor = dataReader.rawQuery(sql, null);
        YPVariousTypeListEntity variousTypeListEntity = new YPVariousTypeListEntity();
        while (cursor.moveToNext()) {
            // This variant maps content to comment_text and also reads the title into feed_title.
            variousTypeListEntity.comment_text = cursor.getString(0);
            variousTypeListEntity.url = cursor.getString(1);
            variousTypeListEntity.feed_title = cursor.getString(2);
        }
        cursor.close();
        if (dataReader != null) {
            dataReader.close();
        }
        return variousTypeListEntity;
    }

    //查询数据 通知-活动列表 根据msgId查询
    public YPVariousTypeListEntity queryActivityList2(int messageId) {
        dataReader = help.getReadableDatabase();
        String sql = "select * from activityList where messageId = " + messageId;
        Cursor cursor = dataReader.rawQuery(sql, null);
        YPVariousTypeListEntity variousTypeListEntity = new YPVariousTypeListEntity();
        while (cursor.moveToNext()) {
            // This variant puts content into welcome_text instead of text.
            variousTypeListEntity.welcome_text = cursor.getString(0);
            variousTypeListEntity.url = cursor.getString(1);
        }
        cursor.close();
        if (dataReader != null) {
            dataReader.close();
        }
        return variousTypeListEntity;
    }

    //查询数据 动态-视频
    public ArrayList<YPUserCenterDraftsItem> queryDynamicVideo() {
        dataReader = help.getReadableDatabase();
        String sql = "select * from DYNAMICVIDEO";
        Cursor cursor = dataReader.rawQuery(sql, null);
        ArrayList<YPUserCenterDraftsItem> data = new ArrayList();
        while (cursor.moveToNext()) {
            // Columns are read by position (id, videoPath, content, time): 2 and 3 go to the
            // constructor as text and time, and 1 is the path and videoPath.
            YPUserCenterDraftsItem item = new YPUserCenterDraftsItem(cursor.getString(2), cursor.getLong(3), cursor.getString(1));
            item.videoPath = cursor.getString(1);
            data.add(item);
        }
        cursor.close();
        if (dataReader != null) {
            dataReader.close();
        }
        return data;
    }

    //查询数据 动态-视频
    public YPUserCenterDraftsItem queryDynamicVideo(long time) {
        dataReader = help.getReadableDatabase();
        String sql = "select * from DYNAMICVIDEO where time = " + time;
        Cursor cursor = dataReader.rawQuery(sql, null);
        // Stays null when no row has this time, so callers have to check for null; with several
        // matching rows the last one read is returned.
        YPUserCenterDraftsItem item = null;
        while (cursor.moveToNext()) {
            // Unlike the list overload, item.videoPath is not assigned here.
            item = new YPUserCenterDraftsItem(cursor.getString(2), cursor.getLong(3), cursor.getString(1));
        }
        cursor.close();
        if (dataReader != null) {
            dataReader.close();
        }
        return item;
    }

    //查询数据 动态-文字 根据时间查询id
    public Integer queryDynamicContent(long time) {
        dataReader = help.getReadableDatabase();
        String sql = "select * from DYNAMICCONTENT where time = " + time;
        Cursor cursor = dataReader.rawQuery(sql, null);
        // -1 is returned when no row has this time; the int is autoboxed, so the Integer is never
        // null.
        int contenId = -1;
        while (cursor.moveToNext()) {
            // Column 0 of the last matching row is kept; rows with time 1000 holding 3 and then 5
            // in column 0 give 5.
            contenId = cursor.getInt(0);
        }
        cursor.close();
        if (dataReader != null) {
            dataReader.close();
        }
        return contenId;
    }

    //查询数据
    public ArrayList<ImageItem> queryDynamicPicture(int contentId) {
        dataReader = help.getReadableDatabase();
        String sql = "select * from DYNAMICPICTURE where contentId = " + contentId;
        Cursor cursor = dataReader.rawQuery(sql, null);
        ArrayList<ImageItem> data = new ArrayList();
        while (cursor.moveToNext()) {
            // Column 1 is the path written by insertDynamicPicture; the other two ImageItem
            // arguments are an empty string and 0.
            data.add(new ImageItem(cursor.getString(1), "", 0l));
        }
        cursor.close();
        if (dataReader != null) {
            dataReader.close();
        }
        return data;
    }

    //查询数据
    public ArrayList<YPUserCenterDraftsItem> queryDynamicContent() {
        dataReader = help.getReadableDatabase();
        String sql = "select * from DYNAMICCONTENT";
        Cursor cursor = dataReader.rawQuery(sql, null);
        ArrayList<YPUserCenterDraftsItem> data = new ArrayList();
        while (cursor.moveToNext()) {
            // Column 1 is content and column 2 is time; the path argument is empty because text
            // drafts carry no video path.
            data.add(new YPUserCenterDraftsItem(cursor.getString(1), cursor.getLong(2), ""));
        }
        cursor.close();
        if (dataReader != null) {
            dataReader.close();
        }
        return data;
    }

    //更新动态视频的数据
    public void updateDynamicVideo(String value, String value1, long value2, long time) {
        dataWriter = help.getWritableDatabase();
        // Every row whose time equals time gets the new content, videoPath and the time value2;
        // updateDynamicVideo("c", "/p", 2000, 1000) moves the row keyed 1000 to key 2000, so later
        // lookups must use 2000.
        String sql = "update DYNAMICVIDEO set content = ?,videoPath = ?,time = " + value2 + " where time =" + time;
        dataWriter.execSQL(sql, new Object[]{String.valueOf(value), String.valueOf(value1)});
        if (dataWriter != null) {
            dataWriter.close();
        }
    }

    //更新动态内容的数据
    public void updateDynamicContent(String value, long value2, long time) {
        dataWriter = help.getWritableDatabase();
        // Re-keys the row in the same way as updateDynamicVideo; DYNAMICPICTURE rows are not
        // touched, since they are linked by contentId rather than by time.
        String sql = "update DYNAMICCONTENT set content =?,time = " + value2 + " where time =" + time;
        dataWriter.execSQL(sql, new Object[]{String.valueOf(value)});
        if (dataWriter != null) {
            dataWriter.close();
        }
    }

    //删除动态视频的数据
    public void deleteDynamicVideo(long value2) {
        dataWriter = help.getWritableDatabase();
        // Removes every video row with this time; if none match, nothing changes.
        String sql = "delete from DYNAMICVIDEO where time = " + value2;
        dataWriter.execSQL(sql);
        if (dataWriter != null) {
            dataWriter.close();
        }
    }

    //删除动态图片的数据
    public void deleteDynamicPicture(int contentId) {
        dataWriter = help.getWritableDatabase();
        // Removes all pictures with this contentId in one statement.
        String sql = "delete from DYNAMICPICTURE where contentId = " + contentId;
        dataWriter.execSQL(sql);
        if (dataWriter != null) {
            dataWriter.close();
        }
    }

    //删除动态内容的数据
    public void deleteDynamicContent(long value2) {
        dataWriter = help.getWritableDatabase();
        // Deleting the content row leaves its DYNAMICPICTURE rows in place until
        // deleteDynamicPicture is called with the matching contentId.
        String sql = "delete from DYNAMICCONTENT where time = " + value2;
        dataWriter.execSQL(sql);
        if (dataWriter != null) {
            dataWriter.close();
        }
    }

}
