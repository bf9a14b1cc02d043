/*
 * Holds a response with two lists of process entries, classDirectorOffices and processTypes, both
 * exposed as List<IProcess> so callers can handle them the same way. Each list getter copies the
 * stored entries into a new ArrayList of the interface type. ProcessTypesBean maps its own
 * processName, processID and img onto the IProcess module name, id and image.
 */
package com.daldarix.schooloa.bean;

import com.daldarix.schooloa.bean.impls.IProcess;

import java.util.ArrayList;
import java.util.List;

public class ApplyTypeJson {

    int code;
    String msg;
    private int status;
    private long ts;
    private List<ClassDirectorOfficesBean> classDirectorOffices;
    private List<ProcessTypesBean> processTypes;

    public List<IProcess> getClassDirectorOffices() {
        List<IProcess> list = new ArrayList<>();
        // Iterates the stored list with no null check, so setClassDirectorOffices must have been
        // given a list; an empty list gives an empty result, and a new list is returned on every
        // call.
        for(ClassDirectorOfficesBean classDirectorOfficesBean:classDirectorOffices){
            list.add(classDirectorOfficesBean);
        }
        return list;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<IProcess> getProcessTypes() {
        List<IProcess> list = new ArrayList<>();
        // Same copy as getClassDirectorOffices; processTypes must be non-null before this is
        // called.
        for(ProcessTypesBean processTypesBean:processTypes){
            list.add(processTypesBean);
        }
        return list;
    }

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public void setClassDirectorOffices(List<ClassDirectorOfficesBean> classDirectorOffices) {
        this.classDirectorOffices = classDirectorOffices;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProcessTypes(List<ProcessTypesBean> processTypes) {
        this.processTypes = processTypes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * Fields map one to one onto the IProcess getters, with no renaming.
     */
    public static class ClassDirectorOfficesBean implements IProcess {

        private String moduleName;
        private String moduleImg;
        private String moduleID;

        @Override
        public String getModuleName() {
            return moduleName;
        }

        @Override
        public String getModuleImg() {
            return moduleImg;
        }

        @Override
        public String getModuleID() {
            return moduleID;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setModuleImg(String moduleImg) {
            this.moduleImg = moduleImg;
        }

        public void setModuleID(String moduleID) {
            this.moduleID = moduleID;
        }
    }

    /**
     * getImg and getModuleImg return the same field, as do getProcessID and getModuleID, and
     * getProcessName and getModuleName.
     */
    public static class ProcessTypesBean implements IProcess {

        private String processName;
        private String processID;
        private String img;

        @Override
        public String getModuleName() {
            return processName;
        }

        public String getImg() {
            return img;
        }

        @Override
        public String getModuleID() {
            return processID;
        }

        @Override
        public String getModuleImg() {
            return img;
        }

        public String getProcessID() {
            return processID;
        }

        public String getProcessName() {
            return processName;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setProcessID(String processID) {
            this.processID = processID;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }
    }
}
