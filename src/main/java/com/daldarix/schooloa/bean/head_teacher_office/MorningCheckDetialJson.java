/*
 * Holds one morning check record: the classes on offer, an isEdit int, and a RecordInfoBean with
 * lates, leaves and truants lists, plus code, msg, status and ts. The nested student beans
 * override equals and hashCode, so List.contains, List.remove and hash sets match them by an ID
 * rather than by identity. Late and truant entries compare by stuID, leave entries by leaveID. The
 * record time is stored as a long and formatted in DateUtil's HH_MM style, unlike the YYYY_MM_DD
 * dates in the other response classes.
 */
package com.daldarix.schooloa.bean.head_teacher_office;

import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class MorningCheckDetialJson {

    private List<ClassInfoBean> classInfo;
    /**
     * Package access, so code in this package can reach these two fields without the accessors.
     */
    int code;
    /**
     * Stored and returned as a raw int; this class does not interpret it.
     */
    private int isEdit;
    String msg;
    private RecordInfoBean recordInfo;
    private int status;
    private long ts;

    public List<ClassInfoBean> getClassInfo() {
        return classInfo;
    }

    public int getCode() {
        return code;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public String getMsg() {
        return msg;
    }

    public RecordInfoBean getRecordInfo() {
        return recordInfo;
    }

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public void setClassInfo(List<ClassInfoBean> classInfo) {
        this.classInfo = classInfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRecordInfo(RecordInfoBean recordInfo) {
        this.recordInfo = recordInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * Same shape as the other ClassInfoBean types in this package, but a separate type.
     */
    public static class ClassInfoBean {

        private String classID;
        private String className;
        private int stuCount;

        public String getClassID() {
            return classID;
        }

        public String getClassName() {
            return className;
        }

        public int getStuCount() {
            return stuCount;
        }

        public void setClassID(String classID) {
            this.classID = classID;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setStuCount(int stuCount) {
            this.stuCount = stuCount;
        }
    }

    /**
     * The three lists are set and returned as given, with no copying, so they may be null. The
     * element types differ in which field decides equality.
     */
    public static class RecordInfoBean {

        private List<LatesBean> lates;
        private List<LeavesBean> leaves;
        private String recordID;
        private long recordTime;
        private List<TruantsBean> truants;

        public List<LatesBean> getLates() {
            return lates;
        }

        public List<LeavesBean> getLeaves() {
            return leaves;
        }

        public String getRecordID() {
            return recordID;
        }

        /**
         * Reads recordTime as epoch milliseconds and formats it in DateUtil's HH_MM style rather
         * than YYYY_MM_DD.
         */
        public String getRecordTime() {
            return DateUtil.DateToString(new Date(recordTime), DateUtil.DateStyle.HH_MM);
        }

        public List<TruantsBean> getTruants() {
            return truants;
        }

        public void setLates(List<LatesBean> lates) {
            this.lates = lates;
        }

        public void setLeaves(List<LeavesBean> leaves) {
            this.leaves = leaves;
        }

        public void setRecordID(String recordID) {
            this.recordID = recordID;
        }

        public void setRecordTime(long recordTime) {
            this.recordTime = recordTime;
        }

        public void setTruants(List<TruantsBean> truants) {
            this.truants = truants;
        }

        /**
         * Two entries are equal when their stuID values match, whatever their name or avatar. For
         * example, a HashSet treats two beans with stuID "s1" as one student.
         */
        public static class TruantsBean {
            private String stuAvatar;
            private String stuID;
            private String stuName;

            @Override
            public boolean equals(Object obj) {
                // A null argument or a bean of another type returns false through the instanceof
                // test. Otherwise it calls equals on the other bean's stuID, so that stuID must be
                // non-null.
                return !(obj instanceof TruantsBean) ? false :
                        ((TruantsBean) obj).stuID.equals(stuID);
            }

            public String getStuAvatar() {
                return stuAvatar;
            }

            public String getStuID() {
                return stuID;
            }

            public String getStuName() {
                return stuName;
            }

            @Override
            public int hashCode() {
                // Hashes stuID alone to stay consistent with equals, so stuID must be non-null
                // here. Changing stuID while the bean is in a HashSet or used as a HashMap key
                // leaves it in the wrong bucket.
                return stuID.hashCode();
            }

            public void setStuAvatar(String stuAvatar) {
                this.stuAvatar = stuAvatar;
            }

            public void setStuID(String stuID) {
                this.stuID = stuID;
            }

            public void setStuName(String stuName) {
                this.stuName = stuName;
            }
        }

        /**
         * Uses the same stuID equality rule as TruantsBean, but as a distinct type it never equals
         * a truant entry that has the same stuID.
         */
        public static class LatesBean {
            private String stuAvatar;
            private String stuID;
            private String stuName;

            @Override
            public boolean equals(Object obj) {
                // Dereferences the other bean's stuID, so that stuID must be non-null; name and
                // avatar are not compared.
                return !(obj instanceof LatesBean) ? false :
                        ((LatesBean) obj).stuID.equals(stuID);
            }

            public String getStuAvatar() {
                return stuAvatar;
            }

            public String getStuID() {
                return stuID;
            }

            public String getStuName() {
                return stuName;
            }

            @Override
            public int hashCode() {
                // Hashes stuID alone so that equal beans share a hash code.
                return stuID.hashCode();
            }

            public void setStuAvatar(String stuAvatar) {
                this.stuAvatar = stuAvatar;
            }

            public void setStuID(String stuID) {
                this.stuID = stuID;
            }

            public void setStuName(String stuName) {
                this.stuName = stuName;
            }
        }

        /**
         * Keys equality on leaveID instead of stuID. A student with leaveIDs "a" and "b" therefore
         * counts as two entries in a set.
         */
        public static class LeavesBean {

            private String leaveID;
            private String stuAvatar;
            private String stuID;
            private String stuName;

            @Override
            public boolean equals(Object obj) {
                // Dereferences the other bean's leaveID, so it must be non-null; stuID plays no
                // part in the comparison.
                return !(obj instanceof LeavesBean) ? false :
                        ((LeavesBean) obj).leaveID.equals(leaveID);

            }

            public String getLeaveID() {
                return leaveID;
            }

            public String getStuAvatar() {
                return stuAvatar;
            }

            public String getStuID() {
                return stuID;
            }

            public String getStuName() {
                return stuName;
            }

            @Override
            public int hashCode() {
                // Reads leaveID, so leaveID must be non-null here, just as it must be in equals.
                return leaveID.hashCode();
            }

            public void setLeaveID(String leaveID) {
                this.leaveID = leaveID;
            }

            public void setStuAvatar(String stuAvatar) {
                this.stuAvatar = stuAvatar;
            }

            public void setStuID(String stuID) {
                this.stuID = stuID;
            }

            public void setStuName(String stuName) {
                this.stuName = stuName;
            }
        }
    }
}
