package com.daldarix.schooloa.bean.class_gallery;

import com.daldarix.schooloa.bean.impls.IClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级相册
 * The classes the user teaches, all classes grouped by grade, and the albums of the class asked
 * for. It is also kept as JSON in the preferences, so the lists hold concrete classes and the
 * getters hand them out as IClass.
 */
public class AlbumListJson {

    private List<ClassesBean> classes;
    int code;
    private List<ListBean> list;
    private String msg;
    private int status;
    private List<ClassInfoBean> teachClasses;

    public List<ClassesBean> getClasses() {
        return classes;
    }

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A new list over the same beans, or null when the response has none.
     */
    public List<IClass> getTeachClasses() {
        return teachClasses == null ? null : new ArrayList<IClass>(teachClasses);
    }

    /**
     * One grade with its classes.
     */
    public static class ClassesBean {

        private List<ClassInfoBean> classInfos;
        private String gradeName;

        /**
         * A new list over the same beans, or null when the grade has none.
         */
        public List<IClass> getClassInfos() {
            return classInfos == null ? null : new ArrayList<IClass>(classInfos);
        }

        public String getGradeName() {
            return gradeName;
        }
    }

    /**
     * One class, in teachClasses as in a grade's classInfos.
     */
    public static class ClassInfoBean implements IClass {

        private String classID;
        private String className;

        @Override
        public String getClassID() {
            return classID;
        }

        @Override
        public String getClassName() {
            return className;
        }
    }

    /**
     * One album. Albums from the server are never the create-album entry, so isNew is false.
     */
    public static class ListBean implements IAlbum {

        private String albumID;
        private String albumName;
        private String cover;
        private String createBy;
        private String createTime;
        private String isDel;

        @Override
        public String getAlbumID() {
            return albumID;
        }

        @Override
        public String getAlbumName() {
            return albumName;
        }

        @Override
        public String getCover() {
            return cover;
        }

        @Override
        public String getCreateBy() {
            return createBy;
        }

        @Override
        public String getCreateTime() {
            return createTime;
        }

        @Override
        public String getIsDel() {
            return isDel;
        }

        @Override
        public boolean isNew() {
            return false;
        }
    }
}
