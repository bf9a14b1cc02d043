/*
 * Supplies display data for a group conversation, loading the group's name and portrait from the
 * user-info cache when init runs.
 */
package com.daldarix.schooloa.center_unit.imlib.conversation;

import android.text.TextUtils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.center_unit.imlib.UploadInfo;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

public class GroupModel extends  BaseConversationItem{

    public GroupModel(Conversation conversation){
        super(conversation);
    }


    @Override
    public  void  init(){
         loadUserInfo();
    }
    @Override
    public  void  loadUserInfo() {
        Group info=RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
        // With no cached group, userInfo is left as it was, so getTitle falls back to its literal
        // if userInfo was never set.
        if(info!=null){
            // fall back to the default group icon when the group has no portrait
            userInfo=new UploadInfo(info.getId(),info.getName(), info.getPortraitUri()==null||TextUtils.isEmpty(info.getPortraitUri().toString())?
                    "drawable://" + R.mipmap.ic_group_avatar:info.getPortraitUri().toString());
        }
    }


    @Override
    public   Conversation.ConversationType resolveConversationType(){
        // Always reports GROUP, unlike the discussion model, which returns the conversation's own
        // type.
        return Conversation.ConversationType.GROUP;
    }

    @Override
    public   String getTitle(){
        // Uses userInfo.getUrl() when it is non-empty, otherwise the fixed literal.
        return userInfo==null||TextUtils.isEmpty(userInfo.getUrl())?"学校群":userInfo.getUrl();
    }

    @Override
    public String getAvatar() {
        return super.getAvatar();
    }
}
