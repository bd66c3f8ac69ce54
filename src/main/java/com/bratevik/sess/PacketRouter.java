/*
 * Second dispatch stage for responses carried in packet type 10002. PacketDispatcher reads the
 * inner type from the response header and calls dispatch, which looks up a handler in a table
 * filled by the constructor. Each registered handler decodes the full buffer into a new response
 * object and passes it to the shared session's notifyListeners, the same listener list that
 * first-level events reach. Handlers are inner classes and reach the session through the enclosing
 * router. An inner type without a table entry is dropped without logging.
 */
package com.bratevik.sess;

import android.util.SparseArray;

import protocol.ChannelResponses;

public class PacketRouter
{
    /**
     * Set once by the constructor to the session that PacketDispatcher was built with.
     */
    public SessionImpl session;
    /**
     * One handler instance per key, created once and reused for every packet. That reuse holds
     * because handlers keep no per-packet state.
     */
    SparseArray<PacketHandler> handlers = new SparseArray();

    public PacketRouter(SessionImpl session)
    {
        this.session = session;
        // Keys 1 to 26 are each registered once. The order of the puts does not matter because
        // SparseArray keeps keys sorted, and a key put twice would keep only the later handler.
        this.handlers.put(4, new Handler4());
        this.handlers.put(5, new Handler5());
        this.handlers.put(11, new Handler11());
        this.handlers.put(10, new Handler10());
        this.handlers.put(2, new Handler2());
        this.handlers.put(3, new Handler3());
        this.handlers.put(6, new Handler6());
        this.handlers.put(7, new Handler7());
        this.handlers.put(12, new Handler12());
        this.handlers.put(14, new Handler14());
        this.handlers.put(8, new Handler8());
        this.handlers.put(9, new Handler9());
        this.handlers.put(1, new Handler1());
        this.handlers.put(15, new Handler15());
        this.handlers.put(16, new Handler16());
        this.handlers.put(23, new Handler23());
        this.handlers.put(17, new Handler17());
        this.handlers.put(18, new Handler18());
        this.handlers.put(19, new Handler19());
        this.handlers.put(20, new Handler20());
        this.handlers.put(21, new Handler21());
        this.handlers.put(22, new Handler22());
        this.handlers.put(13, new Handler13());

        this.handlers.put(24, new Handler24());
        this.handlers.put(25, new Handler25());
        this.handlers.put(26, new Handler26());
    }

    /**
     * Runs the handler synchronously on the caller's thread. SparseArray returns null for a
     * missing key, so unknown inner types do nothing. The router passed along is this same
     * instance.
     */
    public void dispatch(int type, byte[] data) {
        PacketHandler handler = (PacketHandler) this.handlers.get(type);
        if (handler != null) {
            handler.handle(data, this);
        }
    }

