/*
 * Builds display data for a discussion conversation from the user-info cache. When the cache has
 * no entry, it falls back to the conversation itself.
 */
package com.daldarix.schooloa.center_unit.imlib.conversation;

import android.text.TextUtils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.center_unit.imlib.UploadInfo;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

public class DiscussionModel  extends  BaseConversationItem{

    public DiscussionModel(Conversation conversation){
        super(conversation);
    }
    @Override
    public  void  init(){
        loadUserInfo();
    }
    @Override
    public   void   loadUserInfo() {
        Discussion info=RongUserInfoManager.getInstance().getDiscussionInfo(conversation.getTargetId());
        if(info!=null){
            userInfo=new UploadInfo(info.getId(),info.getName(),"drawable://" + R.mipmap.ic_discussion_avatar);
        }else {
            userInfo=new UploadInfo(conversation.getTargetId(),conversation.getConversationTitle(),"drawable://" + R.mipmap.ic_discussion_avatar);
        }

    }


    @Override
    public   Conversation.ConversationType resolveConversationType(){
          return conversation.getConversationType();
    }

    @Override
    public   String getTitle(){
           // Picks the conversation title when it is non-empty, then userInfo.getUrl() when that
           // is non-empty, else the fixed literal; a blank title with getUrl() returning "abc"
           // gives "abc".
           return !TextUtils.isEmpty(conversation.getConversationTitle())?conversation.getConversationTitle():
                   userInfo==null||TextUtils.isEmpty(userInfo.getUrl())?"讨论组":userInfo.getUrl();
    }

}
