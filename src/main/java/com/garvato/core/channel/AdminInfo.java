/*
 * Holds one channel administrator's record: uid, current and previous role, gender, name and
 * change flags. Identity rests on uid alone, so equals and hashCode let collections find or
 * replace an entry by user whatever its role.
 */
package com.garvato.core.channel;

import java.io.Serializable;

public class AdminInfo implements Serializable {
    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_MALE = 1;
    public long uid;
    public int preRole = 0;
    public int role = 0;
    public long gender = -1;
    public String userName = "";
    public boolean updateRoleNameAndGender = false;
    public boolean isChange = false;
    public boolean isDirty = false;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // AdminInfo with the same uid.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.uid == ((AdminInfo) obj).uid;
    }

    @Override
    public String toString() {
        return "[role = " + this.role + "; " +
                "preRole = " + this.preRole + "; " +
                "gender = " + this.gender + "; " +
                "userName = " + this.userName + "; " +
                "isChange = " + this.isChange + "; " +
                "updateRoleNameAndGender = " + this.updateRoleNameAndGender + "; " +
                "uid = " + this.uid + " ]";
    }

    public boolean isGenderKnown() {
        // gender starts at -1, so a fresh record reports false; only 0 or 1 count as known.
        return this.gender == GENDER_MALE || this.gender == GENDER_FEMALE;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: Long's hash folds the high and low 32 bits together, so uid 5 hashes
        // to 5.
        return Long.valueOf(this.uid).hashCode();
    }
}
