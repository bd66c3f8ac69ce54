@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package contracts

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl
import kotlin.internal.InlineOnly

/**
 * Entry point of the contract DSL; the builder is never invoked.
 */
@InlineOnly
@SinceKotlin("1.3")
@ContractsDsl
@ExperimentalContracts
public inline fun contract(builder: ContractBuilder.() -> Unit): Unit {}
