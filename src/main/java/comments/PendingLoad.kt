package comments

import g1.f_2

/**
 * Params and callback of a failed load, kept so the load can be repeated unchanged.
 */
class PendingLoad(val params: f_2.f_3<Long>, val callback: f_2.a_2<Long, Any>)
