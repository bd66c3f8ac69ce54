package x6;

import java.io.Serializable;

/** The risk SDK's settings that the host may hand in (none are read yet). */
public class RiskSession implements Serializable {
}
