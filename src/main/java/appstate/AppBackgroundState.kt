package appstate

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * 应用是否在后台：跟随整个进程的前后台（ProcessLifecycleOwner），初始为前台。
 */
object AppBackgroundState {
    private val flag = MutableLiveData(false)

    init {
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> flag.value = false
                    Lifecycle.Event.ON_STOP -> flag.value = true
                    else -> Unit
                }
            })
        }
    }

    fun backgroundFlag(): LiveData<Boolean> = flag
}
