/*
 * Context type key, resolved by ProfileRepositoryProvider as ProfileRepository's first argument.
 */
package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

class ProfileRepositoryContextToken : TypeReference<Context>()
