/*
 * Builds remote upload paths for avatars, chat files and several other upload kinds, and supplies
 * Universal Image Loader display options. Each path builder joins a fixed top folder with owner
 * and type segments, then a numeric name and the extension from getLastFileName. The numeric name
 * is the current time in milliseconds plus one or more Random ints, added as numbers rather than
 * joined as text.
 */
package com.daldarix.schooloa.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.manager.UserSession;

import io.rong.imlib.model.Conversation;

import java.util.Random;

public class LoadPictureUtil {
    private LoadPictureUtil() {
    }

    /**
     * 头像上传文件
     */
    public static String getAvatarUpLoadFileName(String fileName) {
        StringBuilder filePath = new StringBuilder("avatarfile/");
        // Reads the uploader's id from the current user info held by UserSession.
        filePath.append(UserSession.getInstance().getUserInfo().getUser().getIds() + "/");
        // An unseeded Random, so two names from the same millisecond differ.
        Random random = new Random();
        int i = random.nextInt();
        // long plus int is numeric addition, so a time of 1000 and a nextInt of -5 append 995; the
        // int can be negative, so the sum can fall below the time.
        filePath.append(System.currentTimeMillis()+i);
        filePath.append(getLastFileName(fileName));

        return filePath.toString();
    }

    /**
     * 即时通讯中上传图片的路径拼接
     *
     * @param fileName
     * @param type
     * @return
     */
    public static String getChatFileName(String fileName, Conversation.ConversationType type, int random, String targetId) {
        StringBuilder filePath = new StringBuilder();
        // Private and group conversations get their own folders; every other conversation type
        // goes under chatfile/.
        if (type == Conversation.ConversationType.PRIVATE) {
            filePath.append("personfile/");
        } else if (type == Conversation.ConversationType.GROUP) {
            filePath.append("groupfile/");
        } else {
            filePath.append("chatfile/");
        }
        filePath.append(targetId + "/");
        filePath.append(random +"/");
        Random ran = new Random();
        int r = ran.nextInt();
        // Evaluated left to right: the time plus r is added as a number first, and only then is
        // the extension joined as text.
        filePath.append(System.currentTimeMillis()+r+getLastFileName(fileName));
        return filePath.toString();
    }


    public static String getLastFileName(String fileName) {
        // split drops trailing empty strings, so 'a/b/' still ends in 'b'; an empty input gives
        // one empty element and so an empty result.
        String[] strs = fileName.split("/");
        String fileLastName = strs[strs.length - 1];
        // Cuts at the first dot, not the last, so 'a/photo.tar.gz' gives '.tar.gz'; a segment
        // without a dot is returned whole, so 'a/photo' gives 'photo'.
        if (fileLastName.contains(".")) {
            fileLastName = fileLastName.substring(fileLastName.indexOf("."), fileLastName.length());
        }
        return fileLastName;
    }

    public static String getFileName(String filePath) {
        // Uses the same last-segment rule as getLastFileName but does not cut down to the
        // extension.
        String[] strs = filePath.split("/");
        String fileName = strs[strs.length - 1];
        return fileName;
    }

    public static DisplayImageOptions getNoRoundRadisOptionsNoDefaultImg() {
        // Exif orientation is honoured and images are cached in memory and on disk; no placeholder
        // image is set, unlike getNoRoundRadisOptions.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return options;
    }

    /**
     * Same chain as the method above, plus resetViewBeforeLoading and the simple_gray_image drawable.
     */
    public static DisplayImageOptions getNoRoundRadisOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.simple_gray_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return options;
    }

    /**
     * 工作圈图片拼接
     *
     * @param fileName
     * @param id
     * @param typeStr
     * @return
     */
    public static String getCirclePicName(String fileName, String id, String typeStr, int position) {
        StringBuilder filePath = new StringBuilder("dynamicfile/");
        filePath.append(id + "/");
        filePath.append(typeStr + "/0/");
        Random random = new Random();
        // i mixes the list position into the name: position 0 makes i zero, and the int product
        // wraps on overflow, so the three-term sum below still varies the name.
        int i = position * random.nextInt() + position;
        filePath.append(System.currentTimeMillis()+ new Random().nextInt() +i);
        filePath.append(getLastFileName(fileName));
        return filePath.toString();
    }

    /**
     * 创建班级相册的 时候的地址
     */
    public static String getClassPicName(String fileName, String id, String typeStr) {
        StringBuilder filePath = new StringBuilder("classPhoto/");
        filePath.append(id + "/");
        filePath.append(typeStr + "/0/");
        Random random = new Random();
        // This method has no position term, so the name is the time plus a single random int.
        filePath.append(System.currentTimeMillis()+ random.nextInt());
        filePath.append(getLastFileName(fileName));
        return filePath.toString();
    }

    /**
     * 任务执行的时候文件拼接
     *
     * @param fileName
     * @param id
     * @param typeStr
     * @return
     */
    public static String getPrecessFileName(String fileName, String id, String typeStr) {
        StringBuilder filePath = new StringBuilder("taskfile/");
        filePath.append(id + "/");
        filePath.append(typeStr + "/0/");
        Random random = new Random();
        filePath.append(System.currentTimeMillis()+ random.nextInt());
        filePath.append(getLastFileName(fileName));
        return filePath.toString();
    }

    /**
     * 任务执行的时候文件拼接
     *
     * @param fileName
     * @param id
     * @param typeStr
     * @return
     */
    public static String getPrecessPicName(String fileName, String id, String typeStr, int position) {
        StringBuilder filePath = new StringBuilder("taskfile/");
        filePath.append(id + "/");
        filePath.append(typeStr + "/0/");
        Random random = new Random();
        int i = position * random.nextInt() + position;
        filePath.append(System.currentTimeMillis()+ new Random().nextInt() +i);
        filePath.append(getLastFileName(fileName));
        return filePath.toString();
    }

    /**
     * 审批上传文件路径拼接
     *
     * @param fileName
     * @param type
     * @param id
     * @return
     */
    public static String getApplyUpLoadFileName(String fileName, String type, String id) {
        StringBuilder filePath = new StringBuilder("processfile/");
        filePath.append(type + "/");
        // The fixed '/1/' segment sits between the approval id and the uploader's user id.
        filePath.append(id+"/1/");
        filePath.append(UserSession.getInstance().getUserInfo().getUser().getIds()+"/");
        Random random = new Random();
        int i = random.nextInt();
        filePath.append(System.currentTimeMillis()+i);
        filePath.append(getLastFileName(fileName));
        return filePath.toString();
    }
}
