package com.sellania.androidapp

import forum.viewmodel.ForumViewModelFactory
import ro.a0

/**
 * Type argument is ForumViewModelFactory; the class adds no members of its own.
 */
internal class ProfileKey : a0<ForumViewModelFactory>()
