package com.caltenia.kmm.host

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yy.yyvoicetool.R

/**
 * The home page a user sees before agreeing to the privacy policy: a welcome and the link that
 * opens the policy dialog again.
 */
@Composable
fun NewUserHomePage(openPrivacyDialog: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.new_user_home_welcome), fontSize = 20.sp, color = Color(0xFF222222))
        Spacer(Modifier.height(16.dp))
        Text(
            stringResource(R.string.new_user_home_privacy),
            fontSize = 15.sp,
            color = Color(0xFF4A90E2),
            modifier = Modifier.clickable { openPrivacyDialog() },
        )
    }
}
