package com.bribelor.huiwanchongya.bean;

import java.io.Serializable;

/**
 * A listing of the user that is waiting for review.
 */
public class MyComTobeReviewedBean implements Serializable {

    private int id;//商品id
    private String audit_status;//审核状态

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }
}
