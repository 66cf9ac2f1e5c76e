package com.sellania.androidapp

import app.invitation.ui.InviteViewModelFactory
import ro.a0

/**
 * Type argument is InviteViewModelFactory; the class adds no members of its own.
 */
internal class ImageLoaderKey : a0<InviteViewModelFactory>()
