/*
 * Captures InviteViewModelFactory as a type token for Kodein lookups.
 */
package com.sellania.androidapp

import app.invitation.ui.InviteViewModelFactory
import org.kodein.di.TypeReference

internal class ImageLoaderKey : TypeReference<InviteViewModelFactory>()
