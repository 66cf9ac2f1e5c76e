/*
 * Joins StabilityInfo and ClassifierInfo into one type, adding no members.
 */
package compiler.stability

import symbol.ClassifierInfo

interface ClassStabilityInfo : StabilityInfo, ClassifierInfo
