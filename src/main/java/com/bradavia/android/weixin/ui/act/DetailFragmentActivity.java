/*
 * Hosts one fragment, chosen by class name from the launching intent, inside a gesture-aware root
 * layout, or turns a deep-link intent into navigation and closes. onCreate sets the theme and
 * window features, installs a GestureLayout as both content view and fragment container, then
 * calls handleSchemeIntent. Only when that returns false does it read KEY_FRAGMENT_NAME and
 * KEY_FRAGMENT_ARGUMENTS and call openFragment. openFragment stores the hosted fragment in
 * currentFragment, which onBackPressed and onActivityResult then forward to. Theme and status bar
 * overrides each branch on ThemeHelper.isNightMode().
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
import com.bradavia.android.weixin.ui.frg.MyInfoEditFragment;
import com.bradavia.android.weixin.util.MiuiChecker;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.GestureLayout;
import com.jcvideoplayer_lib.g;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 详细页的通用容器-fragment存放在这页面
 *
 */
public class DetailFragmentActivity extends BaseFragmentActivity {
    private Fragment currentFragment;
    private GestureLayout contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	ThemeHelper.applyTheme(this);
        // requestWindowFeature must be called before any content is set, so every window flag and
        // feature is requested here, ahead of super.onCreate and setContentView.
        if (getIntent().getBooleanExtra("fullscreen",false)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Overlay action mode is requested on API 11 and up except exactly KitKat (19). For
        // example, SDK 21 requests it, while SDK 19 and SDK 10 do not.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT
        		 && Build.VERSION.SDK_INT >= 11){
        	requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        }
        super.onCreate(savedInstanceState);

        // The root layout doubles as the fragment container: giving it the id R.id.frl_detail lets
        // openFragment's replace target it, and obtainStatusBarView returns the same view.
        contentView = new GestureLayout(this);
        contentView.setBackgroundDrawable(null);
        contentView.setId(R.id.frl_detail);

        setContentView(contentView);
        
