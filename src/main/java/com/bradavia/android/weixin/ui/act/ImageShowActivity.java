/*
 * Shows a swipeable full-screen image pager that closes on tap and can save the current image to
 * external storage. When started with an "infos" URL list and an "index", it shows those URLs
 * directly. When started with a "girlID", it fetches that set's images over HTTP and registers a
 * local receiver that can replace girlId. On the last page it shows a next button that fetches
 * again with the current girlId. imageUrls is shared by the pager adapter, the page counter and
 * the save logic; each successful load replaces its contents and builds a new adapter.
 */
package com.bradavia.android.weixin.ui.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ImagePagerAdapter;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.GirlItemRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.ImageCache;
import com.bradavia.android.weixin.net.request.GirlItemListRequest;
import com.bradavia.android.weixin.util.BrightnessHelper;
import com.bradavia.android.weixin.widget.CatchExceptionViewPager;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends Activity implements ImagePagerAdapter.OnImageTapListener {
    private ArrayList<String>	imageUrls = new ArrayList<String>();
    private int					initialIndex;
    private CatchExceptionViewPager pager;
    private ImagePagerAdapter   imagePagerAdapter;
    private TextView            pageNumberView;
    private ImageView           downloadButton;
    private ImageView           nextButton;
    /**
     * -1 means no set id. It selects URL-list mode in onCreate and saveCurrentImage, and keeps the
     * next button hidden.
     */
    private int                 girlId = -1;
    private LoadMoreReceiver    loadMoreReceiver;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_show);
        initViews();
        readIntentArgs();
        showAdIfNeeded();

        // In set mode setupPager is not called here, so any intent URLs stay hidden until the
        // first load. A successful load then clears them.
        if (-1 != girlId) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_LOAD_MORE_BEAUTIFULGIRL");
            loadMoreReceiver = new LoadMoreReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(loadMoreReceiver, filter);
            loadGirlImages();
        } else {
            setupPager();
        }
    }
    @Override
    public void onDestroy() {
        // The receiver exists only in set mode, so only then is there something to unregister.
        if (ValidateUtils.isNotNull(loadMoreReceiver)) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loadMoreReceiver);
        }
        super.onDestroy();
    }
    @Override
    public void onTap() {
        finish();
    }

    /* ---------------------- 私有工具方法 ---------------------------*/
    /**
     * 读取activity启动参数
     */
    private void readIntentArgs() {
        Intent intent = getIntent();
        if (ValidateUtils.isNull(intent)) return;
        initialIndex = intent.getIntExtra("index", 0);
        ArrayList<String> urls = intent.getStringArrayListExtra("infos");
        // Intent URLs are appended to the empty list. A null or empty list leaves imageUrls empty,
        // and setupPager then returns without an adapter.
        if (ValidateUtils.isNotEmpty(urls)) imageUrls.addAll(urls);
        girlId = intent.getIntExtra("girlID", -1);
    }

    private void initViews() {
        pager = (CatchExceptionViewPager) findViewById(R.id.vip_show_pager);
        pageNumberView = (TextView) findViewById(R.id.txv_show_page_number);
        downloadButton = (ImageView) findViewById(R.id.imv_show_download);
        nextButton = (ImageView) findViewById(R.id.imv_show_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGirlImages();
            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based. For example, position 4 of 5 images shows "5/5", which
                // is the last page: it sends the broadcast and, in set mode, shows the next
                // button.
                pageNumberView.setText((position + 1) + "/" + imageUrls.size());
                if (position+1 == imageUrls.size()) {
                    // This broadcast is sent on every arrival at the last page, in both modes.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ACTION_NEED_MORE_BEAUTIFULGIRL"));
                }
                if (position+1 == imageUrls.size() && girlId != -1) {
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        downloadButton.setOnClickListener(downloadClickListener);
    }

    private void setupPager() {
        // Each call builds a new adapter and jumps to initialIndex, which remains the intent's
        // index even after a reload.
        if (null == imageUrls || 0 == imageUrls.size()) return;
        imagePagerAdapter = new ImagePagerAdapter(this, imageUrls, this);
        pager.setAdapter(imagePagerAdapter);
        pager.setCurrentItem(initialIndex);
        pageNumberView.setText(((initialIndex + 1) + "/" + imageUrls.size()));
    }

    private void loadGirlImages() {
        // The response is parsed as List<GirlItemRespEntity>. The callback forwards the parsed
        // result even when an error occurred, and onImagesLoaded ignores a null result.
        new HttpRequest().setArgs(new GirlItemListRequest(girlId)).setResponseType(new TypeToken<List<GirlItemRespEntity>>(){}.getType()).setCallback(new HttpRequest.ResponseCallback() {
            @Override
            public void onResponse(int requestId, String url, RespondEntity rawResult, Object parsedResult, VolleyError error, Object... extraData) {
                onImagesLoaded(parsedResult);
            }
        }).execute();
    }

    private void onImagesLoaded(final Object result) {
        // A null or empty result keeps the images already shown.
        if (ValidateUtils.isNull(result)) return;
        List<GirlItemRespEntity> items = (List<GirlItemRespEntity>) result;
        if (ValidateUtils.isEmpty(items)) return;
        imageUrls.clear();
        for (GirlItemRespEntity entity : items) {
            // Only the large-image URL (getMaxpic) of each entity is kept.
            imageUrls.add(entity.getMaxpic());
        }
        setupPager();
        // With a single image, the first page is also the last. The broadcast and next button are
        // therefore handled here instead of waiting for a page change.
        if (imageUrls.size() == 1 && -1 != girlId) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_NEED_MORE_BEAUTIFULGIRL"));
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    private void saveCurrentImage() {
        if (ValidateUtils.isEmpty(imageUrls)) return;
        if (-1 == girlId) {
            // In URL-list mode, "file:" URLs become local paths by dropping the prefix. Other URLs
            // use ImageCache's file path, and the save stops if there is none. A missing file also
            // ends the save silently.
            String path = imageUrls.get(pager.getCurrentItem());
            String fileFullPath;
            File tempImg;
            if (path.startsWith("file:")) {
                fileFullPath = path.replace("file:", "");
                tempImg = new File(fileFullPath);
            } else {
                fileFullPath = ImageCache.getInstance().getCachePath(imageUrls.get(pager.getCurrentItem()));
                if (ValidateUtils.isEmpty((Object) fileFullPath)) return;
                tempImg = new File(fileFullPath);
            }
            if (!tempImg.exists()) return;
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastUtils.show("没有找到SDCard");
            } else {
                File picDir = new File(Environment.getExternalStorageDirectory(), "TopWxImg");
                if (!picDir.exists()) picDir.mkdirs();
                // The destination name is the source file's name plus ".jpg"; for example, cached
                // file "abc" becomes TopWxImg/abc.jpg. An existing file of that name is
                // overwritten by copyFile's FileOutputStream.
                String destFile = picDir.getAbsolutePath().concat(File.separator).concat(tempImg.getName().concat(".jpg"));
                boolean result = copyFile(fileFullPath, destFile);
                if (result) {
                    try {
                        // insertImage adds the copied image to the media provider, and the
                        // broadcast asks the media scanner to scan the TopWxImg folder.
                        MediaStore.Images.Media.insertImage(getContentResolver(),destFile, tempImg.getName(), null);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + picDir.getAbsolutePath())));
                        ToastUtils.show(destFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ToastUtils.show("图片保存失败");
                    } catch (NullPointerException e1) {
                        e1.printStackTrace();
                        ToastUtils.show("图片保存失败");
                    }
                } else {
                    ToastUtils.show("图片保存失败");
                }
            }
        } else {
            // 在新线程中保存图片
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 获取图片
                    Bitmap bmp = null;
                    // Picasso's get() blocks until the image loads, which is why this runs on its
                    // own thread. A failed load leaves bmp null, and the save stops.
                    try {
                        bmp = Picasso.with(ImageShowActivity.this).load(imageUrls.get(pager.getCurrentItem())).get();
                    } catch (IOException e) {
                        AppLogger.logError(e.toString());
                    }

                    if (ValidateUtils.isNull(bmp)) return;

                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        ToastUtils.show("没有找到SDCard");
                    } else {
                        File picDir = new File(Environment.getExternalStorageDirectory(), "TopWxImg");
                        if (!picDir.exists()) picDir.mkdirs();
                        // Each file is named by the current time in milliseconds, so every save
                        // creates a new file, such as 1234567890123.png.
                        final File imgFile = new File(picDir.getPath(), System.currentTimeMillis() + ".png");
                        try {
                            // A createNewFile failure is only logged. The FileOutputStream below
                            // then either creates the file or fails and ends the save.
                            imgFile.createNewFile();
                        } catch (IOException e) {
                            AppLogger.logError(e.toString());
                        }
                        FileOutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(imgFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }
                        // The bitmap is encoded as PNG into a ".png" file; the quality argument is
                        // ignored for PNG.
                        final boolean success = bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        try {
                            outputStream.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Media provider registration and the toast run on the UI thread, and only
                        // when compression succeeded.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    try {
                                        MediaStore.Images.Media.insertImage(getContentResolver(), imgFile.getAbsolutePath(), imgFile.getName(), null);
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgFile.getAbsolutePath())));
                                        ToastUtils.show(imgFile.getAbsolutePath());
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                        ToastUtils.show("图片保存失败");
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        ToastUtils.show("图片保存失败");
                                    }
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /* ---------------------- 事件监听 ---------------------------*/
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveCurrentImage();
        }
    };

    /* ---------------- 判断图片是否存在，存在在复制到新路径---------------------------*/
    @SuppressWarnings("resource")
	private boolean copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                // Both streams are closed in finally blocks, even when reading or writing throws.
                // Any exception is logged and makes the method return false.
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        byte[] buffer = new byte[1444];
                        // read returns -1 at end of file. For example, a 3000-byte file is copied
                        // in chunks of 1444, 1444 and 112 bytes, with bytesum printed after each
                        // chunk.
                        while ((byteread = inStream.read(buffer)) != -1) {
                            bytesum += byteread; //字节数 文件大小
                            System.out.println(bytesum);
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }

            return true;
        }
        catch (Exception e) {
            AppLogger.logError("复制单个文件操作出错");
            return false;
        }

    }

    private void showAdIfNeeded(){
    	// Only when automatic brightness is off and getCurrentBrightness does not return -1 is
    	// that value applied to this window.
    	if (!BrightnessHelper.isAutoMode() && BrightnessHelper.getCurrentBrightness() != -1){
    		Log.e("HH", "---" + BrightnessHelper.getCurrentBrightness());
    		BrightnessHelper.applyWindowBrightness(BrightnessHelper.getCurrentBrightness(), this);
    	}
    }
    /* ---------------------- 广播 ---------------------------*/
    private class LoadMoreReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ValidateUtils.isNull(intent)) return;
            String actionName = intent.getAction();
            // Only girlId changes here. Nothing reloads until the next button calls
            // loadGirlImages.
            if ("ACTION_LOAD_MORE_BEAUTIFULGIRL".equals(actionName)) {
                // 设置新的板块
                girlId = intent.getIntExtra("girlID", -1);
            }
        }
    }
}
