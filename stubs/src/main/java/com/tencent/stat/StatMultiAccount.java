// Stand-in for Tencent MTA statistics (com.tencent.stat.StatMultiAccount): an account that the
// app reports with its times.
package com.tencent.stat;

public class StatMultiAccount {
    public enum AccountType {
        CUSTOM, GUEST_MODE
    }

    private final AccountType type;
    private final String account;
    private long lastTimeSec;
    private long expireTimeSec;

    public StatMultiAccount(AccountType type, String account) {
        this.type = type;
        this.account = account;
    }

    public void setLastTimeSec(long lastTimeSec) {
        this.lastTimeSec = lastTimeSec;
    }

    public void setExpireTimeSec(long expireTimeSec) {
        this.expireTimeSec = expireTimeSec;
    }
}
