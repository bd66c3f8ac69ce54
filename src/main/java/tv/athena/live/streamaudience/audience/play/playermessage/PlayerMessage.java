/*
 * Carries a player message (type, payload, channel) and keeps a static free list of spent
 * messages, capped at 50 and guarded by POOL_LOCK. obtain pops the list head or allocates when it
 * is empty, and recycle clears the fields and pushes the message back on the head. create always
 * allocates and never reads the pool. PlayerMessageCenter recycles a message after dispatch only
 * when sync is true.
 */
package tv.athena.live.streamaudience.audience.play.playermessage;

import tv.athena.live.streambase.model.Channel;

public class PlayerMessage {
    private static final Object POOL_LOCK = new Object();
    private static final int MAX_POOL_SIZE = 50;
    /**
     * 这个true是默认,本地同步调用,recycle
     * 标记为false,线程异步投递,不要recycle
     */
    public boolean sync = true;
    public int type;
    public Object data;
    public Channel channel;
    /**
     * Links pooled messages into a singly linked list; it is null while a message is in use.
     */
    private PlayerMessage next;

    public static PlayerMessage create(int what, Object data, Channel channel) {
        PlayerMessage msg = new PlayerMessage();
        msg.channel = channel;
        msg.type = what;
        msg.data = data;
        return msg;
    }

    public static PlayerMessage obtain(Channel channel) {
        // This check runs outside the lock, so the head is read again under POOL_LOCK before it is
        // taken; if another thread emptied the pool in between, a new message is allocated.
        if (pool != null) {
            synchronized (POOL_LOCK) {
                final PlayerMessage p = pool;
                // 每次从队头拿, 新的队头是next
                if (p != null) {
                    pool = p.next;
                    p.next = null;
                    p.channel = channel;
                    poolSize--;
                    return p;
                }
            }
        }
        PlayerMessage message = new PlayerMessage();
        message.channel = channel;
        return message;
    }

    /**
     * obtain(5, data, ch) returns a pooled or new message with type 5, that data and channel ch.
     */
    public static PlayerMessage obtain(int what, Object obj, Channel channel) {
        PlayerMessage msg = obtain(channel);
        msg.type = what;
        msg.data = obj;
        return msg;
    }

    /* 消息池操作代码 */

    private static PlayerMessage pool;
    private static int poolSize;

    public void recycle() {
        // type, data and channel are cleared so a reused message carries no stale payload or
        // channel.
        this.type = 0;
        this.data = null;
        this.channel = null;
        synchronized (POOL_LOCK) {
            // Once 50 messages are pooled, a further recycled message is not linked in and is left
            // for garbage collection.
            if (poolSize < MAX_POOL_SIZE) {
                // 从队头塞
                this.next = pool;
                pool = this;
                poolSize++;
            }
        }
    }

    @Override
    public String toString() {
        return "PlayerMessage{" +
                "what=" + type +
                ", channel=" + channel +
                ", sync=" + sync +
                ", poolSize=" + poolSize +
                '}';
    }
}
