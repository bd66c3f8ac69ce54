/*
 * Copies a switch's checked state into the matching static flag in SdkConfig2, chosen by the
 * switch's view id; any other id is ignored.
 */
package com.norvabex.sspsdk.internal;

import android.widget.CompoundButton;

import com.norvabex.sspsdk.R;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int checkedId = compoundButton.getId();
        if (checkedId == R.id.qy_switchExample2) {
            SdkConfig2.switchExample2Enabled = isChecked;
            return;
        }
        if (checkedId == R.id.qy_switchExample) {
            SdkConfig2.switchExampleEnabled = isChecked;
        }
    }
}
