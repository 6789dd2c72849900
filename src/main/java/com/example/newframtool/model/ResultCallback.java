/*
 * Callback for user actions such as password change, adding a car and viewing own info, plus a
 * generic BaseEneity result.
 */
package com.example.newframtool.model;

import com.example.newframtool.bean.BaseEneity;

public interface ResultCallback {
    void onModifyPwd(String userId, String phone);

    void onAddCar(String userId);

    void onMyInfo(String userId);

    void onResult(BaseEneity bean);
}
