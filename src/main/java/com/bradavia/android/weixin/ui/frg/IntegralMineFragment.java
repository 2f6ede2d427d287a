/*
 * Shows the user's integral page: the total score, a row of hot exchange goods, and links to the
 * rules, score details and the mall. The score is read from IntegralHelper when the views are
 * built. A local receiver, registered in onCreate for "ACTION_TOTAL_SCORE" and unregistered in
 * onDestroy, reads it again on each broadcast, and each onResume calls
 * IntegralHelper.sendIntegralTotalScoreBroadcast. The goods list is requested once the view is
 * created and comes back as 1220. Mall and goods exchange urls come back as 1212 and open in an
 * in-app web page.
 */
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
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.IntegralGoodsItemRespEntity;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.GoodsListRequest;
import com.bradavia.android.weixin.request.IntegralRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.util.NavigationHelper;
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
public class IntegralMineFragment extends BaseFragment implements HttpRequest.ResponseCallback{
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
        filter.addAction("ACTION_TOTAL_SCORE");
        scoreReceiver=new TotalScoreReceiver();
        // Registered in onCreate, before any views exist, which is why the receiver checks
        // scoreView for null.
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
        // Asks IntegralHelper for a total-score broadcast each time the page resumes.
        IntegralHelper.sendIntegralTotalScoreBroadcast(getActivity());
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (ObjectUtils.isNotNull(scoreReceiver)){
            // Unregistered only in onDestroy, so broadcasts still reach the receiver while the
            // fragment is stopped.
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
        scoreView.setText(String.valueOf(IntegralHelper.getTotalScore())); //积分
    }

    /**
     * 加载热门兑换商品
     */
    private void loadHotGoods(){
        // Typed as an ArrayList of goods so that onResponse can cast data under 1220.
        new HttpRequest().setConfig(new GoodsListRequest()).setResponseType(new TypeToken<ArrayList<IntegralGoodsItemRespEntity>>(){}.getType()).setCallback(this).execute();
    }

    /**
     * 获取商城url: type 1 the mall, 2 one goods' exchange page (url)
     */
    private void exchangeGoods(int type,String url){
        // Both types come back through onResponse as 1212, where the url in the answer is opened.
        new HttpRequest().setConfig(new IntegralRequest(type, url)).setCallback(this).execute();
    }

    // onclick
    private View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View viewTag){
            switch ((viewTag.getId())){
            case R.id.imb_back:
                finish();
                break;
            case R.id.imv_integral_help://积分规则
                NavigationHelper.startDetailActivity(getActivity(), TaskHelpFragment.class.getName(), null);
                break;
            case R.id.rlv_myintegral:
            case R.id.txv_integral_detail://积分明细
                NavigationHelper.openIntegralDetail(getActivity());
                break;
            // Exchange records and gifts are both pages of the mall, whose url the server gives.
            case R.id.txv_integral_exchange_record://兑换记录
            case R.id.txv_integral_to_exchange://去兑换
                // Type 1 asks for the mall url and passes no goods url.
                exchangeGoods(1, null);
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
            // The tag is the entity set in showHotGoods; its exchange page comes back as 1212.
            IntegralGoodsItemRespEntity goodsItemRespEntity = (IntegralGoodsItemRespEntity)viewTag.getTag();
            // Type 2 sends that goods' exchange url.
            exchangeGoods(2, goodsItemRespEntity.getExchangeurl());
        }
    };

    @Override
    public void onResponse(int requestId,String response,RespondEntity baseResponse,Object data,VolleyError error,Object...args){
        // Answers with other ids are ignored.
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

    private void handleGoodsUrlResult(RespondEntity baseResponse,String response){
        try{
            if (baseResponse.isSuccess()){
                JSONObject jsonObject = new JSONObject(response);
                // The string under the top-level "data" key is opened as the page url; optString
                // yields an empty string if the key is missing.
                String totalScore = jsonObject.optString("data");
                NavigationHelper.openInnerWebUrl(getActivity(), totalScore);
            }else{
                // A failed answer only shows a toast; nothing is opened.
                ToastUtils.show("获取商城url失败，点击重试");
            }
        }catch (Exception ex){
            // JSON parse errors are only logged.
            AppLogger.logError(ex.toString());
        }
    }

    /**
     * 初始化热门兑换
     */
    private void showHotGoods(Object data,RespondEntity baseResponse){
        // Nothing is done when the page is not ready, not even hiding the section.
        if (isFragmentPageReady()){
            if (ObjectUtils.isNotNull(data) && baseResponse.isSuccess()){
                ArrayList<IntegralGoodsItemRespEntity> entitys = (ArrayList<IntegralGoodsItemRespEntity>)data;
                View itemView = null;
                ImageView imageView = null;
                TextView titleView = null;
                LinearLayout.LayoutParams layoutParams = null;
                // Converts the 5 dp side margins to pixels: a density of 2.0 gives 10 px on each
                // side.
                float density = activity.getResources().getDisplayMetrics().density;
                for (IntegralGoodsItemRespEntity entity : entitys){
                    itemView = View.inflate(getActivity(), R.layout.item_integral_mine_hot, null);
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Weight 1 on each item shares the container's space equally among the goods.
                    layoutParams.weight = 1;
                    layoutParams.setMargins((int)(5 * density), 0, (int)(5 * density), 0);
                    // hotClickListener reads this entity back to get the exchange url.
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
            // A null intent is ignored. The score is read from IntegralHelper, not from intent
            // extras.
            if (ObjectUtils.isNull(intent)){
                return;
            }
            String action=intent.getAction();
            // Only "ACTION_TOTAL_SCORE" updates the text; scoreView can still be null if a
            // broadcast arrives before initViews runs.
            if ("ACTION_TOTAL_SCORE".equals(action)){
                //update
                if (ObjectUtils.isNotNull(scoreView)){
                    scoreView.setText(String.valueOf(IntegralHelper.getTotalScore())); //积分
                }
            }
        }
    }

}
