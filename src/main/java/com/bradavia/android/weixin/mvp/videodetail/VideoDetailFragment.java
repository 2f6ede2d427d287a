/*
 * Shows one video's detail page: it reads the video id from the arguments, asks VideoDetailP for
 * the detail, and fills the player, title, play count, author, update time, avatar and related
 * list when receiveVideoDetail is called back. The detail is merged into a VideoDomain through
 * VideoDomainCache. That cached entity (mVideoEntity) backs the like, save and share actions,
 * which write their flags back to the cache. A local broadcast receiver sets isNotify so that
 * onResume re-reads the like and save flags from mVideoEntity.
 */
package com.bradavia.android.weixin.mvp.videodetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.VideoDomainCache;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.resp.VideoDetailEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.p.VideoFullPersenter;
import com.bradavia.android.weixin.mvp.videolist.p.VideoFullPersenterImpl;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFullView;
import com.bradavia.android.weixin.net.ImageCache;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.widget.CircleImageView;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.jcvideoplayer_lib.g;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ module 视频详情
 */
public class VideoDetailFragment extends MultiStateFragment implements VideoDetailV,
    VideoFullView {
  /**
   * Sent with every detail request alongside the id; retry() sends the same value again.
   */
  private String mAction = "read";// 视频动作，暂时只传这个
  /**
   * Default id, kept when the arguments carry no non-empty KEY_SEARCH string.
   */
  private String mId = "1";// 视频Id
  /**
   * Stays null until a detail response with media info arrives; the avatar click passes it to the
   * media search screen whatever its value.
   */
  private String mMediaId;  // 媒体ID

  private JCVideoPlayerStandard mPlayer;// 播放控件
  private TextView mTxvTitle;// 标题
  private TextView mTxvTimes;// 播放次数
  private TextView mTxvAuthorName;// 作者名字
  private TextView mTxvUpTime;// 更新时间
  private CircleImageView mImvAva;
  private RecyclerView mRecyclerView; //相关视频列表


  private VideoDetailP mPresenter;
  private VideoFullPersenter mUpP;
  private VideoChangedBroadCast mRecevier;
  private VideoAboutAdapter mAdapter;
  /**
   * Entity returned by VideoDomainCache.refreshDomain, null until the first detail arrives; the
   * like, save, share and onResume code all read and change this one object.
   */
  private VideoDomain mVideoEntity;

  @Override
  protected View onCreateContentView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.frg_video_detail, null, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Order matters: the id must be read before the request, views must be found before listeners
    // are set, and the adapter must exist before any response can refresh it.
    obtainPararms();
    initViews(view);
    initEvents(view);
    initDatas();
  }

  private void obtainPararms() {
    Bundle bundle = getArguments();
    // Leaves mId at its default when there are no arguments or KEY_SEARCH is empty.
    if (!ValidateUtils.isNotNull(bundle) || !ValidateUtils.isNotEmpty((Object) bundle.getString("KEY_SEARCH"))) {
      return;
    }
    mId = bundle.getString("KEY_SEARCH");
  }

  /**
   * 初始化视图
   *
   * @param view
   */
  private void initViews(View view) {
    //广播监听视频变化
    IntentFilter filter = new IntentFilter();
    filter.addAction("ACTION_VIDEO_CHANGED");
    mRecevier = new VideoChangedBroadCast();
    // Registered here and unregistered in onDestroy, so the receiver lives as long as this
    // fragment's views.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRecevier, filter);

    obtainPararms();
    mPresenter = new VideoDetailP();
    mPresenter.attachView(this);
    mUpP = new VideoFullPersenterImpl(this);

    mPlayer = findView(R.id.jcp_video_detail);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayer.
        getLayoutParams();
    int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
    // Player height follows a 16:9 ratio of the screen width with integer division, e.g. a width
    // of 1080 px gives 1080*9/16 = 607 px.
    params.height = screenWidth * 9 / 16;
    mPlayer.setLayoutParams(params);

    mTxvTitle = findView(R.id.txv_video_detail_title);
    mTxvAuthorName = findView(R.id.txv_video_detail_name);
    mTxvTimes = findView(R.id.txv_video_detail_times);
    mTxvUpTime = findView(R.id.txv_video_detail_uptime);
    mImvAva = findView(R.id.imv_video_detail_avatar);
    mRecyclerView = findView(R.id.rcv_video_about);
  }

  /**
   * 初始化事件
   *
   * @param view
   */
  private void initEvents(View view) {
    mAdapter = new VideoAboutAdapter();
    mRecyclerView.setAdapter(mAdapter);
    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(manager);

    findView(R.id.imv_back).setOnClickListener(mOnClickListener);
    findView(R.id.rel_video_detail_media).setOnClickListener(mOnClickListener);
    //相关视频
    mAdapter.setOnItemClickListener(new VideoAboutAdapter.OnRecyclerViewItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Opens another detail page for the related video, passing its id under the same
        // KEY_SEARCH key that obtainPararms reads.
        String id = String.valueOf(mAdapter.getItemEntity(position).getId());
        Bundle bundle = new Bundle();
        bundle.putString("KEY_SEARCH", id);
        NavigationHelper.startVideoActivity(getActivity(), VideoDetailFragment.class.getName(), bundle);
        AppUtils.trackEventByResId(R.string.event_type_video, R.string.event_name_video_about);
      }
    });
  }

  /**
   * 初始化分享、点赞和收藏操作
   */
  private void initVideoOpera() {
    // Runs only after receiveVideoDetail has set mVideoEntity; the like and save buttons start
    // from the cached flags, where 1 means selected.
    findView(R.id.txv_video_detail_share).setOnClickListener(mOnClickListener);
    boolean isUpSelecetd = mVideoEntity.getUpFlag() == 1;
    ((TextView) findView(R.id.like_video_detail_up)).setSelected(isUpSelecetd);
    findView(R.id.like_video_detail_up).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtils.trackEventByResId(R.string.event_type_video, R.string.event_name_video_up);
        // Likes only go one way: a flag of 0 becomes 1 and is written to the cache, while any
        // other value just shows a toast.
        if (mVideoEntity.getUpFlag() == 0) {
          mVideoEntity.setUpFlag(1);
          VideoDomainCache.getInstance().updateDomain(mVideoEntity);
          v.setSelected(true);
        } else {
          ToastUtils.show("亲，你已赞过啦！");
        }
      }
    });

    boolean isSaveSelected = mVideoEntity.getSaveFlag() == 1;
    ((TextView) findView(R.id.like_video_detail_save)).setSelected(isSaveSelected);
    findView(R.id.like_video_detail_save).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtils.trackEventByResId(R.string.event_type_video, R.string.event_name_video_save);
        // Save toggles: 0 sets the flag to 1 and stamps the current time as save time; any other
        // value resets it to 0, and each change is stored through VideoDomainCache.
        if (mVideoEntity.getSaveFlag() == 0) {
          mVideoEntity.setSaveFlag(1);
          mVideoEntity.setSavetime(System.currentTimeMillis());
          VideoDomainCache.getInstance().updateDomain(mVideoEntity);
          ToastUtils.show("收藏成功");
          v.setSelected(true);
        } else {
          mVideoEntity.setSaveFlag(0);
          VideoDomainCache.getInstance().updateDomain(mVideoEntity);
          ToastUtils.show("收藏已取消");
          v.setSelected(false);
        }
      }
    });
  }

  /**
   * 初始化数据
   */
  private void initDatas() {
    mPresenter.getVideoDetail(mId, mAction);
  }

  private View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.imv_back:
          finish();
          break;
        case R.id.txv_video_detail_share://分享
          toggleShareSelectorView();
          AppUtils.trackEventByResId(R.string.event_type_video, R.string.event_name_video_share);
          break;
        case R.id.rel_video_detail_media://点击头像进入该媒体
          // mMediaId is still null here if no detail with media info has arrived.
          NavigationHelper.openMediaSearch(getActivity(), mMediaId);
          AppUtils.trackEventByResId(R.string.event_type_video_channel, R.string.event_name_video_media);
          break;
      }
    }
  };

  @Override
  protected void retry() {
    mPresenter.getVideoDetail(mId, mAction);
  }

  @Override
  public void showLoadFaild(Exception ex) {
    // Failures that arrive after the page is no longer ready are dropped.
    if (!isFragmentPageReady()) {
      return;
    }
    showErroView();
  }

  @Override
  public void receiveVideoList(VideoDomain videoEntity, JCVideoPlayerStandard player) {

  }

  @Override
  public void receiveVideoDetail(VideoDetailEntity videoDetailEntity) {
    if (!isFragmentPageReady()) {
      return;
    }
    showContentView();
    // Avatar and media id are set only when media info is present.
    if (ValidateUtils.isNotNull(videoDetailEntity.getMediaInfo())) {
      Glide.with(getActivity()).load(videoDetailEntity.getMediaInfo().getAvatar()).
          centerCrop().crossFade().
          placeholder(R.drawable.ic_avatar).
          dontAnimate().
          into(mImvAva);
      mMediaId = String.valueOf(videoDetailEntity.getMediaInfo().getMaid());
    }
    if (ValidateUtils.isNotEmpty((Object) videoDetailEntity.getTitle())) {
      mTxvTitle.setText(videoDetailEntity.getTitle());
    }
    if (ValidateUtils.isNotEmpty(videoDetailEntity.getPlaycount())) {
    }
    // Play count is shown whatever its value, e.g. 123 becomes "123次播放".
    mTxvTimes.setText(videoDetailEntity.getPlaycount() + "次播放");
    if (ValidateUtils.isNotEmpty((Object) videoDetailEntity.getAuthor())) {
      mTxvAuthorName.setText(videoDetailEntity.getAuthor());
    }
    if (ValidateUtils.isNotEmpty((Object) videoDetailEntity.getPublishdate())) {
      mTxvUpTime.setText(obtainTime(videoDetailEntity.getPublishdate()));
    }
    if (ValidateUtils.isNotEmpty((Object) videoDetailEntity.getLargepic())) {
      Glide.with(getActivity()).load(videoDetailEntity.getLargepic()).centerCrop()
          .crossFade().into(mPlayer.ag);
    }
    // A new VideoDomain with the response's id, title, author, play count and duration is passed
    // to refreshDomain. The object it returns, not this one, becomes mVideoEntity.
    VideoDomain videoDomain = new VideoDomain();
    videoDomain.setId(String.valueOf(videoDetailEntity.getId()));
    videoDomain.setTitle(videoDetailEntity.getTitle());
    videoDomain.setAuthor(videoDetailEntity.getAuthor());
    videoDomain.setPlaycount(videoDetailEntity.getPlaycount());
    videoDomain.setDuration(videoDetailEntity.getDuration());
    mVideoEntity = VideoDomainCache.getInstance().refreshDomain(videoDomain);
    // Share url, large picture and sid only fill fields the cached entity lacks, so values already
    // held in the cache take precedence over the response.
    if (ValidateUtils.isEmpty((Object) mVideoEntity.getShareurl())) {
      mVideoEntity.setShareurl(videoDetailEntity.getShareurl());
    }
    if (ValidateUtils.isEmpty((Object) mVideoEntity.getLargepic())) {
      mVideoEntity.setLargepic(videoDetailEntity.getLargepic());
    }
    if(ValidateUtils.isNotNull(mVideoEntity)&&ValidateUtils.isNotEmpty((Object) mVideoEntity.getLargepic())) {
      // Loads the large picture through ImageCache; getWechatShareIcon later looks for that image
      // at its cache path when sharing.
      ImageCache.getInstance().loadImage(mVideoEntity.getLargepic(), new ImageCache.ImageLoadListener() {
        @Override
        public void onImageLoader(String bitmap, String url) {

        }
      });
    }
    if (ValidateUtils.isEmpty((Object) mVideoEntity.getSid())){
      mVideoEntity.setSid(videoDetailEntity.getSid());
    }
    mPlayer.a(mVideoEntity);
    // videoDomain's id is String.valueOf of the response id, so the like and save setup runs
    // unless that string is empty.
    if (ValidateUtils.isNotEmpty((Object) videoDomain.getId())) {
      initVideoOpera();
    }
    mAdapter.refresh(videoDetailEntity.getRelatedlist(), videoDetailEntity);
    mPlayer.ag.performClick();
    AppUtils.trackEventByResId(R.string.event_type_video, R.string.event_name_video_play);
  }


  /**
   * Turns a "yyyy-MM-dd HH:mm:ss" publish time into a label that uses the largest non-zero unit
   * among days, hours, minutes and seconds. The current time is formatted and parsed back so both
   * sides have whole-second precision, and diff_time/1000 is a count of seconds. Example: 90061 s
   * gives 90061/86400 = 1, so "1天前更新"; 3700 s gives 0 days, then 3700%86400/3600 = 1, so "1小时前更新".
   * If parsing fails, or the difference is zero or negative, the input string is returned
   * unchanged.
   */
  private String obtainTime(String time) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      Date beginTime = simpleDateFormat.parse(time);
      String endTime = simpleDateFormat.format(new Date());
      long diff_time = (simpleDateFormat.parse(endTime)).getTime() - beginTime.getTime();
      long hours = diff_time / 1000;
      double result = 0;
      if (hours / 86400 > 0) {
        result = Math.ceil(hours / 86400);
        time = (int) result + "天前更新";
      } else {
        if ((int) Math.ceil(hours % 86400 / 3600) > 0) {
          result = Math.ceil(hours % 86400 / 3600);
          time = (int) result + "小时前更新";
        } else {
          if ((int) Math.ceil(hours % 3600 / 60) > 0) {
            result = Math.ceil(hours % 3600 / 60);
            time = (int) result + "分钟前更新";
          } else {
            if ((int) Math.ceil(hours % 60) > 0) {
              result = Math.ceil(hours % 60);
              time = (int) result + "秒前更新";
            }
          }
        }
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  /**
   * Only sets isNotify on the local ACTION_VIDEO_CHANGED broadcast; the buttons are updated later,
   * in onResume.
   */
  private class VideoChangedBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (ValidateUtils.isNull(intent) || !"ACTION_VIDEO_CHANGED".equals(intent.getAction())) {
        return;
      }
      isNotify = 1;
    }
  }

  /**
   * Returns the host activity, so this is null while the fragment is detached.
   */
  @Override
  public Context getContext() {
    return getActivity();
  }

  private void toggleShareSelectorView() {
    // Does nothing until a detail has loaded into mVideoEntity.
    if (!isFragmentPageReady() || ValidateUtils.isNull(mVideoEntity)) {
      return;
    }
    Bitmap bitmap = getWechatShareIcon();
    ShareEntity.ShareEntityBuilder shareEntityBuilder = new ShareEntity.ShareEntityBuilder();
    // The cached id string must parse as an int, or Integer.parseInt throws NumberFormatException.
    shareEntityBuilder.setType(4).setId(Integer.parseInt(mVideoEntity.getId())).
            setTitle(mVideoEntity.getTitle()).setShareUrl(mVideoEntity.getShareurl()).setIcon(bitmap);

    Bundle bundle = new Bundle();
    bundle.putParcelable("KEY_SHARE_ENTITY", shareEntityBuilder.build());
    DialogFragment dialogFragment =
            (DialogFragment) Fragment.instantiate(getActivity(), DialogArticleDetailShareFragment.class.getName(),
                    bundle);
    dialogFragment.show(getChildFragmentManager(), DialogArticleDetailShareFragment.class.getName());
  }

  /**
   * Returns null unless the large picture has a file at its ImageCache path; when it does, the
   * image is decoded in full from that file.
   */
  private Bitmap getWechatShareIcon() {
    Bitmap bitmap = null;
    if (!ValidateUtils.isEmpty((Object) mVideoEntity.getLargepic())) {
      String cachePath = ImageCache.getInstance().getCachePath(mVideoEntity.getLargepic());
      File file = new File(cachePath);
      if (file.exists()) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cachePath, decodeOptions);
        if (ValidateUtils.isNotEmpty((Object) cachePath)) {
          bitmap = BitmapFactory.decodeFile(cachePath);
        }
      }
    }
    return bitmap;
  }

  /**
   * Set to 1 by the broadcast receiver and cleared on every onResume.
   */
  private int isNotify = 0;

  @Override
  public void onResume() {
    super.onResume();
    mRecyclerView.setFocusable(false);
    // Re-applies the like and save selection only after a change broadcast and once mVideoEntity
    // exists.
    if (isNotify == 1 && ValidateUtils.isNotNull(mVideoEntity)) {
      boolean isUpSelecetd = mVideoEntity.getUpFlag() == 1;
      ((TextView) findView(R.id.like_video_detail_up)).setSelected(isUpSelecetd);
      boolean isSaveSelected = mVideoEntity.getSaveFlag() == 1;
      ((TextView) findView(R.id.like_video_detail_save)).setSelected(isSaveSelected);
    }
    isNotify = 0;
  }

  @Override
  public void onDestroy() {
    // Once the view is detached, a late response skips its view callbacks, because VideoDetailP
    // checks for a null view first.
    mPresenter.detachView();
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRecevier);
    g.p();
    super.onDestroy();
  }
}
