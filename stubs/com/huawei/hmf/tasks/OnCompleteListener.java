/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