    /**
     * Every registered handler follows this pattern: a fresh response object per packet,
     * unmarshalled from the whole buffer with the header included, then handed to the session.
     * Nothing is returned, and exceptions from unmarshall or a listener reach the caller of
     * dispatch.
     */
    public class Handler1 implements PacketHandler {
        public Handler1() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            // Because each call builds a new object, a listener that keeps the response does not
            // see it overwritten by the next packet.
            ChannelResponses.Response1 res = new ChannelResponses.Response1();
            res.unmarshall(data);
            // Uses the outer instance's session; the router argument is that same router, since
            // dispatch passes this.
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 10 decodes into Response10. For every registered handler except the one under key 4, the
     * handler number, key and response class number match.
     */
    public class Handler10 implements PacketHandler {
        public Handler10() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response10 res = new ChannelResponses.Response10();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 11. No field of the decoded response is checked before notifying, unlike the join and
     * change methods in PacketDispatcher.
     */
    public class Handler11 implements PacketHandler {
        public Handler11() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response11 res = new ChannelResponses.Response11();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 12; the router never writes session ids, so this response changes no session state.
     */
    public class Handler12 implements PacketHandler {
        public Handler12() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response12 res = new ChannelResponses.Response12();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 13, put last among the first group in the constructor, which has no effect on lookup.
     */
    public class Handler13 implements PacketHandler {
        public Handler13() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response13 res = new ChannelResponses.Response13();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 14; decode and notify as in Handler1.
     */
    public class Handler14 implements PacketHandler {
        public Handler14() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response14 res = new ChannelResponses.Response14();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 15; same decode-and-notify steps.
     */
    public class Handler15 implements PacketHandler {
        public Handler15() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response15 res = new ChannelResponses.Response15();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 16; same decode-and-notify steps.
     */
    public class Handler16 implements PacketHandler {
        public Handler16() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response16 res = new ChannelResponses.Response16();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 17; if unmarshall throws, notifyListeners is never reached for this packet.
     */
    public class Handler17 implements PacketHandler {
        public Handler17() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response17 res = new ChannelResponses.Response17();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 18; same decode-and-notify steps.
     */
    public class Handler18 implements PacketHandler {
        public Handler18() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response18 res = new ChannelResponses.Response18();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 19; same decode-and-notify steps.
     */
    public class Handler19 implements PacketHandler {
        public Handler19() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response19 res = new ChannelResponses.Response19();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 2, put between keys 10 and 3 in the constructor; sorting makes the order harmless.
     */
    public class Handler2 implements PacketHandler {
        public Handler2() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response2 res = new ChannelResponses.Response2();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 20; same decode-and-notify steps.
     */
    public class Handler20 implements PacketHandler {
        public Handler20() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response20 res = new ChannelResponses.Response20();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 21; same decode-and-notify steps.
     */
    public class Handler21 implements PacketHandler {
        public Handler21() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response21 res = new ChannelResponses.Response21();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 22; same decode-and-notify steps.
     */
    public class Handler22 implements PacketHandler {
        public Handler22() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response22 res = new ChannelResponses.Response22();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 23, put before keys 17 to 22 in the constructor, with no effect on lookup.
     */
    public class Handler23 implements PacketHandler {
        public Handler23() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response23 res = new ChannelResponses.Response23();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 24, the first of the last three puts.
     */
    public class Handler24 implements PacketHandler {
        public Handler24() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response24 res = new ChannelResponses.Response24();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }


    /**
     * Key 25; same decode-and-notify steps.
     */
    public class Handler25 implements PacketHandler {
        public Handler25() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response25 res = new ChannelResponses.Response25();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 26, the highest key; any larger inner type finds no handler.
     */
    public class Handler26 implements PacketHandler {
        public Handler26() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response26 res = new ChannelResponses.Response26();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 3; same decode-and-notify steps.
     */
    public class Handler3 implements PacketHandler {
        public Handler3() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response3 res = new ChannelResponses.Response3();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    public class Handler4 implements PacketHandler {
        public Handler4() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            // Key 4 is the exception to the numbering. It builds a MicQueueListResp held as its
            // ResponseHeader base type, so unmarshall runs whichever override MicQueueListResp
            // has, and listeners receive the subclass object.
            ChannelResponses.ResponseHeader res = new ChannelResponses.MicQueueListResp();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 5; same decode-and-notify steps.
     */
    public class Handler5 implements PacketHandler {
        public Handler5() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response5 res = new ChannelResponses.Response5();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 6; same decode-and-notify steps.
     */
    public class Handler6 implements PacketHandler {
        public Handler6() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response6 res = new ChannelResponses.Response6();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 7; same decode-and-notify steps.
     */
    public class Handler7 implements PacketHandler {
        public Handler7() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response7 res = new ChannelResponses.Response7();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 8; same decode-and-notify steps.
     */
    public class Handler8 implements PacketHandler {
        public Handler8() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response8 res = new ChannelResponses.Response8();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    /**
     * Key 9; same decode-and-notify steps.
     */
    public class Handler9 implements PacketHandler {
        public Handler9() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.Response9 res = new ChannelResponses.Response9();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    public class SpareHandler1 implements PacketHandler {
        public SpareHandler1() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.SpareResponse1 res = new ChannelResponses.SpareResponse1();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }

    public class SpareHandler2 implements PacketHandler {
        public SpareHandler2() {
        }

        @Override
        public void handle(byte[] data, PacketRouter router) {
            ChannelResponses.SpareResponse2 res = new ChannelResponses.SpareResponse2();
            res.unmarshall(data);
            PacketRouter.this.session.notifyListeners(res);
        }
    }
}
