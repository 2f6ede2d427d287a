/*
 * Shows the details of one points task. onViewCreated finds the text views, then reads the task id
 * from the fragment arguments, then sends an HTTP request with this fragment as its callback.
 * onResponse hands the parsed TaskDetailEntity to showTaskDetail, which fills the name,
 * description, type and score views. The views must be found before any response can fill them,
 * and the id must be read before the request is built. retry sends the same request again, and the
 * back button closes the page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.TaskDetailEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.TaskDetailRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 描述	             ： 积分任务配置详情
 */
public class IntegralTaskDetailFragment extends MultiStateFragment {
    
    /**声明ID**/
    /**任务配置ID**/
    private int taskId;
    /*-----------声明Views------------*/
    /**标题**/
    private TextView nameView;
    /**类型**/
    private TextView typeView;
    /**积分**/
    private TextView scoreView;
    /**描述**/
    private TextView desView;
    
    /*-----------声明接口对象------------*/
    private OnClickListener backClickListener = new OnClickListener() {
        
    	@Override
        public void onClick(View v)
        {
            // Only the back image button is handled; clicks from any other id fall through and do
            // nothing.
            switch(v.getId())
            {
                case R.id.imb_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up first so that a later response always has fields to write into.
        initViews(view);
        // The id must be in place before loadTaskDetail, because the request is built from it.
        loadArguments();
        loadTaskDetail();
    }
    
    @Override
    protected View onCreateContentView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.frg_task_detail, null, false);
    }
    
    @Override
    protected void retry()
    {
        // retry reuses the taskId already read from the arguments, so it does not reload them.
        loadTaskDetail();
    }
    
    /**
     * @desc     获取任务配置ID
     */
    private void loadArguments()
    {
        // With no arguments, taskId keeps its default of 0.
        Bundle bundle = getArguments();
        if(!ValidateUtils.isNull(bundle))
        {
            // The key must match the one the caller stored; Bundle.getInt returns 0 when the key
            // is missing.
            taskId = bundle.getInt("KEY_TASK_DETAIL");
        }
    }
    
    /**
     * @desc     请求详情
     */
    private void loadTaskDetail()
    {
        // The request is sent only when ValidateUtils accepts the id. Otherwise no response
        // arrives and the page keeps whatever state the base class shows.
        if(!ValidateUtils.isNull(taskId))
        {
            // The TypeToken makes HttpRequest parse the body into a TaskDetailEntity, which is
            // delivered to onResponse as obj.
            new HttpRequest().setRequest(new TaskDetailRequest(taskId))
                    .setType(new TypeToken<TaskDetailEntity>() {}.getType())
                    .setCallback(this)
            .execute();
        }
    }
    
    /**
     * @desc     Init views
     * @param view
     */
    private void initViews(View view)
    {
        /*标题*/
        ((TextView)view.findViewById(R.id.txv_back_title)).setText(R.string.title_task_detail);
        /*任务名称*/
        nameView = (TextView)view.findViewById(R.id.txv_task_detail_name);
        /*积分类型*/
        typeView = (TextView)view.findViewById(R.id.txv_task_detail_type);
        /*任务积分*/
        scoreView = (TextView)view.findViewById(R.id.txv_task_detail_score);
        /*任务描述*/
        desView = (TextView)view.findViewById(R.id.txv_task_detail_des);
        /*返回*/
        view.findViewById(R.id.imb_back).setOnClickListener(backClickListener);
    }
    
    @Override
    public void onResponse(int action, String respCode, RespondEntity respond, Object obj, VolleyError error, Object... args)
    {
        switch(action)
        {
            // Only action 1219 is handled; obj is the entity parsed by the request above.
            case 1219:/*请求详情*/
                showTaskDetail(obj);
                break;
            default:
                break;
        }
    }
    
    /**
     * @desc     显示详情
     * @param obj
     */
    private void showTaskDetail(Object obj)
    {
        // If the page is not ready when the response arrives, nothing is shown or filled.
        if(isFragmentPageReady())
        {
            if(ValidateUtils.isNull(obj))
            {
                // A null result switches to the empty state instead of showing the detail fields.
                showEmptyView();
            }
            else
            {
                // The content view is shown before the fields are filled, so any field skipped
                // below keeps its layout text.
                showContentView();
                /*填充详情数据*/
                TaskDetailEntity taskDetailEntity = (TaskDetailEntity)obj;
                if(!ValidateUtils.isEmpty(taskDetailEntity))
                {
                    /*任务名称*/
                    String taskName = taskDetailEntity.getConfigname();
                    // A blank name, or a missing view, leaves the name view unchanged.
                    if(ValidateUtils.isNotEmpty((Object)taskName) && ValidateUtils.isNotEmpty(nameView))
                    {
                        nameView.setText(taskName);
                    }
                    /*任务描述*/
                    String taskDes = taskDetailEntity.getDescription();
                    if(ValidateUtils.isNotEmpty((Object)taskDes) && ValidateUtils.isNotEmpty(desView))
                    {
                        // The description is parsed as HTML, so markup in it is shown as styled
                        // text instead of raw tags.
                        desView.setText(Html.fromHtml(taskDes));
                    }
                    /*任务类型*/
                    int taskType = taskDetailEntity.getType();
                    if(ValidateUtils.isNotEmpty(taskType) && ValidateUtils.isNotEmpty(typeView))
                    {
                        // Type 1 and type 2 each get their own label. Any other value, for example
                        // 3, falls into the last branch and is shown as a one-time task.
                        if(1 == taskType)/*日常任务*/
                        {
                            typeView.setText("任务性质：日常任务");
                        }
                        else if(2 == taskType)/*进阶任务*/
                        {
                            typeView.setText("任务性质：进阶任务");
                        }
                        else/*一次性任务*/
                        {
                            typeView.setText("任务性质：一次性任务");
                        }
                    }
                    /*任务积分*/
                    scoreView.setText(String.format(getResources().getString(R.string.label_integral_score), taskDetailEntity.getScore()));
                }
            }
        }
    }
}
