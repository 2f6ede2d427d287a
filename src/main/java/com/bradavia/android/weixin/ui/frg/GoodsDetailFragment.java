/*
 * Shows one goods item's detail page. readArguments takes the goods id from the arguments, and
 * loadGoodsDetail requests the detail. onResponse routes each reply by task id to a handler that
 * parses the JSON envelope, fills the title, price, follow count, memo and coupon block, and
 * embeds a content fragment. When that parse succeeds, showGoodsImages fills the image pager, and
 * the dot indicator shares its page count. The follow button's selected state means followed:
 * loadFollowStatus sets it on each resume for logged-in users, and toggleFollow sends the opposite
 * action and passes it along so handleFollowResponse can adjust the count. Share, buy and follow
 * all return early until a detail reply has set goodsEntity.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.AdPagerAdapter;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.UserIdRequest;
import com.bradavia.android.weixin.request.UserInfoRequest2;
import com.bradavia.android.weixin.request.UserTypeRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.entity.resp.GoodsItemMallinfoEntity;
import com.bradavia.android.weixin.entity.resp.GoodsItemRespEntity;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ResponseHelper;
import com.bradavia.android.weixin.util.TradeHelper;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.bradavia.android.weixin.widget.GestureLayout;
import com.bradavia.android.weixin.widget.InnerViewPager;
import com.bradavia.android.weixin.widget.WebScrollView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/** 
  * @Description: 商品详情Fragment
  */
public class GoodsDetailFragment extends MultiStateFragment implements WebScrollView.QuickReturnListener
{
	/**
	 * Image wheel. showGoodsImages fills it with every picture and starts it at an item far from
	 * zero.
	 */
	private InnerViewPager pager;
	/**
	 * Holds one dot per picture. updateIndicator rebuilds it on each page change.
	 */
	private LinearLayout indicatorLayout;
	//商品id
	private int goodsId;
	// 页数
	private int pageCount = 0;
	// 商品实体
	private GoodsItemRespEntity goodsEntity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected boolean actionGestureLeft() 
	{
		return true;
	}
	
