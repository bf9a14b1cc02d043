// Stands in for RongCloud IMKit's input extension bar, in-process.
package io.rong.imkit;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat screen's row of plugin buttons (one per plugin of every registered extension module),
 * and the route of a plugin's activity result back to it.
 */
public class RongExtension extends LinearLayout {
    private final Fragment fragment;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final Map<Integer, IPluginModule> pending = new HashMap<>();

    public RongExtension(final Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        setOrientation(HORIZONTAL);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(conversationType)) {
                Button button = new Button(getContext());
                button.setText(plugin.obtainTitle(getContext()));
                Drawable icon = plugin.obtainDrawable(getContext());
                button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(fragment, RongExtension.this);
                    }
                });
                addView(button);
            }
        }
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** Starts the activity from the chat fragment; its result goes to plugin.onActivityResult. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        pending.put(requestCode, plugin);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** For the chat fragment's onActivityResult. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pending.remove(requestCode);
        if (plugin != null)
            plugin.onActivityResult(requestCode, resultCode, data);
    }
}
