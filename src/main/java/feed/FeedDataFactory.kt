/*
 * Builds a new FeedDataSource whenever the paging library asks for one, using the latest type and
 * extra values. It records that source in currentSource and publishes it through sourceLiveData,
 * so callers can reach whichever source is live.
 */
package feed

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.chat2.AppPreferences
import storage.MainRepository
import com.sellania.androidapp.data.model.FeedKey
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope

class FeedDataFactory(
    private val keyStorage: AppPreferences,
    private val executor: ExecutorService,
    private val repository: MainRepository,
    private val scope: CoroutineScope,
    private var type: String,
    private var extra: String
): DataSource.Factory<FeedKey, Any>() {
    val sourceLiveData = MutableLiveData<FeedDataSource>()
    var currentSource: FeedDataSource? = null

    override fun create(): DataSource<FeedKey, Any> {
        val source = FeedDataSource(keyStorage, executor, repository, scope, type, extra)
        currentSource = source
        // postValue can be called from any thread and delivers later on the main thread, so
        // observers may see the new source only after create has returned.
        sourceLiveData.postValue(source)
        return currentSource!!
    }

    /**
     * The new value only affects sources created after this call, such as the one built after the
     * current source is invalidated.
     */
    fun setType(str: String) {
        type = str
    }

    fun setExtra(str: String) {
        extra = str
    }
}
