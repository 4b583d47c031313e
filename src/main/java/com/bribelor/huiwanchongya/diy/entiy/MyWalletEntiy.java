/*
 * Holds one wallet record. Its adapter shows the name, a formatted date, a sign from state and the
 * money text.
 */
package com.bribelor.huiwanchongya.diy.entiy;

public class MyWalletEntiy {
    public int id;
    public String name;
    public int date;
    /**
     * true is shown as "+" and false as "-".
     */
    public boolean state;
    public String money;

    @Override
    public String toString() {
        return "MyWalletEntiy{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", date=" + date +
                ", state=" + state +
                ", money=" + money +
                '}';
    }
}
