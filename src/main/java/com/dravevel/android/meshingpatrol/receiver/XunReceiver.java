/*
 * Checks an incoming broadcast against two gates, then sorts its status extra into a
 * pause/continue branch or a replay branch, neither of which acts yet.
 */
package com.dravevel.android.meshingpatrol.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravevel.android.meshingpatrol.MainActivity;
import com.dravevel.android.meshingpatrol.utils.AppUtils;

public class XunReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String status = intent.getStringExtra("status");

        // Nothing happens until MainActivity.myBinder has been set.
        if (MainActivity.myBinder == null) {
            return;
        }

        // A null action makes equals return false, so it also returns early here.
        if (!AppUtils.getPackageName(context).equals(action)) {
            return;
        }

        // 状态目前不做任何处理
        if ("pause".equals(status) || "continue".equals(status)) {
        } else if ("replay".equals(status)) {
        }
    }
}
