package userdialog

import storage.MainRepository

/** The app-wide messaging service the DI container holds as a singleton; it works through the main repository. */
class MessageService(private val mainRepository: MainRepository)
