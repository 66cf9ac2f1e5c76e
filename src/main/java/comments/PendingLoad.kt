/*
 * Holds a failed loadAfter's params and callback for retryPendingLoad.
 */
package comments

import androidx.paging.PageKeyedDataSource

class PendingLoad(val params: PageKeyedDataSource.LoadParams<Long>, val callback: PageKeyedDataSource.LoadCallback<Long, Any>)
