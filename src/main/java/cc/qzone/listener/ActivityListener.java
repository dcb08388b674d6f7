/*
 * Single-method callback through which a component hands a user id to its host.
 */
package cc.qzone.listener;

public interface ActivityListener {
 
	
	public void homePageClick(String userId);
}
