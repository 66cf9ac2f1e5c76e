/*
 * Context type key, resolved by ForumRepositoryProvider as ForumRepository's first argument.
 */
package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

class ForumRepositoryContextToken : TypeReference<Context>()
