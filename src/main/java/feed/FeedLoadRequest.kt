package feed

import com.sellania.androidapp.data.model.FeedKey
import g1.f_2

/**
 * Keeps a load's params together with the callback it reports to.
 */
class FeedLoadRequest(val params: f_2.e_2<FeedKey>, val callback: f_2.c_2<FeedKey, Any>)
