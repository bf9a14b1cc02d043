/*
 * Adds a chat-panel button that opens the class-vote list for the group being viewed. On click it
 * looks up that group's campus among the logged-in user's school groups. It starts the list screen
 * only when a campus is found.
 */
package com.daldarix.schooloa.center_unit.imlib.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.main_unit.unit_message.vote.ClassVoteListActivity;
import com.daldarix.schooloa.manager.UserSession;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import java.util.List;

public class ClassVotePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.ic_vote);
    }

    @Override
    public String obtainTitle(Context context) {
        return "班级投票";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        String targetId = extension.getTargetId();
        if(UserSession.getInstance().getUserInfo()!=null&&UserSession.getInstance().getUserInfo().getSchoolGroups()!=null){
            List<UserLoginJson.GroupBean> schoolGroups=UserSession.getInstance().getUserInfo().getSchoolGroups();
            String selCampus="";
            // Scans every group and keeps overwriting, so the last match wins: for groups A→x,
            // B→y, A→z and target A, selCampus ends as z.
            for(UserLoginJson.GroupBean item:schoolGroups){
                selCampus=item.getGID().equals(targetId)?item.getCampus():selCampus;
            }
            // With no session, no groups, or no matching group, the click does nothing.
            if(!TextUtils.isEmpty(selCampus)){
               currentFragment.getContext().startActivity(
                       ClassVoteListActivity.createIntent(currentFragment.getContext(),targetId,selCampus));
            }
        }
    }

    /**
     * Empty because the list screen is started without a request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
