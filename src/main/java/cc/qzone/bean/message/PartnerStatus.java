/*
 * Lists partner relation states, each with a numeric code and a display name.
 */
package cc.qzone.bean.message;

/**
 * 搭档状态
 */

public enum PartnerStatus {
    inviting(0, "邀请中"),
    refuse(1, "已拒绝"),
    agree(2, "已同意"),
    free(3, "解除关系");

    public int status = 3;
    public String statusName = "解除关系";

    PartnerStatus(int status, String statusName) {
        this.status = status;
        this.statusName = statusName;
    }

    /**
     * Returns the name of the first constant whose code matches, so 2 gives "已同意"; an unknown code
     * such as 7 gets "解除关系".
     */
    public static String getStatusName(int status) {
        for (PartnerStatus statusType : PartnerStatus.values()) {
            if (status == statusType.status) {
                return statusType.statusName;
            }
        }
        return "解除关系";
    }

    public int getStatus() {
        return status;
    }

    /**
     * Setters change the shared enum constant, so every later lookup sees the new value.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
