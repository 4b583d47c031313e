/*
 * Describes one row of the payment choice: its type, icon resource, title, tips and whether it is
 * selected. All three public constructors go through the private one. That constructor always sets
 * description to the empty string and turns a null tips into the empty string. Only checked can
 * change afterwards.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * One payment option of the payment screen. description and tips are never null; an empty
 * string means the line is not shown.
 */
public class PaymentMethod {

    public enum PaymentType {
        ALI_PAY, WECHAT_PAY, WALLET, UNION_PAY
    }

    private final PaymentType type;
    private final int icon;//图标资源id
    private final String title;
    private final String description;
    private final String tips;//提示，如（微信客户端需在后台运行中）
    /**
     * The only field that is not final, and it changes only through setChecked.
     */
    private boolean checked;

    public PaymentMethod(PaymentType type, int icon, String title) {
        // Builds an unchecked option with empty tips.
        this(type, icon, title, "", false);
    }

    public PaymentMethod(PaymentType type, int icon, String title, boolean checked) {
        this(type, icon, title, "", checked);
    }

    public PaymentMethod(PaymentType type, int icon, String title, String tips) {
        this(type, icon, title, tips, false);
    }

    private PaymentMethod(PaymentType type, int icon, String title, String tips, boolean checked) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.description = "";
        // Null becomes "", so callers can test isEmpty without a null check.
        this.tips = tips == null ? "" : tips;
        this.checked = checked;
    }

    public PaymentType getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTips() {
        return tips;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
