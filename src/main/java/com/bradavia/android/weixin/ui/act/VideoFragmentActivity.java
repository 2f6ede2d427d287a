/*
 * Hosts one detail fragment at a time inside a GestureLayout, chosen either by a scheme URI
 * starting with "jianeng" or by a fragment class name and arguments in the intent extras. A
 * matching scheme intent is turned into a NavigationHelper call and the activity then finishes;
 * any other scheme finishes it at once. currentFragment and the layout's gesture callback change
 * together in showFragment, onNewIntent and onBackPressed. The callback is the fragment itself
 * when it implements GestureResultImpl and is neither CommonWebViewFragment nor HelperFragment,
 * and is cleared otherwise. Activity results are forwarded to currentFragment.
 */
package com.bradavia.android.weixin.ui.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.impl.GestureResultImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.base.BaseFragmentActivity;
import com.bradavia.android.weixin.ui.frg.CommonWebViewFragment;
import com.bradavia.android.weixin.ui.frg.HelperFragment;
import com.bradavia.android.weixin.util.MiuiChecker;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.GestureLayout;
import com.jcvideoplayer_lib.g;
import com.tandy.android.fw2.http.RequestManager;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 二级页面容器（包含手势关闭）
 */
public class VideoFragmentActivity extends BaseFragmentActivity{
    private GestureLayout contentLayout;

