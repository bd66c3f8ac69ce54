/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.norvabex.sspsdk.internal;

public abstract class AbstractBase {
}
