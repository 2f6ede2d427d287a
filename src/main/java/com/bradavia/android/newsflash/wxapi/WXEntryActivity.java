/*
 * Receives the results that the WeChat open SDK sends back to the app after a login authorization
 * or a share. Both onCreate and onNewIntent pass the incoming intent to the application's shared
 * IWXAPI, which then calls onReq or onResp on this activity. onResp turns the error code into a
 * toast, records successful shares and posts a local broadcast that carries the auth code for
 * authorizations. It then finishes the activity.
 */
package com.bradavia.android.newsflash.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.util.AdReporter;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Description:微信授权，微信分享回调Activity<br/>
 */

public class WXEntryActivity extends Activity implements
		IWXAPIEventHandler {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ProjectApplication) ProjectApplication.getInstance()).getWxApi().handleIntent(getIntent(), this);
	}

    @Override  
    protected void onNewIntent(Intent intent) {  
        super.onNewIntent(intent);  
        // Replacing the stored intent keeps getIntent in step with the intent just passed to
        // handleIntent when the activity is reused.
        setIntent(intent);  
        ((ProjectApplication) ProjectApplication.getInstance()).getWxApi().handleIntent(intent, this);
    }  

	@Override
	public void onReq(BaseReq req) {
		// onReq only shows a long toast. The switch has no cases, so no request type is handled
		// further.
		Toast.makeText(this, "这是req响应？", Toast.LENGTH_LONG).show();
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		String responseMsg;
		// The toast text depends on both the error code and the response type. A SendAuth.Resp
		// uses the authorization wording and any other response uses the share wording. Unknown
		// codes fall through to the failure text.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			responseMsg = resp instanceof SendAuth.Resp ? "授权成功" : "分享成功";
			if (!(resp instanceof SendAuth.Resp)) {
				// Only successful shares are recorded; a successful authorization is not.
				AdReporter.recordShare();
			}
			break;
		//用户取消
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			responseMsg = resp instanceof SendAuth.Resp ? "授权取消" : "分享取消";
			break;
		// 用户拒绝授权
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			responseMsg = resp instanceof SendAuth.Resp ? "授权拒绝" : "分享拒绝";
			break;
		default:
			responseMsg = resp instanceof SendAuth.Resp ? "授权失败" : "分享失败";
			break;
		}
		//发广播
		Intent intent =buildResultIntent(resp);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		
		ToastUtils.show(responseMsg);
		
		// Every path through onResp reaches finish, so the activity does not stay open after a
		// response.
		finish();
	}

	private Intent buildResultIntent(BaseResp resp){
		Intent intent=new Intent("ACTION_WECHAT_USER_LOGIN");
		if(resp!=null&&resp instanceof SendAuth.Resp){
			intent.putExtra("KEY_WECHAT_USER_CODE", ((SendAuth.Resp)resp).code);
		}
		return intent;
	}
	
	
}
