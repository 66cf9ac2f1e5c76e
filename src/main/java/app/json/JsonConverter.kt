package app.json

/**
 * The JSON converter AppPreferences stores its objects with: Gson, the app's only JSON library.
 */
typealias JsonConverter = com.google.gson.Gson
