/*
 * Logging contract with four severity methods and ordered levels ending in OFF.
 */
package app.logging

interface Logger {
	fun debug(string: String)
	fun info(string: String)
	fun warn(string: String)
	fun error(string: String)

	enum class LogLevel(value: Int) {
		DEBUG(1),
		INFO(2),
		WARN(3),
		ERROR(4),
		OFF(5)
	}
}