	@Override
	protected boolean actionGestureRight() 
	{
		return true;
	}
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater) 
	{
		return inflater.inflate(R.layout.frg_goods_detail, null);
	}
	
	@Override
	protected int getMenuBarLayoutId() 
	{
		return R.id.rel_title_goods_detail;
	}
	
	/**
	 * A retry sends only the detail request again. Follow status is refreshed separately in
	 * onResume.
	 */
	@Override
	protected void retry() 
	{
		loadGoodsDetail();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		// The arguments must be read before loadGoodsDetail, because the request is built from
		// goodsId. bindViews must run before any reply arrives, so that pager and indicatorLayout
		// are set when the handlers use them.
		readArguments();
		bindViews(view);
		loadGoodsDetail();
		
		GestureLayout.attach((ViewParent) view);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Runs on every resume, so the follow state is read again after the user comes back from
		// the login page or elsewhere.
		loadFollowStatus();
	}
	
	@Override
	public void onResponse(int taskId, String url, RespondEntity baseRespEntity, Object extra, VolleyError error, Object... objArray) 
	{
		switch (taskId) 
		{
			// 商品详情
			case 4003:
				// Images are shown only when the detail parsed and the server flagged success.
				// Otherwise, if still attached, the whole content is replaced by the removed-item
				// view.
				if (handleGoodsResponse(url))
				{
					showGoodsImages();
				}
				else if (ValidateUtils.isNotNull(getActivity()))
				{
					showCustomView(createEmptyView());
				}
				break;
				
			//关注商品
			case 4005:
				// Defaults to 1 (follow) when no extra argument came back. toggleFollow passes the
				// action it sent as the first extra argument.
				int followOp = 1;
				if(ValidateUtils.isNotEmpty(objArray))
				{
					followOp = (Integer)objArray[0];
				}
				handleFollowResponse(url,followOp);
				break;
				
			// 查询关注状态
			case 4007:
				if (!handleCollectResponse(url))
				{
					// A false result covers parse failures, a missing view and an unsuccessful
					// server flag alike. ResponseHelper then deals with the raw reply.
					ResponseHelper.handleResponse(url, getActivity());
				}
				break;
				
			default:
				break;
		}
		// The base handler runs after the per-task handling for every task id, including unknown
		// ones.
		super.onResponse(taskId, url, baseRespEntity, extra, error, objArray);
	}
	
	/** 
	  * @Description: 获取Arguments
	  */
	private void readArguments()
	{
		Bundle argument = getArguments();
		
		if(!ValidateUtils.isNull(argument))
		{
			// With no argument bundle or no such key, goodsId stays 0, and that id is still
			// requested.
			goodsId = argument.getInt("KEY_GOODS_ID");
		}
	}
	
	/** 
	  * @Description: 展示图片
	  */
	private void showGoodsImages()
	{
		Activity activity = getActivity();
		
		if(ValidateUtils.isNull(activity))
			return;
		
		// Piclist holds picture URLs separated by '$', escaped because '$' is a regex anchor. For
		// example, 'a$b$c' gives three pictures. An empty list splits into one empty string, which
		// selects the single small-picture branch below.
		String[] pics = goodsEntity.getGoodsinfo().getPiclist().split("\\$");
		if (ValidateUtils.isNotNull(pics) && !ValidateUtils.isEmpty(pics[0]))
		{
			AdPagerAdapter adAdapter = new AdPagerAdapter(activity, pics);
			pager.setAdapter(adAdapter);
			// Dots and the page listener are set up only for two or more pictures, so a single
			// picture shows no indicator.
			if (pics.length > 1)
			{
				pageCount = pics.length;
				updateIndicator(0);
				pager.setOnPageChangeListener(pageChangeListener);
			}
		}
		else
		{
			
			String[] pic =
			{goodsEntity.getGoodsinfo().getMinpic()};
			AdPagerAdapter adAdapter = new AdPagerAdapter(activity, pic);
			pager.setAdapter(adAdapter);
		}
		// The start item is a multiple of the picture count, so updateIndicator's modulo still
		// maps it to dot 0. For example, with 3 pictures the pager starts at item 30, and 30 % 3 =
		// 0.
		pager.setCurrentItem(pics.length * 10);
		
		// 设置图片宽高
		final View headView = activity.findViewById(R.id.rel_goods_detail_head);
		// The head's width is known only after layout, so a one-shot global layout listener reads
		// it and makes the head a square of that width. The listener removes itself first, so
		// setting new params does not fire it again.
		headView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				headView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int width = headView.getWidth();
				// The cast requires the head's parent to be a LinearLayout.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headView.getLayoutParams();
				params.width = width;
				params.height = width;
				headView.setLayoutParams(params);
			}
		});
	}
	
	/** 
	  * @Description: 绑定视图
	  */
	private void bindViews(View view)
	{
		// 查找控件
		pager = (InnerViewPager) view.findViewById(R.id.vip_goods_wheel);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.lin_goods_indicator);
		
		//返回
		view.findViewById(R.id.imb_goods_detail_back).setOnClickListener(clickListener);
		//分享
		view.findViewById(R.id.imb_goods_detail_share).setOnClickListener(clickListener);
		//滚动
		((WebScrollView)view.findViewById(R.id.scl_goods_detail)).setQuickReturnListener(this);
		//关注
		view.findViewById(R.id.lin_follow_goods).setOnClickListener(clickListener);
		//立即购买
		view.findViewById(R.id.txv_buy_goods).setOnClickListener(clickListener);
	}
	
	/** 
	  * @Description: 创建空视图
	  */
	private View createEmptyView()
	{
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empyt_goods_detail, null);
		//显示信息
		TextView txvEmpty = (TextView) emptyView.findViewById(R.id.txv_empty_goods_detail);
		txvEmpty.setText("哎呀," + "该" +  getActivity().getResources().getString(R.string.title_goods)+"已经下架啦~");
		return emptyView;
	}
	
	@Override
	public void onShow() 
	{
		
	}
	
	@Override
	public void onHide() 
	{

	}
	
	/** 
	  * @Description: 更新指示器
	  */
	private void updateIndicator(int position)
	{
		// 底部显示小点点
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity))
			return;
		
		// All dots are rebuilt on each call rather than toggled, so exactly one is marked as
		// chosen.
		indicatorLayout.removeAllViews();
		for (int i = 0; i < pageCount; i++)
		{
			ImageView imageView = new ImageView(activity);
			
			// The position can be far beyond pageCount because of the large start item, so it is
			// reduced modulo pageCount. For example, position 31 with 3 pictures marks dot 1. Both
			// callers ensure pageCount is above 0.
			if (i == position % pageCount)
			{
				imageView.setImageResource(R.mipmap.ic_point_choose);
			}
			else
			{
				imageView.setImageResource(R.mipmap.ic_point_unchoose);
			}
			// 点之间的间距
			imageView.setPadding(4, 2, 4, 2);
			indicatorLayout.addView(imageView);
		}
		int padding = (int) (4 * getResources().getDisplayMetrics().density);
		indicatorLayout.setPadding(2 * padding, padding, 2 * padding, padding);
	}
	
	
	
	/** 
	  * @Description: 加载数据
	  */
	private void loadGoodsDetail()
	{
		// The reply comes back to onResponse through the callback. The only input the request
		// takes is goodsId.
		new HttpRequest().setRequest(new UserIdRequest(goodsId)).setCallback(this).execute();
	}
	
	/** 
	  * @Description: 加载关注状态
	  */
	private void loadFollowStatus()
	{
		// Skipped when logged out, so the follow button keeps whatever state the detail reply gave
		// it.
		if(UserManager.isLogin())
		{
			new HttpRequest().setRequest(new UserInfoRequest2(goodsId)).setCallback(this).execute();
		}
	}
	
	/** 
	  * @Description: 处理收藏响应
	  */
	private boolean handleCollectResponse(String response)
	{
		// Activity不可用
		if (ValidateUtils.isNull(getActivity()) || ValidateUtils.isNull(getView()))
		{
			// The view is needed to reach the follow button, so both a detached activity and a
			// destroyed view end here.
			return false;
		}
		// 数据有误
		if (ValidateUtils.isEmpty(response))
		{
			return false;
		}

		// 转换实体
		Type type = new TypeToken<RespondEntity>()
		{
		}.getType();
		RespondEntity baseRespEntity = (RespondEntity) JsonUtil.fromJson(response, type);
		// 服务器响应数据有误
		if (ValidateUtils.isNull(baseRespEntity))
		{
			return false;
		}
		String data = baseRespEntity.getDataString();

		if (ValidateUtils.isEmpty(data))
		{
			return false;
		}

		try
		{
			// The data field is a JSON object with an integer iscollected. Any nonzero value
			// selects the follow button, and 0 clears it.
			JSONObject jsonObject = new JSONObject(baseRespEntity.getDataString());
			int iscollected = jsonObject.getInt("iscollected");

			if (iscollected == 0)
			{
				((TextView) getView().findViewById(R.id.txv_follow_goods)).setSelected(false);
			}
			else
			{
				((TextView) getView().findViewById(R.id.txv_follow_goods)).setSelected(true);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			return false;
		}

		// The button is set before the success flag is read, so it reflects the data even when the
		// server marks the reply unsuccessful.
		return baseRespEntity.isSuccess();
	}
	
	/** 
	  * @Description: 处理详情信息
	  */
	private boolean handleGoodsResponse(String response) 
	{
		// Activity不可用
		final Activity activity = getActivity();
		if (ValidateUtils.isNull(activity))
			return false;
		
		// 数据有误
		if (ValidateUtils.isEmpty(response))
			return false;

		// 转换实体
		Type type = new TypeToken<RespondEntity>()
		{
		}.getType();
		RespondEntity respEntity = (RespondEntity) JsonUtil.fromJson(response, type);
		// 响应数据有误
		if (ValidateUtils.isNull(respEntity))
			return false;

		// 获得数据有误
		String data = respEntity.getDataString();
		if (ValidateUtils.isEmpty(data))
			return false;

		// 转换实体
		Type goodsType = new TypeToken<GoodsItemRespEntity>()
		{
		}.getType();
		// The envelope's data string is parsed a second time, into the goods entity that follow,
		// buy and share read later.
		goodsEntity = (GoodsItemRespEntity) JsonUtil.fromJson(data, goodsType);
		
		//不可用
		if (ValidateUtils.isNull(goodsEntity))
			return false;
		//信息不可用
		if(ValidateUtils.isNull(goodsEntity.getGoodsinfo()))
			return false;
		

		// 标题
		((TextView) activity.findViewById(R.id.txv_goods_detail_title)).setText(goodsEntity.getGoodsinfo().getTitle());
		
		//关注数量
		((TextView) activity.findViewById(R.id.txv_follow_goods)).setText(String.valueOf(goodsEntity.getGoodsinfo().getFavoritescount()));
		
		//显示售价
		((TextView) activity.findViewById(R.id.txv_goods_detail_price)).setText("￥" + goodsEntity.getGoodsinfo().getSellprice());
		
		//商品说明
		if(ValidateUtils.isEmpty(goodsEntity.getGoodsinfo().getMemo()))
		{
			// With no memo, both the plain and coupon memo lines are hidden. Otherwise both show
			// the same memo text.
			activity.findViewById(R.id.txv_goods_detail_memo).setVisibility(View.GONE);
			activity.findViewById(R.id.txv_goods_detail_coupon_memo).setVisibility(View.GONE);
		}
		else
		{
			activity.findViewById(R.id.txv_goods_detail_memo).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.txv_goods_detail_coupon_memo).setVisibility(View.VISIBLE);
			((TextView) activity.findViewById(R.id.txv_goods_detail_memo)).setText(goodsEntity.getGoodsinfo().getMemo());
			((TextView) activity.findViewById(R.id.txv_goods_detail_coupon_memo)).setText(goodsEntity.getGoodsinfo().getMemo());
		}
		
		// 是否已经关注
		if (goodsEntity.getGoodsinfo().getHasfavorites() == 1 && UserManager.isLogin())
		{
			((TextView) getView().findViewById(R.id.txv_follow_goods)).setSelected(true);
		}
		
		//添加html内容
		Bundle bundle = new Bundle();
		
		// The goods HTML content is wrapped in an article entity so the article content fragment
		// can render it. The replace in addContentFragment drops any earlier child in the
		// container.
		ArticleDetailDataRespEntity articleEntity = new ArticleDetailDataRespEntity();
		articleEntity.setContent(goodsEntity.getGoodsinfo().getContent());
		bundle.putParcelable("KEY_ARTICLE_DETAIL_ENTITY",articleEntity);
		addContentFragment(R.id.frl_goods_detail_content, ArticleDetailContentFragment.class.getName(), bundle);
		
		showContentView();
		
		
		// A coupon hides the plain price and memo and shows the coupon block instead: the
		// struck-through original price, the coupon price, the coupon amount and the validity
		// range.
		if(ValidateUtils.isNotNull(goodsEntity.getCouponinfo()))
		{
			getView().findViewById(R.id.txv_goods_detail_price).setVisibility(View.GONE);
			getView().findViewById(R.id.txv_goods_detail_memo).setVisibility(View.GONE); 
			//显示优惠券信息
			getView().findViewById(R.id.lin_goods_coupon).setVisibility(View.VISIBLE);
			//市场价
			((TextView) activity.findViewById(R.id.txv_goods_price_ori)).setText(""+goodsEntity.getCouponinfo().getOriginalprice());
			((TextView) activity.findViewById(R.id.txv_goods_price_ori)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
			//优惠价
			((TextView) activity.findViewById(R.id.txv_goods_price_sell)).setText("￥" + goodsEntity.getCouponinfo().getPrice());
			//优惠券信息 折扣
			String discount = String.valueOf(goodsEntity.getCouponinfo().getCouponmoney()).replace(".0", "");
			
			// The replace trims a whole amount printed as 5.0 to '5'. The first discount.length()
			// characters, the amount alone, are then drawn at 20 dp, larger than the rest of the
			// text.
			String discountInfo = discount.concat("元券 领券更给力");
			SpannableString styleSpan = new SpannableString(discountInfo);
			styleSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, discount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			((TextView) activity.findViewById(R.id.txv_goods_coupon)).setText(styleSpan);
			
			//有效期
			((TextView) activity.findViewById(R.id.txv_goods_coupon_time)).setText("有效期：".concat(goodsEntity.getCouponinfo().getStartdate().concat("-").concat(goodsEntity.getCouponinfo().getEnddate())));
			
			//添加领券点击事件
			getView().findViewById(R.id.rel_goods_coupon).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Login is checked at click time, not when the listener is set. Logged-out
					// users are sent to the login page instead of the coupon page.
					if(UserManager.isLogin())
					{
						// Both trade callbacks are empty, so the outcome on the coupon page has no
						// effect here.
						TradeHelper.showPage(activity, null, goodsEntity.getCouponinfo().getCouponpopularizeurl(), new AlibcTradeCallback(){

							@Override
							public void onTradeSuccess(TradeResult arg0)
							{
							}
							
							@Override
							public void onFailure(int arg0, String arg1)
							{
							}});
					}
					else
					{
						NavigationHelper.openLogin(activity);
					}
				}
			});
		}
		// The server flag is returned only after every view is filled. A false result leaves them
		// filled, but onResponse then covers them with the empty view.
		return respEntity.isSuccess();
	}

	/** 
	  * @Description: 切换关注状态
	  */
	private void toggleFollow()
	{
		//商品未加载
		if(ValidateUtils.isNull(goodsEntity))
			return;
		
		// 是否关注
		int userType = 1;
		// A selected button means already followed, so the action sent is 2 when selected and 1
		// otherwise. updateFollowCount treats 1 as follow and any other value as unfollow. The
		// button stays disabled until handleFollowResponse re-enables it, which blocks a second
		// toggle while the request is pending.
		if (((TextView) getView().findViewById(R.id.txv_follow_goods)).isSelected())
		{
			userType = 2;
		}
		((TextView) getView().findViewById(R.id.txv_follow_goods)).setEnabled(false);
		//加载
		(new com.bradavia.android.weixin.net.HttpRequest()).setRequest(new UserTypeRequest(goodsId,userType)).setCallback(this).setArgs(userType).execute();
	}
	
	/** 
	  * @Description: 处理关注响应
	  */
	private boolean handleFollowResponse(String response,int userType)
	{
		// The button is re-enabled before any early return, so a failed or unparsable reply does
		// not leave it disabled.
		View view = getView();
		if (ValidateUtils.isNotNull(view))
		{
			((TextView) view.findViewById(R.id.txv_follow_goods)).setEnabled(true);
		}
		// Activity不可用
		if (ValidateUtils.isNull(getActivity()) || ValidateUtils.isNull(view))
		{
			return false;
		}
		// 数据有误
		if (ValidateUtils.isEmpty(response))
		{
			return false;
		}

		// 转换实体
		Type type = new TypeToken<RespondEntity>()
		{
		}.getType();

		RespondEntity baseRespEntity = (RespondEntity) JsonUtil.fromJson(response, type);
		// 服务器响应数据有误
		if (ValidateUtils.isNull(baseRespEntity))
		{
			return false;
		}
		
		boolean isSuccess = baseRespEntity.isSuccess();
		// 提示信息
		if (ValidateUtils.isNotEmpty(baseRespEntity.getDescription()))
		{
			// The server's description is shown as a toast whether or not the action succeeded.
			ToastUtils.show(baseRespEntity.getDescription());
		}
		if (isSuccess)
		{
			// Only on success are the selected state and count changed. The change uses the action
			// code that was sent, not anything in the reply.
			updateFollowCount(userType);
		}

		return isSuccess;
	}
	
	/** 
	  * @Description: 更新关注记录
	  */
	private void updateFollowCount(int follow)
	{
		// Activity或商品不可用
		if (ValidateUtils.isNull(getActivity()) || ValidateUtils.isNull(goodsEntity))
		{
			return;
		}
		if (follow == 1)
		{
			((TextView) getView().findViewById(R.id.txv_follow_goods)).setSelected(true);
			// The count is adjusted by one locally instead of being reloaded: following at 12
			// shows 13, and unfollowing then shows 12 again.
			goodsEntity.getGoodsinfo().setFavoritescount(goodsEntity.getGoodsinfo().getFavoritescount() + 1);
		}
		else
		{
			((TextView) getView().findViewById(R.id.txv_follow_goods)).setSelected(false);
			goodsEntity.getGoodsinfo().setFavoritescount(goodsEntity.getGoodsinfo().getFavoritescount() - 1);
		}
		((TextView) getView().findViewById(R.id.txv_follow_goods)).setText(String.valueOf(goodsEntity.getGoodsinfo().getFavoritescount()));
	}
	
	/** 
	  * @Description: 购买商品
	  */
	private void buyGoods()
	{
		if(ValidateUtils.isNull(goodsEntity))
		{
			return;
		}
		String openiid = "";
		// Scans the mall list for the entry whose mall id equals the goods' own mall id and takes
		// its openiid. With no match, openiid stays empty and nothing is opened.
		for(int i=0;i<goodsEntity.getMallinfo().size();i++)
		{
			if(goodsEntity.getGoodsinfo().getMallid() == ((GoodsItemMallinfoEntity) goodsEntity.getMallinfo().get(i)).getMallid())
			{
				openiid = ((GoodsItemMallinfoEntity) goodsEntity.getMallinfo().get(i)).getOpeniid();
				break;
			}
		}
		
		// 打开商品
		if(!ValidateUtils.isEmpty(openiid))
		{
			NavigationHelper.openTaobaoGoods(getActivity(), openiid, goodsEntity.getGoodsinfo().getId(),goodsEntity.getGoodsinfo().getMallid() ,goodsEntity.getGoodsinfo().getTitle(),goodsEntity.getGoodsinfo().getShareurl());
		}
	}
	
	/** 
	  * @Description: 添加内容
	  */
	private void addContentFragment(int containerId, String name, Bundle bundle)
	{
		// A zero container id or an empty class name makes this call do nothing.
		if ((containerId == 0) || ValidateUtils.isEmpty(name))
		{
			return;
		}
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(containerId, Fragment.instantiate(getActivity(), name, bundle), name);
		// commitAllowingStateLoss lets the commit go through even after the activity state was
		// saved, as can happen when a network reply arrives late. The added fragment may then be
		// missing after a restore.
		ft.commitAllowingStateLoss();
	}
	
	/** 
	  * @Description: 分享
	  */
	private void share()
	{
		//页面未就绪
		if(!isFragmentPageReady())
		{
			return;
		}
		
		// Both the entity and its goodsinfo are required, because the id, title and share URL all
		// come from goodsinfo.
		if(ValidateUtils.isNull(goodsEntity) || ValidateUtils.isNull(goodsEntity.getGoodsinfo()))
		{
			return;
		}
		
		// 创建分享实体
		ShareEntity.ShareEntityBuilder shareBuilder = new ShareEntity.ShareEntityBuilder();
		shareBuilder.setType(3).setId(goodsEntity.getGoodsinfo().getId())
					.setTitle(goodsEntity.getGoodsinfo().getTitle()).setShareUrl(goodsEntity.getGoodsinfo().getShareurl());
		
		// 显示弹窗
		Bundle bundle = new Bundle();
		bundle.putParcelable("KEY_SHARE_ENTITY", shareBuilder.build());
		// 显示
		DialogFragment dlgFragment = (DialogFragment) DialogFragment.instantiate(getActivity(),DialogArticleDetailShareFragment.class.getName(), bundle); 
		dlgFragment.show(getChildFragmentManager(), DialogArticleDetailShareFragment.class.getName());
	}
	
	private  ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageSelected(final int arg0)
		{
			if (ValidateUtils.isNotNull(pager))
			{
				pager.setScrollerSpeed(200);
			}
			// The listener is only attached when pageCount is above 1, but this guard still keeps
			// updateIndicator from taking a modulo by zero.
			if (pageCount > 0)
			{
				updateIndicator(arg0);
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}
		
		@Override
		public void onPageScrollStateChanged(int state){}
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			//返回按钮
			case R.id.imb_goods_detail_back:
				finish();
				break;
				
			//分享
			case R.id.imb_goods_detail_share:
				share();
				break;
				
			//关注
			case R.id.lin_follow_goods:
				// Following requires login. Logged-out taps open the login page, and no request is
				// sent.
				if(UserManager.isLogin())
				{
					toggleFollow();
				}
				else
				{
					NavigationHelper.openLogin(getActivity());
				}
				break;
				
			//立即购买
			case R.id.txv_buy_goods:
				buyGoods();
				break;

			default:
				break;
			}
		}
	};
}
