/*
 * Holds one school's name, category, gender, latitude, longitude and address in mutable fields
 * with getters and setters, and no value is checked.
 */
package com.evtarix.app.hafrelbatn;

public class MapModel {
    String SchoolName,category,gender;
    double LONGTUDE,lATAUDE;
    String ADDRESS;


    /**
     * Latitude comes before longitude in the arguments, the same order as LatLng(lat, lng);
     * swapping them silently stores the wrong coordinates.
     */
    public MapModel(String schoolName,String category, String gender,double lATAUDE, double LONGTUDE,String ADDRESS) {
        this.SchoolName = schoolName;
        this.category = category;
        this.gender = gender;
        this.lATAUDE = lATAUDE;
        this.LONGTUDE = LONGTUDE;
        this.ADDRESS = ADDRESS;
    }
    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public double getlATAUDE() {
        return lATAUDE;
    }

    public double getLONGTUDE() {
        return LONGTUDE;
    }

    public void setlATAUDE(double lATAUDE) {
        this.lATAUDE = lATAUDE;
    }

    public void setLONGTUDE(double LONGTUDE) {
        this.LONGTUDE = LONGTUDE;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCategory(String category) {
        this.category = category;
    }
    public String getSchoolName() {
        return SchoolName;
    }

    public String getGender() {
        return gender;
    }

    public String getCategory() {
        return category;
    }


}
