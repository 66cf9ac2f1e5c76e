/*
 * Enum with three stability levels: STABLE plus two unstable ones.
 */
package compiler.stability

enum class StabilityLevel {
  STABLE,
  FIR_UNSTABLE,
  IR_UNSTABLE
}
