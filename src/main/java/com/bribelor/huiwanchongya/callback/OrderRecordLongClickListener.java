/*
 * Long-press callback for an order record, identified by its string id.
 */
package com.bribelor.huiwanchongya.callback;

public interface OrderRecordLongClickListener {
    void onItemLongListener(String id);
}