    /**
     * The fragment last shown or found on top; it receives forwarded activity results.
     */
    private Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState){
        // The theme is applied before window features are requested and before super.onCreate.
        ThemeHelper.applyTheme(this);

        /*在super.onCreate之前调用该方法*/
        if(getIntent().getBooleanExtra("fullscreen", false)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // Requested on every API level from Honeycomb upward except 19.
        if(Build.VERSION.SDK_INT != 19 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            requestWindowFeature(10);
        }

        super.onCreate(savedInstanceState);
        contentLayout = new GestureLayout(this);
        contentLayout.setBackgroundDrawable(null);
        // The layout gets the frl_detail id so that fragment transactions can target it.
        contentLayout.setId(R.id.frl_detail);
        setContentView(contentLayout);

        // True means a scheme URI was handled and the activity has already finished, so no
        // fragment is shown.
        if(!handleSchemeIntent()){
            Intent intent = getIntent();
            String fragmentName = intent.getStringExtra("KEY_FRAGMENT_NAME");
            Bundle arguments = intent.getBundleExtra("KEY_FRAGMENT_ARGUMENTS");

            // A missing or empty name shows nothing and leaves the layout empty.
            if(ValidateUtils.isNotNull(fragmentName) && !"".equals(fragmentName)){
                showFragment(fragmentName, arguments);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        String fragmentName = intent.getStringExtra("KEY_FRAGMENT_NAME");
        Bundle arguments = intent.getBundleExtra("KEY_FRAGMENT_ARGUMENTS");
        // If instantiation fails this is null and the intent is ignored.
        Fragment fragment = instantiateFragment(fragmentName, arguments);

        if(fragment != null){
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Unlike showFragment, this adds on top and records a back-stack entry, so back
            // returns to the previous fragment.
            ft.add(R.id.frl_detail, fragment, fragmentName);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
            currentFragment = fragment;
            contentLayout.setGestureActionCallBack(fragment instanceof GestureResultImpl
                    && !fragment.getClass().getName().equals(CommonWebViewFragment.class.getName())
                    && !fragment.getClass().getName().equals(HelperFragment.class.getName()) ? (GestureResultImpl)fragment : null);
        }
    }

    @Override
    public void onBackPressed(){
        g.p();
        // The superclass pops the back stack, or finishes when it is empty; then the fragment now
        // on top takes over the gesture callback.
        super.onBackPressed();
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.frl_detail);
        contentLayout.setGestureActionCallBack(currentFragment instanceof GestureResultImpl
                && !currentFragment.getClass().getName().equals(CommonWebViewFragment.class.getName())
                && !currentFragment.getClass().getName().equals(HelperFragment.class.getName()) ? (GestureResultImpl)currentFragment : null);
    }

    @Override
    protected void applyTheme(){
        setTheme(ThemeHelper.isNightMode() ? R.style.DetailThemeNight : R.style.DetailTheme);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
        g.p();
    }

    @Override
    protected void onDestroy(){
        // Cancels pending requests registered with this activity.
        RequestManager.cancelAll(this);
        g.p();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if(ValidateUtils.isNotNull(currentFragment)){
            // Results are forwarded to the fragment as well.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int obtainStatusBarColor(){
        // Night mode uses bg_gray_night; in day mode MIUI gets bg_statu_bar and every other system
        // also gets bg_gray_night.
        return ThemeHelper.isNightMode() ? getResources().getColor(R.color.bg_gray_night) : MiuiChecker.isMiui() ? getResources().getColor(R.color
                .bg_statu_bar) : getResources().getColor(R.color.bg_gray_night);
    }

    @Override
    public void initSystemStatuBarStyleForKitkat(){
        if(ThemeHelper.isNightMode()){
            super.initSystemStatuBarStyleForKitkat();
        }else{
            // In day mode the dark status-bar mode is set before the base class styles the bar.
            setStatusBarDarkMode(true);
            super.initSystemStatuBarStyleForKitkat();
        }
    }

    @Override
    public void initSystemStatuBarStyleForLollipop(){
        if(ThemeHelper.isNightMode()){
            super.initSystemStatuBarStyleForLollipop();
        }else{
            setStatusBarDarkMode(true);
            super.initSystemStatuBarStyleForLollipop();
        }
    }

    @Override
    public View obtainStatusBarView(){
        return contentLayout;
    }

    /**
     * 显示Frament
     */
    private void showFragment(String fragmentName, Bundle arguments){
        // Reuses a fragment already tagged with this name, otherwise creates one; replace removes
        // whatever frl_detail held, and no back-stack entry is added.
        FragmentManager fm = getSupportFragmentManager();
        currentFragment = fm.findFragmentByTag(fragmentName);
        if(ValidateUtils.isNull(currentFragment)){
            currentFragment = instantiateFragment(fragmentName, arguments);
        }
        if(ValidateUtils.isNotNull(currentFragment)){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frl_detail, currentFragment, fragmentName);
            ft.commitAllowingStateLoss();
            if(currentFragment instanceof GestureResultImpl
                    && !currentFragment.getClass().getName().equals(CommonWebViewFragment.class.getName()) && !currentFragment.getClass().getName().equals
                    (HelperFragment.class.getName())){
                contentLayout.setGestureActionCallBack((GestureResultImpl)currentFragment);
            }else{
                contentLayout.setGestureActionCallBack(null);
            }
        }
    }

    /**
     * Instantiate fragment by name
     */
    private Fragment instantiateFragment(String fragmentName, Bundle arguments){
        Fragment fragment = null;

        try{
            // Any exception, such as an unknown class name, leaves the result null; callers check
            // for null.
            fragment = Fragment.instantiate(this, fragmentName, arguments);
        }catch(Exception e){
            e.printStackTrace();
        }

        return fragment;
    }

    /**
     * 分析跳转代码
     */
    private boolean handleSchemeIntent(){
        // Returns true only when a "jianeng" scheme was handled. The host picks the screen and the
        // "id" query value is parsed as an int; for example host articledetail with id=42 opens
        // article 42.
        boolean flag = false;
        Intent intent = getIntent();

        if(!ValidateUtils.isNull(intent)){
            String scheme = intent.getScheme();

            if(!ValidateUtils.isEmpty(scheme)){
                if(!scheme.startsWith("jianeng")){
                    // Any other non-empty scheme closes the activity but still returns false.
                    finish();
                }else{
                    try{
                        Uri uri = intent.getData();
                        String host = uri.getHost();

                        if(ValidateUtils.isEmpty(host)){
                            // An empty host returns false without finishing.
                            return flag;
                        }

                        if("articledetail".equals(host)){
                            NavigationHelper.openArticle(this, Integer.parseInt(uri.getQueryParameter("id")), "");
                        }else if("wxdetail".equals(host)){
                            NavigationHelper.openMicrnoArticleList(this, Integer.parseInt(uri.getQueryParameter("id")));
                        }else if("appdetail".equals(host)){
                            NavigationHelper.openAppRecommendDetail(this, Integer.parseInt(uri.getQueryParameter("id")));
                        }else if("specialdetail".equals(host)){
                            NavigationHelper.openSpecialDetail(this, Integer.parseInt(uri.getQueryParameter("id")));

                        }else{
                            // An unknown host shows an update-required toast; the activity still
                            // finishes below.
                            ToastUtils.showToast("当前版本不支持该操作，请更新至最新版本~");
                        }
                    }catch(Exception e){
                        // A missing or non-numeric id throws here; the error is logged, and the
                        // activity still finishes and returns true.
                        AppLogger.logError(e.toString());
                    }
                    finish();
                    flag = true;
                }
            }
        }
        return flag;
    }
}
