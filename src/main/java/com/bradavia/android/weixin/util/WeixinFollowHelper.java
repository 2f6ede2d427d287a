/*
 * Helps the user follow an account in an external messaging app. It checks whether that app can be
 * launched and offers its download page when it cannot. Otherwise it copies the account ID to the
 * clipboard and shows a help dialog whose button opens the app. When the account has an RSS feed
 * and the user is logged in, the dialog also links to the RSS manager, and the subscription is
 * sent to the server and recorded in the local cache.
 */
package com.bradavia.android.weixin.util;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.RssSubscribeCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.SignedWxUserTypeRequest;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.bradavia.android.weixin.ui.frg.RssManagetFragment;
import com.tandy.android.fw2.utils.SystemUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * @category 微信关注帮助类
 */
public class WeixinFollowHelper {
    /**
     * @category 判断微信是否安装
     */
    public static boolean isWeixinInstalled(Context context){
        // True when this package can be launched on the device, as decided by
        // AppUtils.canLaunchPackage.
        return AppUtils.canLaunchPackage(context, "com.tencent.mm");
    }
    
    /**
     * @category 显示安装微信的提示
     */
    public static void showInstallWeixinPrompt(Context context){
        if(ValidateUtils.isNull(context)){
            return;
        }
        String title = context.getString(R.string.label_install_weixin_title);
        String message = context.getString(R.string.label_install_weixin_message);
        showMessageDialog(context, title, message);
    }
    
    /**
     * Builds a dialog whose OK button opens the app's download page in a viewer and whose cancel
     * button just closes it; an empty title or message leaves that part unset.
     */
    public static void showMessageDialog(final Context context,String title,String message){
        if(ValidateUtils.isNull(context)){
            return;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://weixin.qq.com/d"));
                try {
                    // If no activity handles the URL the failure is only logged, and the dialog is
                    // still dismissed.
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.logError("No Activity found to handle Intent");
                }
                dialog.dismiss();
            }
        };
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        if(ValidateUtils.isNotEmpty(title)){
            builder.setTitle(title);
        }
        if(ValidateUtils.isNotEmpty(message)){
            builder.setMessage(message);
        }
        builder.setPositiveButtonRes(android.R.string.ok, listener);
        builder.setNegativeButtonRes(android.R.string.cancel, null);
        builder.create().show();
    }
    
    /**
     * @category 打开微信
     */
    public static void openWeixin(Context context){
        if(ValidateUtils.isNull(context)){
            return;
        }
        // Does nothing when the package has no launch intent.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if(ValidateUtils.isNotNull(launchIntent)){
            try {
                context.startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                AppLogger.logError(e.toString());
            }
        }
    }
    
    /**
     * Same as showFollowHelpWithRss with isHasRss 0, so the RSS row is hidden and no subscription
     * request is sent.
     */
    public static void showFollowHelp(Context context,String openId,int wxUserId){
        showFollowHelpWithRss(context,openId,wxUserId,0);
    }
    
    public static void showFollowHelpWithRss(final Context context,String openId,int wxUserId,int isHasRss){
        // Without a launch intent the install prompt appears instead, and nothing is copied,
        // requested or saved.
        if(ValidateUtils.isNull(context) || ValidateUtils.isEmpty(openId)){
            return;
        }
        Intent launchIntent = null;
        try {
            launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }
        
        if(ValidateUtils.isNull(launchIntent)){
            showInstallWeixinPrompt(context);
            return;
        }
        // The ID reaches the clipboard and the toast shows before the dialog appears, whichever
        // button the user then presses.
        SystemUtils.copyToClipboard(openId);
        ToastUtils.show(R.string.hint_follow_help);
        final Dialog dialog = new Dialog(context,R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_follow_help, null);
        view.findViewById(R.id.btn_follow_help_right_now).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                openWeixin(context);
                dialog.dismiss();
            }
        });
        
        // The RSS row is hidden unless isHasRss is exactly 1 and a user is logged in; the same
        // condition guards the request below.
        if(!(1 == isHasRss && UserManager.isLogin())){
            view.findViewById(R.id.lin_follow_help_rss).setVisibility(View.GONE);
        }
        
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        
        if(1 == isHasRss && UserManager.isLogin()){
            // The response is ignored and the local subscription cache is set to 1 straight away,
            // so the cache marks the subscription whatever the request's outcome.
            HttpRequest normalRequest = new HttpRequest();
            normalRequest.setRequest(new SignedWxUserTypeRequest(1,wxUserId)).setCallback(new HttpRequest.ResponseCallback() {
                
                @Override
                public void onResponse(int responseCode, String responseString, RespondEntity respondEntity,
                        Object requestObject, VolleyError error, Object... params) {
                    //不处理返回结果
                }
            }).execute();
            
            RssSubscribeCache.getInstance().setSubscription(wxUserId, 1);
            
            view.findViewById(R.id.lin_follow_help_rss).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(ValidateUtils.isNull(context)){
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_RSS_SELECTED_POSITION", 0);
                    // Opens the RSS manager at position 0.
                    NavigationHelper.startDetailActivity(context, RssManagetFragment.class.getName(), bundle);
                }
            });
            
        }
        // Runs for every follow that reached the dialog, whether or not RSS applied.
        FollowSyncHelper.saveFollowUserId(wxUserId);
        
    }
    
}
