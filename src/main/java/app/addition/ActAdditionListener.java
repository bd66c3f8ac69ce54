package app.addition;

import com.yy.hiidostatis.api.StatisContent;

/** Adds fields of its own to each report (act) a statistics client sends. */
public interface ActAdditionListener {
    /** The fields to add to a report of the given act; null adds nothing. */
    StatisContent getAddition(String act);
}
