// Stand-in for the platform SDK's payment callback (billing is not rebuilt here).
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNPayListener {
    void onSucceed();

    void onFailed(String reason);

    void onCancel();
}
