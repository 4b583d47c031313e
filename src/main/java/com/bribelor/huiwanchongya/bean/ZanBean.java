/*
 * Maps the answer to a like or unlike onto a message and a nested count and status. There are only
 * getters, so the values are filled through reflection.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * Answer of a like/unlike on a comment: {msg, data:{count, status}}.
 */
public class ZanBean {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;//点赞数
        /**
         * 1 means liked and 0 means not liked. An absent status also reads as 0.
         */
        private int status;//1 已点赞 0 未点赞

        public int getCount() {
            return count;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public String toString() {
            // Prints only the count and status, not the message of the outer bean.
            return "DataBean{" +
                    "count=" + count +
                    ", status=" + status +
                    '}';
        }
    }
}
