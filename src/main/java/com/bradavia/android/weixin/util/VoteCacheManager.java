/*
 * Remembers which option the user chose in each vote, with one database row per vote ID and a
 * lazily loaded in-memory copy for lookups. saveVote inserts or updates the row and mirrors the
 * change into the list, while findVoteById loads the list on first use and scans it.
 */
package com.bradavia.android.weixin.util;

import android.content.Context;

import com.bradavia.android.weixin.entity.cache.VoteCacheEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.UserManager;
import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 投票的缓存管理类
 */
public class VoteCacheManager {
	/**
	 * Null until the first lookup or insert loads it; after that it stays in memory for the life
	 * of the process.
	 */
	private static List<VoteCacheEntity> voteCache = null;

	/**
	 * @category 保存投票。
	 * @param mContext
	 * @param voteId
	 * @param optionId
	 */
	public static void saveVote(Context mContext, int voteId, String optionId) {
		if (ValidateUtils.isNull(mContext)) {
			return;
		}
		try {
			// Upsert keyed on voteId: an existing row is updated, otherwise a new row is created
			// with a millisecond creation time. The user id is attached only while a user is
			// logged in.
			VoteCacheEntity voteEntity = (VoteCacheEntity) DatabaseManager
					.getInstance()
					.getDatabase()
					.findFirst(Selector.from(VoteCacheEntity.class).where(
							"voteId", "=", voteId));
			if (ValidateUtils.isNull(voteEntity)) {
				voteEntity = new VoteCacheEntity();
				voteEntity.setVoteId(voteId);
				voteEntity.setOptionId(optionId);
				voteEntity.setCreateTime(String.valueOf(System
						.currentTimeMillis()));
				if (UserManager.isLogin()) {
					voteEntity.setUserId(UserManager.getUid2());
				}
				DatabaseManager.getInstance().getDatabase().save(voteEntity);
				if (ValidateUtils.isNull(voteCache)) {
					loadVoteCache();
				}
				if (ValidateUtils.isNotNull(voteCache)) {
					voteCache.add(voteEntity);
				}
			} else {
				voteEntity.setVoteId(voteId);
				voteEntity.setOptionId(optionId);
				if (UserManager.isLogin()) {
					voteEntity.setUserId(UserManager.getUid2());
				}
				DatabaseManager.getInstance().getDatabase()
						.update(voteEntity, new String[] {});
				// When the list was never loaded, memory is left alone, since the next load reads
				// the updated row from the database.
				if (ValidateUtils.isNotNull(voteCache)) {
					VoteCacheEntity cachedEntity = findVoteById(voteId);
					if (ValidateUtils.isNotNull(cachedEntity)) {
						cachedEntity.setOptionId(optionId);
						if (UserManager.isLogin()) {
							cachedEntity.setUserId(UserManager.getUid2());
						}
					}
				}
			}
		} catch (DbException e) {
			AppLogger.logError(e.toString());
		}
	}

	/**
	 * @category 根据投票ID查找缓存。
	 * @param voteId
	 */
	public static VoteCacheEntity findVoteById(int voteId) {
		// Returns the first cached entry with a matching vote ID, or null when none matches or the
		// cache is empty.
		if (ValidateUtils.isNull(voteCache)) {
			loadVoteCache();
		}
		VoteCacheEntity volteEntity = null;
		if (!ValidateUtils.isEmpty(voteCache)) {
			for (VoteCacheEntity vote : voteCache) {
				if (voteId == vote.getVoteId()) {
					volteEntity = vote;
					break;
				}
			}
		}
		return volteEntity;
	}

	private static void loadVoteCache() {
		// The list is assigned before the query, so a failing query leaves an empty list that is
		// not reloaded on later calls.
		if (!ValidateUtils.isNotNull(voteCache)) {
			voteCache = new ArrayList<VoteCacheEntity>();
			try {
				List<VoteCacheEntity> caches = DatabaseManager.getInstance()
						.getDatabase()
						.findAll(Selector.from(VoteCacheEntity.class).orderBy("id", true));
				if (ValidateUtils.isNotEmpty(caches)) {
					voteCache.addAll(caches);
				}
			} catch (DbException e) {
				AppLogger.logError(e.toString());
			}
		}
	}
}
