/*
 * Holds a homework response as plain fields: an outer status, code, msg and ts envelope, plus a
 * DataBean payload with text, a finish time, picture URLs and a nested list of subjects, each with
 * its own list of classes. Nothing here checks or converts values: primitives stay 0 and
 * references stay null until a setter runs. Getters return the stored list objects themselves, so
 * callers that change a list change this object's state too. ClassesBean overrides equals and
 * hashCode so that two class entries match by classID alone.
 */
package com.daldarix.schooloa.bean.homework;

import java.util.List;

public class HomeworkDataJson {

    private int status;
    /**
     * code and msg are package-private, unlike the private fields around them, so any class in
     * this package can read or write them directly and skip the accessors.
     */
    int code;
    String msg;
    private long ts;
    /**
     * The payload stays null until setData is called, so getData().getContent() on a fresh object
     * throws NullPointerException.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getTs() {
        return ts;
    }

    public DataBean getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String subjectCcID;
        private String content;
        /**
         * finishTime is kept as a raw long and is never formatted here, unlike the detail bean,
         * which formats its time fields in its getters.
         */
        private long finishTime;
        /**
         * The list reference is stored and returned as is, with no copy made, so it is null until
         * set and shared with whoever set it.
         */
        private List<String> pictureUrl;
        /**
         * Each subject in this list carries its own classes list, so the data forms a two-level
         * tree: subject, then classes.
         */
        private List<SubjectBean> subject;

        public String getSubjectCcID() {
            return subjectCcID;
        }

        public String getContent() {
            return content;
        }

        public long getFinishTime() {
            return finishTime;
        }

        public List<String> getPictureUrl() {
            return pictureUrl;
        }

        public List<SubjectBean> getSubject() {
            return subject;
        }

        public void setSubjectCcID(String subjectCcID) {
            this.subjectCcID = subjectCcID;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public void setPictureUrl(List<String> pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public void setSubject(List<SubjectBean> subject) {
            this.subject = subject;
        }

        public static class SubjectBean {

            private String subjectID;
            private String subjectName;
            private List<ClassesBean> classes;

            public String getSubjectID() {
                return subjectID;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public List<ClassesBean> getClasses() {
                return classes;
            }

            public void setSubjectID(String subjectID) {
                this.subjectID = subjectID;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public void setClasses(List<ClassesBean> classes) {
                this.classes = classes;
            }

            /**
             * Identity for this bean rests only on classID, so in a HashSet or a List.contains
             * check, entries with the same ID count as one whatever their className.
             */
            public static class ClassesBean {

                private String classID;
                private String className;

                public String getClassID() {
                    return classID;
                }

                public String getClassName() {
                    return className;
                }

                @Override
                public boolean equals(Object obj) {
                    // Starts false, so a null argument or any object that is not a ClassesBean
                    // gives false.
                    boolean flag = false;
                    if (obj instanceof ClassesBean) {
                        String other = ((ClassesBean) obj).classID;
                        // Null-aware comparison: two null IDs are equal, and a null ID never
                        // equals a non-null one. For example, ID "A" named "Math" equals ID "A"
                        // named "Art".
                        flag = other == null ? this.classID == null : other.equals(this.classID);
                    }
                    return flag;
                }

                // consistent with equals, which compares classID only
                @Override
                public int hashCode() {
                    // A null classID hashes to 0, which matches equals treating two null IDs as
                    // equal.
                    return classID != null ? classID.hashCode() : 0;
                }

                public void setClassID(String classID) {
                    this.classID = classID;
                }

                public void setClassName(String className) {
                    this.className = className;
                }
            }
        }
    }
}
