/*
 * Gives fixed answers for the Operation methods it overrides, leaving subclasses to supply only
 * getPayload and getPath. The limits are 0, packRequest writes nothing to pack and returns 0,
 * processResponse ignores its input, the type is Origin, and channel returns an object whose id
 * and name are both "0".
 */
package app.operation;

import org.jetbrains.annotations.NotNull;

import tv.athena.live.streambase.services.IChannel;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;

/**
 * Abstract operation adapter.
 */
public abstract class AbstractOperation extends Operation {
    @Override
    public int getMax() {
        return 0;
    }

    @Override
    public int getMin() {
        return 0;
    }

    @Override
    public long packRequest(Pack pack) {
        return 0;  // No-op
    }

    @Override
    public void processResponse(int i, Unpack unpack) {
        // No-op.
    }

    @Override
    public Operation.OperationType type() {
        return Operation.OperationType.Origin;
    }

    @Override
    public IChannel channel() {
        // A new anonymous IChannel is built on each call, so two calls never return the same
        // object.
        return new IChannel() {
            @NotNull
            @Override
            public String getChannelId() {
                return "0";
            }

            @NotNull
            @Override
            public String getChannelName() {
                return "0";
            }
        };
    }

    public abstract byte[] getPayload();

    public abstract String getPath();
}
