/*
 * Shows a compose screen for sharing a titled link to a microblog. onCreate reads title, url and
 * type from the arguments, and initViews prefills the editor and picks the target. The send click
 * appends the url and passes the text to ShareHelper.shareTo, with this fragment as the ShareImp
 * callback. A TextWatcher keeps the remaining-character counter in step with the editor, and
 * onActivityResult passes single-sign-on results to the social service built in initSocialService.
 * The fragment closes itself on cancel or when shareSuccess is called back.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.impl.ShareImp;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.util.ShareHelper;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

/**
 * 微博分享弹窗；
 *                        
 * @Filename: WeiboShareFragment.java
 *           
 */
public class WeiboShareFragment extends BaseFragment implements View.OnClickListener,ShareImp{

	/**
	 * Limit used both by the live counter and by the send check; the url appended on send is not
	 * counted against it.
	 */
	private  final static int MAX_WORD_COUNT = 140;
	/**分享标识*/
	public static final String SHARE_TAG = "com.umeng.share";
	
	private TextView cancelText;
	private TextView sendText;
	private TextView titleText;
	
	private EditText contentEdit;
	private TextView countText;
	
	private String shareTitle = "";
	private String shareUrl = "";
	//微博分享类型：暂时支持新浪，腾讯
	private int shareType = 1;
	//分享目标类型
	h shareMedia;
	/**剩余字数*/
	private int remainingCount;
	
	private UMSocialService umService = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: empty title and url, and type 1. bundle.getString
        // gives null for a missing key, which String.format turns into the text "null" in the
        // prefill, and getInt gives 0 for a missing type, which falls to the default branch of the
        // switch.
        Bundle bundle = getArguments();
        if (ValidateUtils.isNotNull(bundle)) {
        	shareTitle = bundle.getString("title");
        	shareUrl = bundle.getString("url");
        	shareType = bundle.getInt("type");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.frg_weibo_share, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	//=============================控件初始化==============================//
    	initViews(view);
    }
    
    /**
     * 控件初始化
     * @param view
     */
    private void initViews(View view){
    	//初始化
    	initSocialService();
    	//=============================Find==============================//
    	cancelText = (TextView) view.findViewById(R.id.txv_share_cancle);
    	sendText = (TextView) view.findViewById(R.id.txv_share_send);
    	titleText = (TextView) view.findViewById(R.id.txv_share_title);
    	contentEdit = (EditText) view.findViewById(R.id.edt_share_content);
    	countText = (TextView) view.findViewById(R.id.txv_share_num);
    	
    	//=============================Setting==============================//
    	String content=String.format("【%s】（分享来自#" + getActivity().getResources().getString(R.string.app_name) + "#）", shareTitle);
    	contentEdit.setText(content);
    	// Computed once from the untrimmed prefill; after this the watcher recomputes the count
    	// from the trimmed editor text.
    	remainingCount=MAX_WORD_COUNT-content.length();
    	//设置剩余字数
    	countText.setText(String.valueOf(remainingCount));
    	// The watcher is added after setText, so the prefill does not fire it and the first count
    	// shown comes from remainingCount.
    	contentEdit.addTextChangedListener(textWatcher);
    	//=============================Listeners==============================//
    	cancelText.setOnClickListener(this);
    	sendText.setOnClickListener(this);
    	//setting
    	switch (shareType) {
		// Type 1 selects Sina and 2 selects Tencent; any other value leaves shareMedia null and
		// keeps the title text from the layout.
		case 1:
			shareMedia=h.SINA;
			titleText.setText("分享到新浪微博");
			break;
		case 2:
			shareMedia=h.TENCENT;
			titleText.setText("分享到腾讯微博");
			break;
		default:
			break;
		}
    }
    @Override
    public void onClick(View view) {
    	switch (view.getId()) {
		case R.id.txv_share_cancle:
			finish();
			break;
		case R.id.txv_share_send:
			// The text is trimmed before the check, the same way the watcher counts, so
			// surrounding spaces are ignored; for example 141 visible characters are rejected with
			// a toast and nothing is sent.
			String string=contentEdit.getText().toString().trim();
			if (string.length()>MAX_WORD_COUNT) {
				ToastUtils.show("分享内容大于140字！");
				return;
			}
			//拼接地址
			string=string+" "+shareUrl;
			// The url is joined with one space after the length check, so text of exactly 140
			// characters still goes out with the url added.
			ShareHelper.shareTo(getActivity(), umService, shareMedia, string, this);
			break;
		default:
			break;
		}
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// umService must already be set by initSocialService, because this method calls it without
    	// a null check.
    	super.onActivityResult(requestCode, resultCode, data);
    	/**SSO授权回调*/
    	com.umeng.socialize.sso.a_2 ssoHandler = umService.c().a(requestCode);
    	// When nothing comes back for this requestCode, the activity result is not passed on.
    	if (ValidateUtils.isNotNull(ssoHandler)) {
			ssoHandler.a(requestCode, resultCode, data);
		}
    }
    
    /**输入时更新剩余字数*/
    private  TextWatcher textWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
    			// The whole trimmed text is recounted on each change rather than tracked by
    			// deltas; the shown value goes negative past the limit, e.g. 150 characters show
    			// -10.
    			int countTotal = contentEdit.getText().toString().trim().length();
    			countText.setText(String.valueOf(MAX_WORD_COUNT-countTotal));
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
    
    
    //=======================================以下初始化SSO授权===================================//
	
	//初始化sso授权
	private void initSocialService() {
		// The service is fetched under SHARE_TAG, and the three handlers are added to it every
		// time the views are built.
		umService = com.umeng.socialize.controller.a_2.a(SHARE_TAG);
		umService.c().e(false);
		//添加新浪SSO授权
		umService.c().a(new SinaSsoHandler());
		//添加腾讯微博SSO授权
		umService.c().a(new TencentWBSsoHandler());
		//添加QQ SSO授权
		umService.c().a(new UMQQSsoHandler(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY"));
	}
	
	@Override
	public void shareSuccess() {
		// Closes the screen only on success; shareFail leaves it open so the text can be sent
		// again.
		finish();
	}
	
	@Override
	public void shareFail() {
		
	}
	
}
