package tv.athena.util.kotlin

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Simple name of the receiver's runtime class, or "TAG" if it has none.
 */
fun <T : Any> T.classTag(): String {
    return this::class.simpleName ?: "TAG"
}

/**
 *
 * In a single Activity, the new Fragment will be Add to Activity and keep the old Fragments state.
 *
 * if you want clean old Fragments, you should call [FragmentManager.popBackStack].
 *
 * <code>Example usage:</code>
 * <pre>
 * val mf = MainFragment.newInstance()
 * addFragment(mf, mf.classTag())
 * </pre>
 */
fun FragmentActivity.addFragment(
    fragment: Fragment,
    tag: String
) {
    supportFragmentManager.performTransaction {
        add(fragment, tag)
    }
}

/**
 * Replace the fragment in [containerViewId] with the new [fragment]
 *
 * Existing fragments in that container are removed
 */
fun FragmentActivity.replaceFragment(
    fragment: Fragment,
    containerViewId: Int
) {
    supportFragmentManager.performTransaction {
        replace(containerViewId, fragment)
    }
}

private inline fun FragmentManager.performTransaction(action: FragmentTransaction.() -> Unit) {
    // commit() schedules the transaction rather than running it at once, and throws if called
    // after the activity saved its state.
    beginTransaction().apply(action).commit()
}

/**
 * Restart the current activity with its extras and finish the current instance.
 * [intentBuilder] optional block to adjust the new intent before it is started
 */
fun Activity.restart(intentBuilder: Intent.() -> Unit = {}) {
    val intent = Intent(this, this.javaClass)
    with(intent) {
        // Extras are copied before intentBuilder runs, so the builder can overwrite or remove
        // them.
        this@restart.intent.extras?.let { extras ->
            putExtras(extras)
        }

        intentBuilder.invoke(intent)
    }
    startActivity(intent)
    finish()
}

/**
 * Restart the application
 */
@RequiresApi(Build.VERSION_CODES.M)
fun Activity.restartApplication() {
    // restart with FLAG_ACTIVITY_CLEAR_TASK，can clear all activities, including current activity
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    // Throws NullPointerException when the package has no launch activity.
    intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    // FLAG_CANCEL_CURRENT drops any earlier pending restart with request code 666, so only this
    // intent fires.
    val restartIntent = PendingIntent.getActivity(
        this,
        /* requestCode = */ 666,
        /* intent = */ intent,
        /* flags = */ PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val manager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // set, not setExact: an exact alarm needs SCHEDULE_EXACT_ALARM on Android 12+, which the app
    // does not hold, and throws without it. An alarm this close is not deferred.
    manager.set(
        AlarmManager.RTC,
        System.currentTimeMillis() + 100,
        restartIntent
    ) // 100ms latency
    finish()
    // Ends the process so the alarm launches the app in a fresh process; finish() runs first to
    // close this activity.
    System.exit(0)
}

/**
 * Get App version
 */
fun Context.getAppVersion(): String {
    // Stays empty when the package is not found or has no versionName.
    var version = ""
    try {//similar with BuildConfig.VERSION_NAME
        version = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)?.versionName
            ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return version
}

/**
 * Get App version code
 */
fun Context.getAppVersionCode(): Int {
    // Stays 0 when the package is not found.
    var versionCode = 0
    try {//similar with BuildConfig.VERSION_CODE
        versionCode =
            applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)?.versionCode ?: 0
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionCode
}
