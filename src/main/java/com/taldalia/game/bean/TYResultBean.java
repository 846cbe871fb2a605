package com.taldalia.game.bean;

/**
 * 天翼一键登录结果 (one-key login SDK result JSON, read with Gson: field names are the JSON keys).
 */
public class TYResultBean {
    private int result;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accessCode;
        private String authCode;
        private String operatorType;

        public String getAccessCode() {
            return accessCode;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getOperatorType() {
            return operatorType;
        }
    }
}
