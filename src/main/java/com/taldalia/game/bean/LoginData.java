/*
 * Holds the reply to the login calls as a code, a message and a nested DataBean of account fields,
 * all read and written through plain getters and setters with no checks. toString prints the three
 * parts and hands data to DataBean.toString, which prints only part of the account fields, so the
 * whole object can be logged as one string.
 */
package com.taldalia.game.bean;

/**
 * 账号登录信息 (account/login and the other login calls).
 */
public class LoginData {
    /**
     * Defaults to 0 until set; nothing in this class checks or interprets it.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // String concatenation turns a null message or data into the text null, so toString does
        // not throw on a freshly built, unfilled object.
        return "LoginData{code=" + code + ", message='" + message + "', data=" + data + "}";
    }

    /**
     * Account part of the reply; the boolean and int fields default to false and 0 when never set,
     * which cannot be told apart from an explicit false or 0.
     */
    public static class DataBean {
        private String account_id;
        private boolean is_real;
        private String name;
        private String phone_number;
        private String tick;
        private String ts;
        private String token;
        private String user_type;
        private boolean is_reg_login;
        private int is_card;
        private String password_rsa;
        /**
         * Defaults to 0 when never set, so 0 does not distinguish a missing age from a stated one.
         */
        private int age;
        private String bind_phone;

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public boolean isIs_real() {
            return is_real;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getTick() {
            return tick;
        }

        public void setTick(String tick) {
            this.tick = tick;
        }

        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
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

        public boolean isIs_reg_login() {
            return is_reg_login;
        }

        public void setIs_reg_login(boolean is_reg_login) {
            this.is_reg_login = is_reg_login;
        }

        public void setIs_card(int is_card) {
            this.is_card = is_card;
        }

        public String getPassword_rsa() {
            return password_rsa;
        }

        public void setPassword_rsa(String password_rsa) {
            this.password_rsa = password_rsa;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getBind_phone() {
            return bind_phone;
        }

        public void setBind_phone(String bind_phone) {
            this.bind_phone = bind_phone;
        }

        @Override
        public String toString() {
            // Prints only account_id, name, user_type, is_real, is_reg_login, age and bind_phone;
            // token, tick, ts, phone_number, password_rsa and is_card never appear in the output.
            return "DataBean{account_id='" + account_id + "', name='" + name + "', user_type='" + user_type
                    + "', is_real=" + is_real + ", is_reg_login=" + is_reg_login + ", age=" + age + ", bind_phone='" + bind_phone + "'}";
        }
    }
}
