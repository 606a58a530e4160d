/*
 * Holds a school's name, two phone numbers, gender, age and type as public String fields, also
 * reachable through getters and setters.
 */
package com.evtarix.app.hafrelbatn;

public class PhoneModel {
    public String ScoolName,phone2,phone1,ScoolGender,ScoolAge,schoolType;

    /**
     * phone2 comes before phone1 in the arguments, so callers passing them in the other order swap
     * the two numbers without any error.
     */
    public PhoneModel(String scoolName, String phone2, String phone1, String scoolGender, String scoolAge,String schoolType) {
        ScoolName = scoolName;
        this.phone2 = phone2;
        this.phone1 = phone1;
        ScoolGender = scoolGender;
        ScoolAge = scoolAge;
        this.schoolType = schoolType;
    }
    public void setScoolName(String scoolName) {
        ScoolName = scoolName;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setScoolGender(String scoolGender) {
        ScoolGender = scoolGender;
    }

    public void setScoolAge(String scoolAge) {
        ScoolAge = scoolAge;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public String getScoolName() {
        return ScoolName;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getScoolGender() {
        return ScoolGender;
    }

    public String getScoolAge() {
        return ScoolAge;
    }

    public String getSchoolType() {
        return schoolType;
    }
}
