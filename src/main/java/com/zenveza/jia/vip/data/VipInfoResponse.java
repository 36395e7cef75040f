/*
 * Models the reply to the /api/v1/vip/passport request. A DataBean holds the passport id and two
 * VIP sections. mathCollege has remaining days and a list of grade, term and version details, and
 * mathEden has days and a content string. VipWenHPresenter and VipBuyPresenter forward it to their
 * views. VipWenHaoActivity reads both day counts and at most the first three mathCollege details.
 */
package com.zenveza.jia.vip.data;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

public class VipInfoResponse extends BaseResponse {

    private DataBean data;
    private long timestamp;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class DataBean {

        private int passportId;
        /**
         * Null unless set; VipWenHaoActivity dereferences both sections whenever the code is 200.
         */
        private MathCollegeBean mathCollege;
        private MathEdenBean mathEden;

        public int getPassportId() {
            return passportId;
        }

        public void setPassportId(int passportId) {
            this.passportId = passportId;
        }

        public MathCollegeBean getMathCollege() {
            return mathCollege;
        }

        public void setMathCollege(MathCollegeBean mathCollege) {
            this.mathCollege = mathCollege;
        }

        public MathEdenBean getMathEden() {
            return mathEden;
        }

        public void setMathEden(MathEdenBean mathEden) {
            this.mathEden = mathEden;
        }

        public static class MathCollegeBean {

            /**
             * Defaults to 0 when not set, which the activity shows as a zero day count.
             */
            private int vipDays;
            /**
             * May be null; VipWenHaoActivity checks for null and empty before indexing into it.
             */
            private List<VipDetailsBean> vipDetails;

            public int getVipDays() {
                return vipDays;
            }

            public void setVipDays(int vipDays) {
                this.vipDays = vipDays;
            }

            public List<VipDetailsBean> getVipDetails() {
                return vipDetails;
            }

            public void setVipDetails(List<VipDetailsBean> vipDetails) {
                this.vipDetails = vipDetails;
            }

            /**
             * grade and term are keys that VipWenHaoActivity looks up in ModelApplication's
             * gradeMap and termMap; gradeVersion is not read there.
             */
            public static class VipDetailsBean {

                private String gradeVersion;
                private String term;
                private String grade;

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
        }

        public static class MathEdenBean {

            private int vipDays;
            /**
             * Not read by VipWenHaoActivity, which shows only vipDays from this section.
             */
            private String vipContent;

            public int getVipDays() {
                return vipDays;
            }

            public void setVipDays(int vipDays) {
                this.vipDays = vipDays;
            }

            public String getVipContent() {
                return vipContent;
            }

            public void setVipContent(String vipContent) {
                this.vipContent = vipContent;
            }
        }
    }
}
