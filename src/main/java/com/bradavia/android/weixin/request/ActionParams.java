package com.bradavia.android.weixin.request;

/**
 * @Description:内容操作上报 (id, 类型: 1 文章缓存, 2 视频不感兴趣, 3 专题缓存), 参数同 ObjectTypeRequest
 */
public class ActionParams extends ObjectTypeRequest {

	public ActionParams(int objectId, int objectType) {
		super(String.valueOf(objectId), objectType);
	}
}
