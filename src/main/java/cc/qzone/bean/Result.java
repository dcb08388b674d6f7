package cc.qzone.bean;

/**
 * Reply envelope of the API: status (1 success, 0 failure, -1 token expired or not logged in), a
 * business code, a message and the payload in data.
 */
public class Result<T> {
    private int status;
    private int code;
    private String msg;
    private T data;

    public boolean isSuc() {
        return status == 1;
    }

    public boolean isTokenExpired() {
        return status == -1;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
