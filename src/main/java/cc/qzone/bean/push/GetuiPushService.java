/*
 * Empty subclass of the Getui PushService, passed to the SDK in GetuiManager.initPush.
 */
package cc.qzone.bean.push;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {

}
