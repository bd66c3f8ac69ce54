package app.listener

/** A listener told of a statistics module's state, kept in its config's listener registry. */
interface StateListener
