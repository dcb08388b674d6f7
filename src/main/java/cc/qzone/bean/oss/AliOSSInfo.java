/*
 * Plain holder for a status code and four strings: access key id, access key secret, expiration
 * and security token, each with a getter and setter.
 */
package cc.qzone.bean.oss;

public class AliOSSInfo {
    /**
     * 200 is the HTTP success status, kept for comparing with getStatusCode; this class never
     * checks it itself.
     */
    public static final int CODE_OK = 200;

    private int StatusCode;
    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * Expiration is kept as the raw string, with no parsing or expiry check here.
     */
    private String Expiration;
    private String SecurityToken;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

}
