/*
 * Declares the scope returns() and returnsValue() give back; inherited implies attaches a
 * condition to that return.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package contracts

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface ReturnsEffectScope : ConditionalScope
