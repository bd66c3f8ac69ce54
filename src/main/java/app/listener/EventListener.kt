package app.listener

/** A listener a statistics module keeps in its config's listener registry. */
interface EventListener
