/*
 * Supplies a PushCallback for the mcssdk push SDK, which reports the results of its asynchronous
 * operations through it. Only the register callback acts on the result. On code 0 it binds the
 * current uid as the push account when one exists, and reports the register id to the server with
 * the brand. Every other callback only logs, labelling the entry as success or failure by its
 * code, and two callbacks have empty bodies. getInstance returns a new object each time, so each
 * caller holds its own callback.
 */
package cc.qzone.receiver;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cc.qzone.app.UserManager;
import cc.qzone.bean.push.OPushManager;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.Arrays;
import java.util.List;

public class OPushMessageReceiver {
    /**
     * Built once per receiver object; getPushCallback returns this same instance.
     */
    private PushCallback mPushCallback = new PushAdapter() {

        /**
         注册异步回调
         @param responseCode 注册结果
         @param registerID   注册ID
         */
        @Override
        public void onRegister(int responseCode, String registerID) {
            // A code of 0 means registration succeeded; otherwise the registerID parameter is
            // logged as the message.
            if (responseCode == 0) {
                /**注册成功**/
                Log.i("消息通知,注册成功", "registerId:" + registerID);

                String uid = UserManager.getInstance().getUid();

                // The account is bound only for a logged-in, non-empty uid, while the report below
                // depends on the register id alone.
                if (!TextUtils.isEmpty(uid)) {
                    PushManager.getInstance().setUserAccount(uid);
                }

                if (!TextUtils.isEmpty(registerID)) {
                    // Sent when the register id is non-empty, even if uid is empty; slot order
                    // matches the Xiaomi report, with uid first and fifth and the id third.
                    OPushManager.getInstance().postRegid(uid, "", registerID, "", uid, "", Build.BRAND);
                }

            } else {
                /**注册失败**/
                Log.i("消息通知,注册失败", "code=" + responseCode + ",msg=" + registerID);
            }
        }

        /**
         * 注销异步回调
         * @param code 注销结果
         */
        @Override
        public void onUnRegister(int code) {
            // Only logging here: code 0 is treated as a successful unregister, and anything else
            // as a failure.
            if (code == 0) {
                /** 注销成功 **/
                Log.i("消息通知,注销成功", "code=" + code);
            } else {
                /** 注销失败 **/
                Log.i("消息通知,注销失败", "code=" + code);
            }
        }

        /**
         * 获取别名异步回调
         * @param code 获取结果
         * @param subscribeResults 获取返回信息实体
         */
        @Override
        public void onGetAliases(int code, List<SubscribeResult> subscribeResults) {
            // Each subscription callback below follows this shape: code 0 logs the result list
            // through Arrays.toString, and any other code logs the code alone.
            if (code == 0) {
                /** 获取成功 **/
                Log.i("消息通知,获取别名成功", "code=" + code + ",msg=" + Arrays.toString(subscribeResults.toArray()));
            } else {
                /** 获取失败 **/
                Log.i("消息通知,获取别名失败", "code=" + code);
            }
        }

        /**
         * 设置别名异步回调
         * @param code 设置结果
         * @param subscribeResults 设置返回信息实体
         */
        @Override
        public void onSetAliases(int code, List<SubscribeResult> subscribeResults) {
            // Setting aliases logs under its own tag but otherwise matches the alias lookup above.
            if (code == 0) {
                /** 设置成功 **/
                Log.i("消息通知,设置别名成功", "code=" + code + ",msg=" + Arrays.toString(subscribeResults.toArray()));
            } else {
                /** 设置失败 **/
                Log.i("消息通知,设置别名失败", "code=" + code);
            }

        }

        /**
         * 删除别名异步回调
         * @param code 删除结果
         * @param subscribeResults 删除返回信息实体
         */
        @Override
        public void onUnsetAliases(int code, List<SubscribeResult> subscribeResults) {
            // Removing aliases follows the same code 0 test; the results are printed only on
            // success.
            if (code == 0) {
                /** 删除成功 **/
                Log.i("消息通知,取消别名成功", "code=" + code + ",msg=" + Arrays.toString(subscribeResults.toArray()));
            } else {
                /** 删除失败 **/
                Log.i("消息通知,取消别名失败", "code=" + code);
            }
        }

        /**
         * 设置标签异步回调
         * @param code 设置结果
         * @param subscribeResults 设置返回信息实体
         */
        @Override
        public void onSetTags(int code, List<SubscribeResult> subscribeResults) {
            // The tag callbacks mirror the alias ones and differ only in their log labels.
            if (code == 0) {
                /** 设置标签成功 **/
                Log.i("消息通知,设置标签成功", "code=" + code + ",msg=" + Arrays.toString(subscribeResults.toArray()));
            } else {
                /** 设置失败 **/
                Log.i("消息通知,设置标签失败", "code=" + code);
            }
        }

        /**
         * 取消标签异步回调
         * @param code 取消结果
         * @param subscribeResults 取消返回信息实体
         */
        @Override
        public void onUnsetTags(int code, List<SubscribeResult> subscribeResults) {
            // On failure only the code is logged, because the result list is not printed there.
            if (code == 0) {
                /** 取消标签成功 **/
                Log.i("消息通知,取消标签成功", "code=" + code + ",msg=" + Arrays.toString(subscribeResults.toArray()));
            } else {
                /** 取消标签失败 **/
                Log.i("消息通知,取消标签失败", "code=" + code);
            }
        }

        /**
         * 获取标签异步回调
         * @param code 获取结果
         * @param subscribeResults 设置返回信息实体
         */
        @Override
        public void onGetTags(int code, List<SubscribeResult> subscribeResults) {
            // Tag lookup uses the same success test; this callback, like the others, does not
            // store the results.
            if (code == 0) {
                /** 获取成功 **/
                Log.i("消息通知,获取标签成功", "code=" + code + ",msg=" + Arrays.toString(subscribeResults.toArray()));
            } else {
                /** 获取失败 **/
                Log.i("消息通知,获取标签失败", "code=" + code);
            }
        }

        /**
         * 通知状态异步回调
         * @param code 设置结果
         * @param status 用户通知开关总状态
         */
        @Override
        public void onGetNotificationStatus(int code, int status) {
            // Both values must be 0 to be logged as normal; for example, code 0 with status 1 is
            // logged as an error, and both values are shown.
            if (code == 0 && status == 0) {
                /** 状态正常 **/
                Log.i("消息通知,状态正常", "code=" + code + ",status=" + status);
            } else {
                /** 状态错误 **/
                Log.i("消息通知,状态错误", "code=" + code + ",status=" + status);
            }
        }

        /**
         * 获取推送状态异步回调
         * @param code     获取结果
         * @param status   拉取状态
         */
        @Override
        public void onGetPushStatus(int code, int status) {

        }

        /**
         * 获取设置按时发送异步回调
         * @param code 设置结果
         * @param pushTime 推送时间
         */
        @Override
        public void onSetPushTime(int code, String pushTime) {

        }
    };

    /**
     * Despite the name this is not a singleton; two calls return two distinct objects, each with
     * its own callback.
     */
    public static OPushMessageReceiver getInstance() {
        return new OPushMessageReceiver();
    }

    /**
     * Returns the field built at construction, so repeated calls on one object give the same
     * callback.
     */
    public PushCallback getPushCallback() {
        return mPushCallback;
    }
}
