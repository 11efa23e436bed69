/*
 * Stand-in for the IAppPay (AiBei) SDK's payment callback (see IAppPay).
 */
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {

    void onPayResult(int resultCode, String signvalue, String resultInfo);
}
