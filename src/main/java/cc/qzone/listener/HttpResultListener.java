package cc.qzone.listener;

/**
 * Receives the request result as a single string.
 */
public interface HttpResultListener {
	/**
	 * 网络请求结束返回的监听结果
	 * 
	 * @param result
	 */
	public void httpGetResult(String result);
}
