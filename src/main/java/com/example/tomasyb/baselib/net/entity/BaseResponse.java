/*
 * Plain holder that Gson fills by field name from the reply JSON; it has only getters, so its
 * values come only from parsing. T types both data and the elements of datas.
 */
package com.example.tomasyb.baselib.net.entity;

import java.util.List;

/**
 * The server's reply envelope: code 0 is success, message explains other codes, data holds one
 * object, datas a list and page the paging of that list.
 */
public class BaseResponse<T> {

    /**
     * Fields absent from the JSON keep Java defaults: 0 for the ints, null for the rest.
     */
    private int code;
    private String message;
    private T data;
    private List<T> datas;
    private Page page;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public List<T> getDatas() {
        return datas;
    }

    public Page getPage() {
        return page;
    }

    @Override
    public String toString() {
        // Includes data, datas and page through their own toString, so nested objects print as
        // they define it.
        return "BaseResponse{code=" + code + ", message='" + message + "', data=" + data
                + ", datas=" + datas + ", page=" + page + "}";
    }

    /**
     * Paging block of a list reply: the current page, the page count and the item total.
     */
    public static class Page {

        private int currPage;
        private int totalPage;
        private int total;

        public int getCurrPage() {
            return currPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotal() {
            return total;
        }

        @Override
        public String toString() {
            return "Page{currPage=" + currPage + ", totalPage=" + totalPage + ", total=" + total + "}";
        }
    }
}
