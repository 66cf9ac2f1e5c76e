package com.sellania.androidapp

import app.chat2.ProfileRepository
import ro.a0_2

/**
 * Type token naming ProfileRepository, captured as this subclass's generic type argument.
 */
class ResolverTypeToken : a0_2<ProfileRepository>()
