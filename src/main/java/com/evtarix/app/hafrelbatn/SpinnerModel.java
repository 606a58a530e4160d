/*
 * Holds one school's name, type, category, stage, two phone numbers, coordinates and address in
 * mutable fields with getters and setters. The coordinates are boxed Double values, so they can be
 * null, and unboxing a null getter result into a double throws NullPointerException.
 */
package com.evtarix.app.hafrelbatn;

public class SpinnerModel {
    String schoolName,sptype,spCat,spStage,phone1,phone2;
    Double longtude,Lattude;
    String address;

    /**
     * Longitude comes before latitude here, the reverse of MapModel; for example, passing 46.7 and
     * then 24.7 stores longtude 46.7 and Lattude 24.7.
     */
    public SpinnerModel(String schoolName,String sptype, String spCat, String spStage,String phone1,String phone2,  Double longtude, Double lattude,String ADDRESS) {
        this.schoolName = schoolName;
        this.sptype = sptype;
        this.spCat = spCat;
        this.spStage = spStage;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.longtude = longtude;
        this.Lattude = lattude;
        address=ADDRESS;
    }
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLattude(Double lattude) {
        Lattude = lattude;
    }

    public void setLongtude(Double longtude) {
        this.longtude = longtude;
    }

    public Double getLattude() {
        return Lattude;
    }

    public Double getLongtude() {
        return longtude;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getSptype() {
        return sptype;
    }


    public String getSpStage() {
        return spStage;
    }
    public String getSpCat() {
        return spCat;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSptype(String sptype) {
        this.sptype = sptype;
    }


    public void setSpCat(String spCat) {
        this.spCat = spCat;
    }

    public void setSpStage(String spStage) {
        this.spStage = spStage;
    }
}
