/*
 * Subclasses Kodein's TypeReference so the MainRepository type argument survives erasure at
 * runtime.
 */
package com.sellania.androidapp.ui.video_call

import storage.MainRepository
import org.kodein.di.TypeReference

class SessionTypeToken: TypeReference<MainRepository>()
