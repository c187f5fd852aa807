// Stand-in for the Umeng Community SDK (not served): a community user.
package com.umeng.comm.core.beans;

import java.io.Serializable;

public class CommUser implements Serializable {
    public enum Gender { MALE, FEMALE }
    public enum Permisson { NORMAL, SUPPER_ADMIN }
    public enum USERNAME_RULE { DEFAULT, NO_RESTRICT }

    public String id;
    public String name;
    public String iconUrl;
    public Gender gender;
    public Source source;
    public Permisson permisson;

    public CommUser(String id) {
        this.id = id;
    }
}
