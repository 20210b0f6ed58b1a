package com.ibm.wsam.update.pkg;

import java.io.Serializable;

/**
 * Version of a product or an update: version.release.modification.fixpack, plus the number of
 * an interim fix on top of the fixpack (0 for none).
 */
public class UpdateVersion implements Cloneable, Serializable {
    static final long serialVersionUID = -7286137455312408165L;
    private int version;
    private int release;
    private int modification;
    private int fixpack;
    private int fix;

    public UpdateVersion(int version, int release, int modification) {
        this(version, release, modification, 0);
    }

    public UpdateVersion(int version, int release, int modification, int fixpack) {
        this.version = version;
        this.release = release;
        this.modification = modification;
        this.fixpack = fixpack;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public int getVersion() {
        return version;
    }

    public int getRelease() {
        return release;
    }

    public int getModification() {
        return modification;
    }

    public int getFixpack() {
        return fixpack;
    }

    public int getFix() {
        return fix;
    }

    public void setFix(int fix) {
        this.fix = fix;
    }

    /**
     * A release (V.R.M) with neither fixpack nor fix.
     */
    public boolean isVRM() {
        return fixpack == 0 && fix == 0;
    }

    /**
     * A fixpack (V.R.M.F) without an interim fix.
     */
    public boolean isVRMF() {
        return fix == 0;
    }

    /**
     * Orders by version, release, modification, fixpack, then fix.
     */
    public int compareTo(UpdateVersion other) {
        int[] mine = { version, release, modification, fixpack, fix };
        int[] his = { other.version, other.release, other.modification, other.fixpack, other.fix };
        for (int i = 0; i < mine.length; i++) {
            if (mine[i] != his[i])
                return mine[i] < his[i] ? -1 : 1;
        }
        return 0;
    }

    /**
     * V.R.M.F, followed by .fix for an interim fix.
     */
    public String toString() {
        String s = version + "." + release + "." + modification + "." + fixpack;
        if (fix != 0)
            s += "." + fix;
        return s;
    }
}
