package cc.qzone.bean.search;

/**
 * A hot search word as the server lists it: the word and whether it is marked hot (1).
 */
public class SearchHotkeyword {
    private String keyword;
    private int is_hot;

    public String getKeyword() {
        return keyword;
    }

    public int getIs_hot() {
        return is_hot;
    }
}
