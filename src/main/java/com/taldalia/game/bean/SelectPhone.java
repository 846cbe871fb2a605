/*
 * One saved account entry: id, name, password, token and user type as strings, with getters and
 * setters and no validation.
 */
package com.taldalia.game.bean;

/**
 * 已保存的账号 (saved account, kept by SharedPreferencesUtils as JSON).
 */
public class SelectPhone {
    /**
     * All five fields start null and no setter checks its argument, so an entry may lack any of
     * them.
     */
    private String account_id;
    private String name;
    private String password;
    private String token;
    private String user_type;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
