package app.channel.event2;

/** A common-auth notice of the channel; it carries no data. */
public class CommonAuthEventArgs {
    @Override
    public String toString() {
        return "CommonAuthEventArgs{}";
    }
}
