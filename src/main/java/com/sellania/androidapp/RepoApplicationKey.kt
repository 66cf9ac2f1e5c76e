package com.sellania.androidapp

import android.app.Application
import ro.a0

/**
 * Type argument is Application; RepositoryModule passes it as the first argument.
 */
internal class RepoApplicationKey : a0<Application>()
