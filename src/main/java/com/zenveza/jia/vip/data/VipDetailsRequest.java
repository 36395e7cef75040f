/*
 * Plain holder of grade, gradeVersion and term strings; VipBuyPresenter.buy takes a list of these
 * with a purchase. All fields start null.
 */
package com.zenveza.jia.vip.data;

public class VipDetailsRequest {

    private String grade;
    private String gradeVersion;
    private String term;

    public String getGradeVersion() {
        return gradeVersion;
    }

    public void setGradeVersion(String gradeVersion) {
        this.gradeVersion = gradeVersion;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

}
