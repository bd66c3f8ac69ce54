package app.host

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

interface HostContext {

  fun getApplication(): Application

  /**
   * getActivity reads this holder's value directly, so it is null whenever no activity is held.
   */
  fun getActivityLiveData(): LiveData<FragmentActivity?>

  fun getStartTime(): Long

  /**
   * Current FragmentActivity held by the activity live data, or null
   */
  fun getActivity(): FragmentActivity? {
    return getActivityLiveData().value
  }
}
