// Stand-in for the platform SDK's privacy dialog (the SDK is not rebuilt here): a plain dialog
// with the policy text; consent stores the flag and continues, refusal finishes the activity.
package com.lanvelor.fnsdk.core.util.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.lanvelor.fnsdk.core.util.SharePrefUtils;

public class PrivacyTipDialogManager {
    private static final String SP_NAME = "fn_sp_permission";
    private static final String KEY = "fn_has_show_per_dialog";

    public interface UserPrivacyResultCallback {
        void onInitContinue(int code, UerPrivacyEntry entry, String msg);
    }

    private static String text(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public void checkIsShowUserPrivacyTip(final Activity activity, final UserPrivacyResultCallback callback) {
        if (SharePrefUtils.getBooleanParam(activity, SP_NAME, KEY, false)) {
            callback.onInitContinue(0, new UerPrivacyEntry(), "agreed before");
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(text(activity, "fn_privacy_policy_text"))
                .setCancelable(false)
                .setPositiveButton(text(activity, "fn_privacy_policy_agree"), (dialog, which) -> {
                    activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY, true).commit();
                    callback.onInitContinue(1, new UerPrivacyEntry(), "agreed");
                })
                .setNegativeButton(text(activity, "fn_privacy_policy_refuse"), (dialog, which) -> activity.finish())
                .show();
    }
}
