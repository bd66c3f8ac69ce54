package app.channel.event2;

/**
 * The channel's common authentication notice; it carries nothing beyond its arrival.
 */
public class CommonAuthEventArgs {
}
