package com.daldarix.schooloa.bean;

/**
 * Holds a campus id and name with a mutable selection flag, all set together in the constructor.
 */
public class CampusBeanWithChecked {
    private String campuID;
    private String campuName;
    private boolean isChecked;

    /**
     * The first two arguments are both Strings, so swapping id and name still compiles.
     */
    public CampusBeanWithChecked(String campuID, String campuName, boolean isChecked) {
        this.campuID = campuID;
        this.campuName = campuName;
        this.isChecked = isChecked;
    }

    /**
     * @return the campuID
     */
    public String getCampuID() {
        return campuID;
    }

    /**
     * @param campuID the campuID to set
     */
    public void setCampuID(String campuID) {
        this.campuID = campuID;
    }

    /**
     * @return the campuName
     */
    public String getCampuName() {
        return campuName;
    }

    /**
     * @param campuName the campuName to set
     */
    public void setCampuName(String campuName) {
        this.campuName = campuName;
    }

    /**
     * @return the isChecked
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * @param isChecked the isChecked to set
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
