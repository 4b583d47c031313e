package com.bribelor.huiwanchongya.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One recharge tier: amounts up to money get the discount (in 折, 10 = none).
 */
public class DiscountBean implements Serializable {

    private double money;//档位金额上限
    private double discount;//折扣

    public double getMoney() {
        return money;
    }

    public double getDiscount() {
        return discount;
    }

    /**
     * Reads the tiers from the "discount" array of the getDiscount answer, each {money, discount}.
     * A missing array gives an empty list.
     */
    public static List<DiscountBean> getDiscountBeans(JSONObject data) {
        List<DiscountBean> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        JSONArray array = data.optJSONArray("discount");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            DiscountBean bean = new DiscountBean();
            bean.money = item.optDouble("money", 0);
            bean.discount = item.optDouble("discount", 10);
            list.add(bean);
        }
        return list;
    }

    @Override
    public String toString() {
        return "DiscountBean{" +
                "money=" + money +
                ", discount=" + discount +
                '}';
    }
}
