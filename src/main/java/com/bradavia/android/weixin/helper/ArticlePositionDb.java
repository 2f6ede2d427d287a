/*
 * Stores one saved list position per channel in the local database, with a timestamp of when it
 * was saved. Every method catches DbException, prints it and carries on, so callers never see a
 * database failure.
 */
package com.bradavia.android.weixin.helper;

import com.bradavia.android.weixin.entity.resp.ArticlePosition;
import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ArticlePositionDb {

    /**
     * The given position is passed on as the entity to delete.
     */
    public static void deletePosition(ArticlePosition articlePosition) {

        try {
            // The row is matched by the entity passed in, so it should come from
            // getPositionByChannel or savePosition.
            DatabaseManager.getInstance().getDb().delete(articlePosition);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null both when the channel has no row and when the query throws.
     */
    public static ArticlePosition getPositionByChannel(String lid) {
        ArticlePosition position = null;
        try {
            position = (ArticlePosition) DatabaseManager
                    .getInstance()
                    .getDb()
                    .findFirst(
                            Selector.from(ArticlePosition.class).where(
                                    "channelid", "=", lid));

        } catch (DbException e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Inserts a row on the first save for a channel and updates position and time on later saves.
     * The time is formatted in the device's local time zone.
     */
    public static ArticlePosition savePosition(String lid, int rowInt) {
        ArticlePosition position = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            position = (ArticlePosition) DatabaseManager
                    .getInstance()
                    .getDb()
                    .findFirst(
                            Selector.from(ArticlePosition.class).where(
                                    "channelid", "=", lid));
            if (ValidateUtils.isNull(position)) {
                position = new ArticlePosition();

                position.setChannelid(lid);
                // The id is set to the channel id, which keeps one row per channel.
                position.setId(lid);
                position.setPositon(rowInt);
                position.setTime(df.format(new Date()));
                DatabaseManager.getInstance().getDb().save(position);
                // On the insert path the method returns null, and only the update path returns the
                // stored entity.
                position = null;
            } else {
                position.setPositon(rowInt);
                position.setTime(df.format(new Date()));
                DatabaseManager.getInstance().getDb().update(position, new String[0]);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Clears the saved positions of every channel.
     */
    public static void deleteAll() {

        try {
            DatabaseManager.getInstance().getDb().deleteAll(ArticlePosition.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
