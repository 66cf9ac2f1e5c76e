/*
 * Captures ForumViewModelFactory as a type token for Kodein lookups.
 */
package com.sellania.androidapp

import forum.viewmodel.ForumViewModelFactory
import org.kodein.di.TypeReference

internal class ProfileKey : TypeReference<ForumViewModelFactory>()
