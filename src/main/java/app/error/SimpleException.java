/*
 * Checked exception type carrying no message, cause or fields.
 */
package app.error;

public class SimpleException extends Exception {
}
