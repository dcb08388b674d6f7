/*
 * Holds one message entry: its id, the posting user's summary, the text, an add time, a quoted id
 * and an int top flag. It exposes plain getters and setters with no checks or conversions, so
 * every field is null or 0 until set.
 */
package cc.qzone.bean;

public class LeaveMessage {

    private String id;
    private SimpleUserBean user_info;
    private String message;
    private String add_time;
    private String quote_id;
    /**
     * Kept as an int rather than a boolean; this class gives no meaning to its values.
     */
    private int is_top;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SimpleUserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(SimpleUserBean user_info) {
        this.user_info = user_info;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(String quote_id) {
        this.quote_id = quote_id;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }
}
