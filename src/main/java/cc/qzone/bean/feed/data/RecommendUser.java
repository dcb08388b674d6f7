/*
 * Wraps a list of users as one feed item whose item type and feed type are both 5. It never
 * expands: isExpanded is false, level is 0 and getSubItems returns null, while setExpanded and
 * setFeedType ignore their arguments.
 */
package cc.qzone.bean.feed.data;

import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.user.UserInfo;

import java.util.List;

public class RecommendUser implements IFeed {

    private List<UserInfo> users;


    public RecommendUser() {
    }

    public RecommendUser(List<UserInfo> users) {
        this.users = users;
    }

    public List<UserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfo> users) {
        this.users = users;
    }

    @Override
    public void setExpanded(boolean expanded) {

    }

    @Override
    public boolean isExpanded() {
        return false;
    }


    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 5;
    }


    @Override
    public int getFeedType() {
        // Fixed at 5 and not changed by setFeedType.
        return 5;
    }

    @Override
    public void setFeedType(int type) {

    }

    @Override
    public List getSubItems() {
        return null;
    }


}
