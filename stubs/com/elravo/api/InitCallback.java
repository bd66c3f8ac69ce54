// Stand-in for the huichuan ad SDK (outside code, not rebuilt): the init result callback.
package com.elravo.api;

public interface InitCallback {
    void success();

    void fail(int code, String message);
}
