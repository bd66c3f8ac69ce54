/*
 * Declares the contract DSL scope that ties an effect to a Boolean condition through implies.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package contracts

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface ConditionalScope : ContractScope {
    /**
     * Infix, so the condition is written after the effect.
     */
    @ExperimentalContracts
    @ContractsDsl
    public infix fun implies(
        booleanExpression: Boolean
    ): ProvidesScope
}
