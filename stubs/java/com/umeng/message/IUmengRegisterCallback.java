// Stand-in for Umeng Push (com.umeng.message): the served push jar needs unserved libraries at run time. Only the members this app calls.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
