/*
 * One handler that receives the MicrnoItemResEntity an Rss operate action applies to.
 */
package com.bradavia.android.weixin.impl;

import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;

public interface RssMicrnoOperateImpl {
	public void onMicrnoRssOperate(MicrnoItemResEntity microno);
}
