package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.common.UserSession;
import com.bradavia.android.weixin.constants.Constant;
import com.bradavia.android.weixin.constants.ConstantS;
import com.bradavia.android.weixin.entity.base.ApiResponse;
import com.bradavia.android.weixin.entity.resp.IntegralGoodsItemRespEntity;
import com.bradavia.android.weixin.helper.LauncherHelper;
import com.bradavia.android.weixin.helper.WebLauncher;
import com.bradavia.android.weixin.http.RequestBuilder;
import com.bradavia.android.weixin.http.request.ExchangeGoodsRequest;
import com.bradavia.android.weixin.http.request.IntegralHotRequest;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.ObjectUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 个人积分页
 *
 */
public class IntegralMineFragment extends BaseFragment{
    private TextView         scoreView;
    private LinearLayout     hotContainer;
    private TotalScoreReceiver scoreReceiver;
    /**
     * Kept from onAttach; showHotGoods reads the display density from it.
     */
    private Activity         activity;

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        this.activity=activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //注册接收器
        IntentFilter filter=new IntentFilter();
        // Registered in onCreate and unregistered in onDestroy, so score broadcasts arrive for the
        // fragment's whole life, including when its view is gone.
        filter.addAction("ACTION_TOTAL_SCORE");
        scoreReceiver=new TotalScoreReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(scoreReceiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.frg_integral_mine, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadHotGoods();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Refreshes the session score on every return to this page.
        UserSession.refreshScore(getActivity());
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (ObjectUtils.isNotNull(scoreReceiver)){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scoreReceiver);
        }
    }


    //-------------------  private method -----------------------
    private void initViews(View view){
        //label
        TextView title = (TextView)view.findViewById(R.id.txv_back_title);
        title.setText(R.string.title_integral_mine);
        //iv
        view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
        //exchange hoe gift
        hotContainer = (LinearLayout)view.findViewById(R.id.lin_integral_exchange_hot);
        //my score
        scoreView = (TextView)view.findViewById(R.id.txv_myintegral_number);
        //iv
        view.findViewById(R.id.imv_integral_help).setOnClickListener(clickListener);
        //rl
        view.findViewById(R.id.rlv_myintegral).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_integral_detail).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_integral_exchange_record).setOnClickListener(clickListener);
        //tv
        view.findViewById(R.id.txv_integral_to_exchange).setOnClickListener(clickListener);
        //update
        scoreView.setText(String.valueOf(UserSession.getTotalScore())); //积分
    }

    /**
     * 加载热门兑换商品
     */
    private void loadHotGoods(){
        // Parsed as ArrayList of IntegralGoodsItemRespEntity and answered as request 1220.
        new RequestBuilder().setRequest(new IntegralHotRequest()).setType(new TypeToken<ArrayList<IntegralGoodsItemRespEntity>>(){}.getType()).setListener(this).send();
    }

    /**
     * 获取商城url
     */
    private void exchangeGoods(int goodsId,String receiveAddr){
        new RequestBuilder().setRequest(new ExchangeGoodsRequest(goodsId, receiveAddr)).setListener(this).send();
    }

    // onclick
    private View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View viewTag){
            switch ((viewTag.getId())){
            case R.id.imb_back:
                goBack();
                break;
            case R.id.imv_integral_help://积分规则
                LauncherHelper.launch(getActivity(), LauncherHelper.PAGE_INTGRAL_RULES, null);
                break;
            case R.id.rlv_myintegral:
            // The score row and the detail link open the same page.
            case R.id.txv_integral_detail://积分明细
                LauncherHelper.launch(getActivity(), LauncherHelper.PAGE_INTGRAL_DETAIL, null);
                break;
            case R.id.txv_integral_exchange_record://兑换记录
                LauncherHelper.launch(getActivity(), LauncherHelper.PAGE_INTEGRAL_EXCHANGE, null);
                break;
            case R.id.txv_integral_to_exchange://去兑换
                int type = Constant.INTENT_EXCHANGE_GIFTS;
                Bundle bundle = new Bundle();
                bundle.putInt(ConstantS.KEY_INTENT_TYPE, type);
                LauncherHelper.launch(getActivity(), LauncherHelper.PAGE_INTGRAL_GIFT_SHOP, bundle);
                break;
            default:
                break;
            }
        }
    };

    /**
     * 热门兑换
     */
    private View.OnClickListener hotClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View viewTag){
            // The tag is the entity set in showHotGoods. putParcelable requires it to be
            // Parcelable.
            IntegralGoodsItemRespEntity goodsItemRespEntity = (IntegralGoodsItemRespEntity)viewTag.getTag();
            Bundle bundle = new Bundle();
            bundle.putParcelable(ConstantS.KEY_INTENT_EXCHANGE_INTEGRA_ITEM, goodsItemRespEntity);
            LauncherHelper.launch(getActivity(), LauncherHelper.PAGE_INTEGRAL_EXCHANGE_GOODS, bundle);
        }
    };

    @Override
    public void onResponse(int requestId,String response,ApiResponse baseResponse,Object data,VolleyError error,Object...args){
        switch (requestId){
        // 热门兑换商品
        case 1220:
            showHotGoods(data, baseResponse);
            break;
        // 商城url
        case 1212:
            handleGoodsUrlResult(baseResponse, response);
            break;
        }
    }

    /**
     * Opens the "data" string of the raw JSON. optString gives "" if the field is missing. Any
     * exception is only logged, with no toast.
     */
    private void handleGoodsUrlResult(ApiResponse baseResponse,String response){
        try{
            if (baseResponse.isSuccess()){
                JSONObject jsonObject = new JSONObject(response);
                String totalScore = jsonObject.optString("data");
                WebLauncher.openUrl(getActivity(), totalScore);
            }else{
                ToastUtils.show("获取商城url失败，点击重试");
            }
        }catch (Exception ex){
            AppLogger.log(ex.toString());
        }
    }

    /**
     * 初始化热门兑换
     */
    private void showHotGoods(Object data,ApiResponse baseResponse){
        // Runs only while the fragment is active. A null payload or a failed response hides the
        // whole exchange section. An empty list adds nothing and leaves it visible.
        if (isActive()){
            if (ObjectUtils.isNotNull(data) && baseResponse.isSuccess()){
                ArrayList<IntegralGoodsItemRespEntity> entitys = (ArrayList<IntegralGoodsItemRespEntity>)data;
                View itemView = null;
                ImageView imageView = null;
                TextView titleView = null;
                LinearLayout.LayoutParams layoutParams = null;
                // Converts the 5 dp side margins to pixels. For example, density 2.0 gives 10 px
                // on each side.
                float density = activity.getResources().getDisplayMetrics().density;
                for (IntegralGoodsItemRespEntity entity : entitys){
                    itemView = View.inflate(getActivity(), R.layout.item_integral_mine_hot, null);
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    layoutParams.setMargins((int)(5 * density), 0, (int)(5 * density), 0);
                    itemView.setTag(entity);
                    //view
                    imageView = (ImageView)itemView.findViewById(R.id.imv_hot_image);
                    titleView = (TextView)itemView.findViewById(R.id.txv_hot_title);
                    //bind
                    Picasso.with(getActivity()).load(entity.getImageurl()).into(imageView);
                    titleView.setText(entity.getName());
                    itemView.setOnClickListener(hotClickListener);
                    hotContainer.addView(itemView, layoutParams);
                }
            }else{
                //隐藏热门兑换
                View exchangeLayoutView = getView().findViewById(R.id.lin_exchange_layout);
                // Hiding is skipped if the layout has no such view.
                if (ObjectUtils.isNotNull(exchangeLayoutView)){
                    exchangeLayoutView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 更新积分
     */
    private class TotalScoreReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context,Intent intent){
            // A null intent is ignored. The score is read from UserSession, not from intent
            // extras.
            if (ObjectUtils.isNull(intent)){
                return;
            }
            String action=intent.getAction();
            if ("ACTION_TOTAL_SCORE".equals(action)){
                //update
                if (ObjectUtils.isNotNull(scoreView)){
                    scoreView.setText(String.valueOf(UserSession.getTotalScore())); //积分
                }
            }
        }
    }

}
