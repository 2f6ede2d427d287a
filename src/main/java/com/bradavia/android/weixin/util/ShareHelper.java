/*
 * Sends content to social platforms by two routes. The first goes through a UMSocialService
 * controller for QQ and for a chosen platform, and a status of 200 counts the share through
 * AdReporter.recordShare. The second sends directly to WeChat: plain text as an ACTION_SEND intent
 * pinned to the WeChat package, or a webpage message through the WeChat SDK with a 120×120 JPEG
 * thumbnail from compressThumb. Both WeChat paths first check installation with WeixinFollowHelper
 * and show an install prompt otherwise. shareTo calls itself again once the authorization listener
 * completes.
 */
package com.bradavia.android.weixin.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Toast;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.impl.ShareImp;
import com.bradavia.android.weixin.log.AppLogger;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QQShareContent;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * @description 分享助手
 *
 */
public class ShareHelper {

    /**
     * 分享到QQ
     */
    public static void shareToQQ(Activity activity, UMSocialService controller, String cover, String title,
                          Bitmap bitmap) {
        // Returns without sharing when the activity or the controller is null.
        if (ValidateUtils.isNull(activity) || ValidateUtils.isNull(controller)) {
            return;
        }

        QQShareContent qqShareContent = new QQShareContent();

        qqShareContent.a(cover);

        qqShareContent.b(title);

        controller.a(qqShareContent);

        controller.c()
                .p();

        controller.b(activity, SHARE_MEDIA.QQ, new SocializeListeners.SnsPostListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                          SocializeEntity entity) {
                // Every completion code is logged at error level, whatever the result.
                AppLogger.logError("code-----" + eCode);
                // Only status 200 records a share; any other code is just logged.
                if (eCode == 200) {
                    AdReporter.recordShare();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 分享
     *
     * @param platform   分享到的平台
     */
    public static void shareTo(final Activity activity, final UMSocialService controller, final SHARE_MEDIA platform,
                               final String title, final ShareImp imp) {
        // A null controller or platform, or a null or empty title, is logged and ends the call;
        // the activity is not checked.
        if (ValidateUtils.isNull((Object) title) || ValidateUtils.isNull(controller) || ValidateUtils.isNull(platform) || ValidateUtils
                .isEmpty(title)) {
            AppLogger.logError("Illege share state!");
            return;
        }
        // When com.umeng.socialize.utils.k.a returns true, the share goes ahead now. Otherwise the
        // controller's a call runs with an auth listener, and that listener calls shareTo again.
        boolean hasPaltform = com.umeng.socialize.utils.k.a(activity, platform);
        if (hasPaltform) {
            controller.a(title);

            controller.b(activity, platform, new SocializeListeners.SnsPostListener() {
                @Override
                public void onStart() {
                    Toast.makeText(activity, "分享开始", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int stCode,
                              SocializeEntity eMsg) {
                    // Status 200 records the share, shows a success toast and calls
                    // imp.shareSuccess. Any other status shows a failure toast and calls
                    // imp.shareFail. imp may be null.
                    if (stCode == 200) {
                        AdReporter.recordShare();
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                        if (ValidateUtils.isNotNull(imp)) {
                            imp.shareSuccess();
                        }
                    } else {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                        if (ValidateUtils.isNotNull(imp)) {
                            imp.shareFail();
                        }
                    }
                }

            });
        } else {
            controller.a(activity, platform, new SocializeListeners.UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onError(SocializeException errMsg, SHARE_MEDIA platform) {

                }

                // Errors and cancellation do nothing, so the share ends without a message in those
                // cases; only completion retries.
                @Override
                public void onComplete(Bundle value, SHARE_MEDIA media) {
                    // 授权完成后重新分享
                    shareTo(activity, controller, platform, title, imp);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {

                }
            });

        }
    }

    public static void shareTextToWeChat(Context context, String text) {
        if (ValidateUtils.isNull(context) || ValidateUtils.isEmpty(text)) {
            return;
        }
        // When WeChat is missing, the user sees the install prompt and nothing is sent.
        if (!WeixinFollowHelper.isWeixinInstalled(context)) {
            WeixinFollowHelper.showInstallWeixinPrompt(context);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Lists the activities that accept plain text; WeChat is used only if one of them belongs
        // to com.tencent.mm.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager
                .MATCH_DEFAULT_ONLY);
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            // Each matching entry from that package starts the pinned intent. If there is none,
            // nothing happens and no message is shown.
            if ("com.tencent.mm".equals(ri.activityInfo.packageName)) {
                intent.setPackage("com.tencent.mm");
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppLogger.logError(e.toString());
                }
            }
        }
    }

    public static void shareWebpageToWeChat(Context context, IWXAPI mApi, String title, String url, Bitmap image,
                                            boolean isCircle, String requestSign) {
        // Unlike shareTextToWeChat, context is not null-checked here before use.
        if (!WeixinFollowHelper.isWeixinInstalled(context)) {
            WeixinFollowHelper.showInstallWeixinPrompt(context);
            return;
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        // The description repeats the title.
        msg.description = title;
        if (ValidateUtils.isNotNull(image)) {
            // The given image, or the bundled ic_timeline_share drawable when it is null, becomes
            // the thumbnail. The false argument keeps the source bitmap from being recycled.
            msg.thumbData = compressThumb(image, false);
        } else {
            msg.thumbData = compressThumb(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_timeline_share), false);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // requestSign travels as the SDK transaction and comes back in WeChat's response, so the
        // caller can match the reply to this request.
        req.transaction = requestSign;
        req.message = msg;
        // isCircle selects the timeline scene; otherwise the message goes to a chat session.
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mApi.sendReq(req);
    }

    /**
     * 压缩
     */
    private static byte[] compressThumb(Bitmap bitmap, boolean isCircle) {
        /** 压缩的宽度(像素) */
        final int SHARE_WEICHAT_SIZE = 120;
        // The thumbnail is 120×120 in RGB_565, which has no alpha channel.
        Bitmap thumb = Bitmap.createBitmap(SHARE_WEICHAT_SIZE, SHARE_WEICHAT_SIZE, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(thumb);
        int startX = 0;
        int startY = 0;
        int width = 0;
        int height = 0;
        // The source square uses the shorter side from the top-left corner, e.g. a 300×500 bitmap
        // gives the source rect (0,0,300,300), so the lower 200 rows are cut off.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            width = bitmap.getWidth();
            height = bitmap.getWidth();
        } else {
            width = bitmap.getHeight();
            height = bitmap.getHeight();
        }
            /*
			 * 画bitmap
			 */
        Rect srcRect = new Rect(startX, startY, width, height);
		/*
		 * 目标Rect
		 */
        Rect destRect = new Rect(0, 0, SHARE_WEICHAT_SIZE, SHARE_WEICHAT_SIZE);
		/*
		 * 画笔
		 */
        Paint paint = null;

        // A null Paint draws with default settings.
        canvas.drawBitmap(bitmap, srcRect, destRect, paint);
        // Every call in this class passes false, so the caller's bitmap stays usable.
        if (isCircle) {
            bitmap.recycle();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 100, with no further size reduction.
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // The thumbnail is freed once it is encoded; the byte array does not depend on it.
        thumb.recycle();
        byte[] imageData = stream.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the catch only guards the declared
            // IOException.
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageData;
    }
}
