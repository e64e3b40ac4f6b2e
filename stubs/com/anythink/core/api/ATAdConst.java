// Stand-in for the mediation SDK (not served by any registry here): its constants.
package com.anythink.core.api;

public final class ATAdConst {
    public enum CURRENCY { USD }

    private ATAdConst() {
    }
}
