/*
 * Declares the receiver of the contract block. Each method opens one effect and returns the scope
 * that decides what may follow it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package contracts

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.internal.ContractsDsl

/**
 * Receiver of the block passed to [contract].
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface ContractBuilder {

    @ContractsDsl
    public fun returns(): ReturnsEffectScope

    @ContractsDsl
    public fun returnsValue(value: Any?): ReturnsEffectScope


    @ContractsDsl
    public fun implies(): ProvidesEffectScope

    /**
     * kind defaults to UNKNOWN. The returned ReturnsScope has no members, so nothing can be
     * chained after this effect.
     */
    @ContractsDsl
    public fun <R> callsInPlace(lambda: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): ReturnsScope
}
