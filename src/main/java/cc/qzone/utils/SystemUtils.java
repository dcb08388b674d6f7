/*
 * Reads ActivityManager and the application class for service, process, task and activity state.
 * The task checks read at most ten tasks from getRunningTasks and treat the first as the topmost;
 * isAppAlive instead reads state kept by QZoneApplication. Every method is static and keeps no
 * state of its own.
 */
package cc.qzone.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cc.qzone.app.QZoneApplication;

import com.tellelix.base.BaseActivity;

import java.util.List;

public class SystemUtils
{
    /**
     * @param context      Context
     * @param serviceClass Class<? extends Service>
     * @return 服务是否运行
     */
    public static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass)
    {
        // Up to 1024 running services are listed; a match needs the service's fully qualified
        // class name to equal the given class's name exactly.
        List<ActivityManager.RunningServiceInfo> services = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(1024);
        for (int i = 0; i < services.size(); i++)
        {
            if (serviceClass.getName().equals(services.get(i).service.getClassName().toString()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @param context     Context
     * @param packageName packageName
     * @return 应用状态：0 已被杀死，1 前台，2 后台，-1 未知
     */
    public static int isAppAlive(Context context, String packageName, Handler handler)
    {
        // The checks run in a fixed priority: killed returns 0 before background (2) and
        // foreground (1) are checked, and -1 only results when none of the three flags is set.
        if (QZoneApplication.isAppKilled())
        {
            return 0;
        }
        if (QZoneApplication.isAppBackground())
        {
            return 2;
        }
        if (QZoneApplication.isAppForeground())
        {
            return 1;
        }
        return -1;
    }

    /**
     * @param context     Context
     * @param packageName packageName
     * @return 最上层packageName
     */
    public static boolean isLastActivityStackOwn(Context context, String packageName)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskns = null;
        if (am != null)
        {
            // Ten tasks are requested, but only the first, topmost entry is examined below.
            taskns = am.getRunningTasks(10);
        }
        if (taskns == null)
        {
            return false;
        }
        if (taskns.size() < 1)
        {
            return false;
        }
        // True only when the top task's top activity belongs to packageName and that task holds
        // more than one activity.
        return (taskns.get(0).topActivity).getPackageName().equals(packageName) && taskns.get(0).numActivities > 1;
    }

    /**
     * @param context       Context
     * @param activityClass Class<? extends BaseActivity>
     * @return 是否位于顶部
     */
    public static boolean isTopActivity(Context context, Class<? extends BaseActivity> activityClass)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskns = null;
        if (am != null)
        {
            taskns = am.getRunningTasks(10);
        }
        if (taskns == null)
        {
            return false;
        }
        if (taskns.size() < 1)
        {
            return false;
        }
        // The top task's top activity must have exactly the given class's fully qualified name.
        return (taskns.get(0).topActivity).getClassName().equals(activityClass.getName());
    }

    /**
     * @param context     Context
     * @param packageName packageName
     * @return 进程是否活着
     */
    public static boolean isProessRunning(Context context, String packageName)
    {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : lists)
        {
            // Exact name comparison, so a process whose name adds a suffix to the package name
            // does not count. The loop keeps scanning after a match, but the result stays true.
            if (appProcess.processName.equals(packageName))
            {
                isRunning = true;
            }
        }
        return isRunning;
    }

    /**
     * @param context       Context
     * @param activityClass Class<?>
     * @return 是否为某个任务栈的根Activity
     */
    public static boolean isExsitMianActivity(Context context, Class<?> activityClass)
    {
        // The explicit intent is resolved to the ComponentName the system would launch; if nothing
        // resolves, the activity cannot be a task's root and the method returns false.
        ComponentName componentName = new Intent(context, activityClass).resolveActivity(context.getPackageManager());
        if (componentName == null)
            return false;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo taskInfo1 : mActivityManager.getRunningTasks(10))
        {
            // baseActivity is the activity at the root of each task, so this matches a task
            // started by that activity, not one where it only sits on top.
            if (taskInfo1.baseActivity.equals(componentName))
            {
                return true;
            }
        }
        return false;
    }

}
