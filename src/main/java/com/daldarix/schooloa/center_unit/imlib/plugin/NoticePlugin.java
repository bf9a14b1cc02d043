package com.daldarix.schooloa.center_unit.imlib.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.main_unit.unit_message.ModifyNoticeActivity;
import com.daldarix.schooloa.manager.UserSession;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import java.util.List;

/**
 * Chat extension plugin that opens ModifyNoticeActivity for the current conversation. It opens
 * only when the conversation's target ID matches one of the logged-in user's school groups.
 */
public class NoticePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context,R.mipmap.ic_notice);
    }

    @Override
    public String obtainTitle(Context context) {
        return "发布公告";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        String targetId = extension.getTargetId();
        // Nothing happens when no user info is loaded or the user has no school groups.
        if(UserSession.getInstance().getUserInfo()!=null&&UserSession.getInstance().getUserInfo().getSchoolGroups()!=null){
            List<UserLoginJson.GroupBean> schoolGroups=UserSession.getInstance().getUserInfo().getSchoolGroups();
            String selCampus="";
            for(UserLoginJson.GroupBean item:schoolGroups){
                // Every group is checked. If several share the target ID, the campus of the last
                // match wins.
                selCampus=item.getGID().equals(targetId)?item.getCampus():selCampus;
            }
            // An empty campus means no group matched, or the match had an empty campus, so nothing
            // opens.
            if(!TextUtils.isEmpty(selCampus)){
               currentFragment.getContext().startActivity( ModifyNoticeActivity.createIntent(currentFragment.getContext(),selCampus,targetId,""));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
