/*
 * Bundles the initial-load parameters and callback of a page-keyed data source into one value.
 */
package feed

import com.sellania.androidapp.data.model.FeedKey
import androidx.paging.PageKeyedDataSource

class FeedLoadRequest(val params: PageKeyedDataSource.LoadInitialParams<FeedKey>, val callback: PageKeyedDataSource.LoadInitialCallback<FeedKey, Any>)
