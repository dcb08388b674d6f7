/*
 * Holds one saved account: a name, id, number, password, avatar, an int type, a last-modified time
 * and an optional Long id. Instances are built partly or fully through three constructors or
 * setters. compareTo sorts them so that larger lastModifyTime values come first.
 */
package cc.qzone.bean.user;

import android.support.annotation.NonNull;

/**
 * UserAccount Class是用户账号实体类
 */
public class UserAccount implements Comparable<UserAccount> {

    /**
     * These are int codes for accountType, but nothing in this class ties accountType to them, so
     * any int can be stored.
     */
    public static final int QZONE = 1;
    public static final int QQ = 2;
    public static final int WX = 3;
    public static final int WB = 4;

    /**
     * Boxed, so it stays null until set; only the eight-argument constructor and setId fill it.
     */
    private Long id;
    private String accountName;
    private String accountId;
    private String accountNumber;
    private String accountPassword;
    private String accountAvartar;
    private int accountType;
    /**
     * compareTo orders by this field alone, so two accounts with the same time compare as 0 even
     * if every other field differs.
     */
    private long lastModifyTime;

    public UserAccount() {
    }


    /**
     * Leaves id, accountNumber and accountPassword null and lastModifyTime at 0, so such an
     * account sorts after any account with a positive time.
     */
    public UserAccount(String accountName, String accountId, String accountAvartar, int accountType) {
        this.accountName = accountName;
        this.accountId = accountId;
        this.accountAvartar = accountAvartar;
        this.accountType = accountType;
    }

    /**
     * Sets everything except id, which stays null.
     */
    public UserAccount(String accountName, String accountId, String accountNumber, String accountPassword, String accountAvartar, int accountType, long lastModifyTime) {
        this.accountName = accountName;
        this.accountId = accountId;
        this.accountNumber = accountNumber;
        this.accountPassword = accountPassword;
        this.accountAvartar = accountAvartar;
        this.accountType = accountType;
        this.lastModifyTime = lastModifyTime;
    }

    /**
     * Takes accountId before accountName, the reverse of the seven-argument constructor, so
     * swapping these two String arguments still compiles but fills the wrong fields.
     */
    public UserAccount(Long id, String accountId, String accountName, String accountNumber, String accountPassword, String accountAvartar, int accountType, long lastModifyTime) {
        this.id = id;
        this.accountId = accountId;
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.accountPassword = accountPassword;
        this.accountAvartar = accountAvartar;
        this.accountType = accountType;
        this.lastModifyTime = lastModifyTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountPassword() {
        return accountPassword;
    }

    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }

    public String getAccountAvartar() {
        return accountAvartar;
    }

    public void setAccountAvartar(String accountAvartar) {
        this.accountAvartar = accountAvartar;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    // newest first
    @Override
    public int compareTo(@NonNull UserAccount another) {
        // Returns -1 when this time is larger. With this at 200 and another at 100, this sorts
        // first. Equal times give 0, so a stable sort such as Collections.sort keeps their input
        // order.
        if (another.getLastModifyTime() < this.getLastModifyTime()) {
            return -1;
        } else if (another.getLastModifyTime() > this.getLastModifyTime()) {
            return 1;
        }
        return 0;
    }
}