        // When handleSchemeIntent returns true, the activity is already finishing and the fragment
        // extras are not read.
        if(!handleSchemeIntent()){
        	Intent  intent = getIntent();

            String  fragmentName = intent.getStringExtra("KEY_FRAGMENT_NAME");
            Bundle  fragmentArguments = intent.getBundleExtra("KEY_FRAGMENT_ARGUMENTS");
            
            // A null or empty name opens nothing and leaves the container blank. Null arguments
            // are passed on unchanged.
            if (ValidateUtils.isNotNull((Object) fragmentName) && !"".equals(fragmentName)) {
                openFragment(fragmentName, fragmentArguments);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the hosted fragment is a MyInfoEditFragment with unsaved changes, back shows its save
        // dialog and the activity stays. Every other case uses the default back handling.
        if (currentFragment instanceof MyInfoEditFragment && ValidateUtils.isNotNull(currentFragment) &&
                ((MyInfoEditFragment) currentFragment).hasUnsavedChanges()) {
            ((MyInfoEditFragment) currentFragment).showSaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void applyTheme() {
        setTheme(ThemeHelper.isNightMode()? R.style.DetailThemeNight : R.style.DetailTheme);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        g.p();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results delivered to the activity are also passed to the single hosted fragment, when
        // there is one.
        if (ValidateUtils.isNotNull(currentFragment)) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int obtainStatusBarColor() {
        // Night mode uses bg_gray_night. Day mode uses bg_statu_bar only on MIUI; on other systems
        // it also uses bg_gray_night.
        return ThemeHelper.isNightMode() ?
                getResources().getColor(R.color.bg_gray_night) : MiuiChecker.isMiui() ?
                getResources().getColor(R.color.bg_statu_bar) : getResources().getColor(R.color.bg_gray_night);
    }

    @Override
    public void initSystemStatuBarStyleForKitkat() {
        if (ThemeHelper.isNightMode()) {
            super.initSystemStatuBarStyleForKitkat();
        } else {
            // In day mode, dark status bar mode is switched on before the base styling runs. Night
            // mode uses the base styling alone.
            setStatusBarDarkMode(true);
            super.initSystemStatuBarStyleForKitkat();
        }
    }

    @Override
    public void initSystemStatuBarStyleForLollipop() {
        if (ThemeHelper.isNightMode()) {
            super.initSystemStatuBarStyleForLollipop();
        } else {
            // Same day/night split as the KitKat variant above.
            setStatusBarDarkMode(true);
            super.initSystemStatuBarStyleForLollipop();
        }
    }

    @Override
    public View obtainStatusBarView() {
        return contentView;
    }

    /**
     * 打开指定fragment
     *
     * @param fragmentName
     * @param arguments
     */
    private void openFragment(final String fragmentName, final Bundle arguments) {
        //先查找是否已打开，不重复打开
        final FragmentManager manager = getSupportFragmentManager();

        // Fragments are tagged with their class name, so a fragment already held by the manager
        // under that tag is reused instead of being instantiated again.
        currentFragment = manager.findFragmentByTag(fragmentName);

        if (ValidateUtils.isNull(currentFragment)) {
            // 实例化指定的fragment
            currentFragment = instantiateFragment(fragmentName, arguments);
        }

        // If instantiation failed, currentFragment stays null, nothing is committed, and the
        // gesture callback keeps its previous value.
        if (ValidateUtils.isNotNull(currentFragment)){
            // 添加fragment
            final FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(R.id.frl_detail, currentFragment, fragmentName);
            // commitAllowingStateLoss lets the replace go through even after the activity's state
            // has been saved, at the cost of the transaction possibly not being restored.
            ft.commitAllowingStateLoss();
            // Fragments implementing GestureResultImpl receive gesture callbacks, except
            // CommonWebViewFragment and HelperFragment. Those two are excluded by exact class
            // name, so their subclasses still receive callbacks. All other fragments clear the
            // callback with null.
            if(currentFragment instanceof GestureResultImpl
                    && !currentFragment.getClass().getName().equals(CommonWebViewFragment.class.getName())
                    && !currentFragment.getClass().getName().equals(HelperFragment.class.getName())){
                contentView.setGestureActionCallBack((GestureResultImpl)currentFragment);
            }else{
            	contentView.setGestureActionCallBack(null);
            }
        }
    }

    /**
     * 实例化指定的fragment
     *
     * @param fragmentName
     * @param arguments
     * @return
     */
    private Fragment instantiateFragment(final String fragmentName, final Bundle arguments) {
        Fragment result = null;
        try {
            // Fragment.instantiate loads the class by name and attaches the arguments. Any
            // failure, such as an unknown class name, is printed and yields null.
            result = Fragment.instantiate(this, fragmentName, arguments);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 处理带有scheme的intent
     * @return true跳转过
     */
    private boolean handleSchemeIntent(){
    	boolean result = false;
    	Intent intent = getIntent();
    	if(!ValidateUtils.isNull(intent)){
    		String scheme = intent.getScheme();
    		if(!ValidateUtils.isEmpty((Object) scheme)){
    			// Any other scheme finishes the activity but leaves result false.
    			if(0 != scheme.indexOf("jianeng")){//不以jianeng开头
    				finish();
    			}else{
    				try{
    					Uri uri = intent.getData();
    					String host = uri.getHost();
    					// Each known host reads an integer "id" query parameter and passes it to
    					// NavigationHelper, while unknown hosts show a toast. In both cases result
    					// becomes true and the activity finishes. An empty host returns false
    					// without finishing.
    					if(!ValidateUtils.isEmpty((Object) host)){
            				if("articledetail".equals(host)){
            					// A missing or non-numeric id makes parseInt throw, which the
            					// catch below handles.
            					int id = Integer.parseInt(uri.getQueryParameter("id"));
            					NavigationHelper.openArticle(this, id, "");
                		    }else if("wxdetail".equals(host)){
                		    	int id = Integer.parseInt(uri.getQueryParameter("id"));
                		    	NavigationHelper.openMicrnoArticleList(this, id);
                		    }else if("appdetail".equals(host)){
                		    	int id = Integer.parseInt(uri.getQueryParameter("id"));
                		    	NavigationHelper.openAppRecommendDetail(this, id);
                		    }else if("specialdetail".equals(host)){
                		    	int id = Integer.parseInt(uri.getQueryParameter("id"));
                		    	NavigationHelper.openSpecialDetail(this, id);
                		    }else{
                		    	ToastUtils.show("当前版本不支持该操作，请更新至最新版本~");
                		    }
            				result = true;
        					finish();
        				}
    				}catch(Exception e){
    					// Any failure in this block, such as a null Uri or a bad id, is logged.
    					// The activity then finishes and returns true, so onCreate opens no
    					// fragment.
    					AppLogger.logError(e.toString());
    					finish();
    					result = true;
    				}
    			}
    		}
    	}
    	return result;
    }
}
