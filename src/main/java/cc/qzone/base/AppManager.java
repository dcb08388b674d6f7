/*
 * Keeps a static stack of open screens and the current screen, plus shared helpers: a background
 * LooperThread, a main Handler for delayed actions, preferences, a login gate and app exit.
 * Screens must be pushed with addActivity before most stack methods work. If the stack is null or
 * empty, the exception is logged and a default such as null or false is returned. Every method
 * logs its own exceptions instead of throwing.
 */
package cc.qzone.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.DeviceUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.ui.user.LoginActivity;

import cn.sharesdk.framework.ShareSDK;

import java.util.Stack;

/**
 * 应用管理类
 */
public class AppManager extends Application{
    /**建立一个栈，每加载一个App ，把加入到栈（）*/
    private static Stack<Activity> activityStack;

    /**当前的Activity*/
    private static Activity currentActivity;

    /**
     * Started once, when the class is loaded. A failure to start is logged, and netThread may then
     * be left null.
     */
    public static LooperThread netThread=null;

    /**单例模式中获取唯一的AppManager实例*/
    private static AppManager instance;

    /**系统配置文件*/
    private static SharedPreferences config;

    /**
     * Created during class loading, so it is bound to the looper of the thread that first loads
     * AppManager.
     */
    private static Handler globalHandler=new Handler();

    private static final CommonLog log = LogFactory.createLog("AppManager");

    static{
        try {
            netThread=new LooperThread();
            netThread.start();
        } catch (Exception e) {
            log.e(e);
        }
    }

    private AppManager(){}

    /**单例模式中获取唯一的AppManager实例*/
    public static AppManager getInstance(){
        try {
            // The instance is created on first call.
            if(instance==null) instance=new AppManager();
        } catch (Exception e) {
            log.e(e);
        }
        return instance;
    }

    public SharedPreferences getSharePreferences() {
        try {
            // Re-read from the current screen on each call. If no current screen is set, the error
            // is logged and the last cached value (possibly null) is returned.
            config=currentActivity().getSharedPreferences("Config", Activity.MODE_PRIVATE);
        } catch (Exception e) {
            log.e(e);
        }
        return config;
    }

    public static Handler getGlobalHandler() {
        return globalHandler;
    }

    /**获取上个页面*/
    public Activity getLastActivity() {
        try {
            if(activityStack.size()>1){
                // This is the entry just below the top: with 3 screens it returns index 1.
                return activityStack.get(activityStack.size()-2);
            }
        } catch (Exception e) {
            log.e(e);
        }
        return null;
    }

    /**获取第一个页面*/
    public Activity getFirstActivity() {
        try {
            if(activityStack.size()>=1){
                return activityStack.get(0);
            }
        } catch (Exception e) {
            log.e(e);
        }
        return null;
    }

    /**添加Activity到堆栈*/
    public void addActivity(Activity activity){
        try {
            if(activityStack==null){
                // The stack is created on the first add. Most other methods assume this has
                // already happened.
                activityStack=new Stack<Activity>();
            }
        } catch (Exception e) {
            log.e(e);
        }
        activityStack.add(activity);
    }

    public Activity currentActivity(){
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        AppManager.currentActivity=currentActivity;
    }

    /**移除Activity栈*/
    public void removeActivity(Activity activity){
        if(activity==null){
            return;
        }
        try {
            activityStack.remove(activity);
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**结束当前Activity*/
    public void finishActivity(){
        try {
            // lastElement throws on an empty stack, and that exception is logged.
            Activity activity=activityStack.lastElement();
            finishActivity(activity);
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**处理其它activity，这里只指current之前与之后的，current除外*/
    public void finishAllOtherActivity(){
        try {
            int size=activityStack.size();
            for(int i=0;i<size;i++){
                if(activityStack.get(i)!=currentActivity()){
                    // Finished screens are not removed from the stack here.
                    activityStack.get(i).finish();
                }
            }
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**结束指定Activity*/
    public void finishActivity(Activity activity){
        if(activity==null){
            return;
        }
        try {
            // The screen is removed from the stack before finishing, so the stack no longer lists
            // it.
            activityStack.remove(activity);
            activity.finish();
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**结束指定Activity*/
    public void finishActivity(Class<?> cls){
        try {
            // The loop runs over an array copy because finishActivity(activity) removes entries
            // from the stack during the loop.
            for(Activity activity:activityStack.toArray(new Activity[0])){
                if(activity.getClass().equals(cls) ){
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**结束所有Activity*/
    public void finishAllActivity(){
        try {
            int size=activityStack.size();
            for(int i=0;i<size;i++){
                if(null!=activityStack.get(i))
                    activityStack.get(i).finish();
            }
            // Cleared after every screen has been asked to finish.
            activityStack.clear();
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**退出应用程序*/
    public void AppExit(Context context) {
        try {
            // ShareSDK is stopped before the activities finish and the process exits. Any
            // exception is logged.
            try {
                ShareSDK.stopSDK( AppManager.getInstance());
            } catch (Exception e) {
                log.e(e);
            }
            // Screens are finished first, then the package restart is requested, then the VM
            // exits.
            finishAllActivity();
            ActivityManager activityMgr= (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            log.e(e);
        }
    }

    public interface DelayedAction{
        public void act();
    }

    public void postDelayed(final DelayedAction action,int delayedTime){
        try {
            // delayedTime is in milliseconds. action.act() runs on the globalHandler's thread.
            globalHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    action.act();
                }
            }, delayedTime);
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**未登录时跳转到登录页并返回true*/
    public boolean shouldLoginBeforeActions() {
        try {
            LoginUserDb loginUserDb=LoginUserDb.getInstance();
            // When logged out, the login screen opens from the current screen, and true tells the
            // caller to stop its action.
            if(!loginUserDb.isLogin()){
                Activity activity=AppManager.getInstance().currentActivity();
                Intent intent=new Intent();
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
                // The slide-in animation is applied only on SDK versions above HONEYCOMB_MR2.
                // Older versions use the default transition.
                if(DeviceUtils.getSDKVersionNumber()>Build.VERSION_CODES.HONEYCOMB_MR2)
                    activity.overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom, R.anim.empty_anim);
                return true;
            }
        } catch (Exception e) {
            log.e(e);
        }
        return false;
    }

    public int getActivitySize(){
        int result=0;
        try {
            if(activityStack!=null){
                // Returns 0 until the first screen is added.
                result=activityStack.size();
            }
        } catch (Exception e) {
            log.e(e);
        }
        return result;
    }
}
