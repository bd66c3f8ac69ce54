/*
 * Runs a block only when every argument it needs is non-null, handing it the smart-cast values;
 * otherwise returns null without calling it.
 */
package app.pay2

import functions.ActionFunction
import functions.Block2
import functions.Block3
import functions.Block4
import functions.Block5

object NullCheckedBlocks {

    /**
     * The && chain stops at the first null. Since R is non-null here, a null result always means
     * some argument was null.
     */
    inline fun <T1: Any, T2: Any, T3: Any, T4: Any, T5: Any, R: Any> invokeWith5(t1: T1?, t2: T2?, t3: T3?, t4: T4?, t5: T5?, block: Block5<T1, T2, T3, T4, T5, R>): R? {
        return if (t1 != null && t2 != null && t3 != null && t4 != null && t5 != null) {
            block.invoke(t1, t2, t3, t4, t5)
        } else {
            null
        }
    }

    inline fun <T1: Any, T2: Any, T3: Any, T4: Any, R: Any> invokeWith4(t1: T1?, t2: T2?, t3: T3?, t4: T4?, block: Block4<T1, T2, T3, T4, R>): R? {
        return if (t1 != null && t2 != null && t3 != null && t4 != null) {
            block.invoke(t1, t2, t3, t4)
        } else {
            null
        }
    }

    inline fun <T1: Any, T2: Any, T3: Any, R: Any> invokeWith3(t1: T1?, t2: T2?, t3: T3?, block: Block3<T1, T2, T3, R>): R? {
        return if (t1 != null && t2 != null && t3 != null) {
            block.invoke(t1, t2, t3)
        } else {
            null
        }
    }

    inline fun <T1: Any, T2: Any, R: Any> invokeWith2(t1: T1?, t2: T2?, block: Block2<T1, T2, R>): R? {
        return if (t1 != null && t2 != null) {
            block.invoke(t1, t2)
        } else {
            null
        }
    }

    /**
     * Unlike the others, R has no Any bound, so a null result may also come from the block itself
     * returning null.
     */
    inline fun <T: Any, R> invokeWith1(t: T?, block: ActionFunction<T, R>): R? {
        return if (t != null) {
            block.invoke(t)
        } else {
            null
        }
    }
}
