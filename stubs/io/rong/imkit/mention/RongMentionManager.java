// Stands in for RongCloud IMKit's mention manager, in-process.
package io.rong.imkit.mention;

import android.widget.EditText;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * "@" mentions in the open chat's text box: typing "@" asks the app's listener to pick a member,
 * mentionMember puts "@name " in the box, and the sent text message carries the ids of the members
 * still named in its text.
 */
public class RongMentionManager {
    private static final RongMentionManager instance = new RongMentionManager();

    private IMentionedInputListener mentionedInputListener;
    private EditText input;
    private final List<UserInfo> mentioned = new ArrayList<>();

    private RongMentionManager() {
    }

    public static RongMentionManager getInstance() {
        return instance;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        mentionedInputListener = listener;
    }

    /** Puts "@name " at the cursor of the open chat's text box (after an "@" already typed there). */
    public void mentionMember(UserInfo userInfo) {
        if (input == null || userInfo == null)
            return;
        int at = Math.max(input.getSelectionStart(), 0);
        boolean typed = at > 0 && input.getText().charAt(at - 1) == '@';
        input.getText().insert(at, (typed ? "" : "@") + userInfo.getName() + " ");
        mentioned.add(userInfo);
    }

    /** For the kit's chat screen: the text box mentions go into (null to let go of it). */
    public void setInput(EditText input) {
        this.input = input;
        mentioned.clear();
    }

    /** For the kit's chat screen: "@" was typed; true when the app's listener handles it. */
    public boolean onMentionedInput(Conversation.ConversationType type, String targetId) {
        IMentionedInputListener listener = mentionedInputListener;
        return listener != null && listener.onMentionedInput(type, targetId);
    }

    /** For the kit's chat screen: the mentions of the text being sent (null when none), then forgets them. */
    public MentionedInfo takeMentionedInfo(String text) {
        List<String> ids = new ArrayList<>();
        for (UserInfo user : mentioned) {
            if (text.contains("@" + user.getName()) && !ids.contains(user.getUserId()))
                ids.add(user.getUserId());
        }
        mentioned.clear();
        return ids.isEmpty() ? null : new MentionedInfo(ids);
    }
}
