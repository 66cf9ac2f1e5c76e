package com.sellania.androidapp.ui.stream

import app.users.viewmodel.UsersViewModelFactory
import org.kodein.type.TypeReference

/**
 * Subclassing captures the full type argument at runtime for Kodein lookups.
 */
class ItemTypeToken : TypeReference<UsersViewModelFactory>()
